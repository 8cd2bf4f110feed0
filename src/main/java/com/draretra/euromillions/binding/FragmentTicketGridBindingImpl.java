/*
 * Shows one ticket of a draw from a DrawViewModel: the winnings title, up to nine grids built from
 * its ticket entries, and an optional block of extra-game rows. The view model is observed as
 * local field 0, its entries list as field 1 and its rows list as field 2. A change on any of them
 * sets that field's bit. executeBindings then rereads each block whose mask holds that bit, the
 * view-model bit or the full bit. Lists are re-registered when reread, so a replaced list is
 * observed from then on.
 */
package com.draretra.euromillions.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.draretra.euromillions.presentation.common.view.userFilledGrid.UserFilledGridView;
import com.draretra.euromillions.presentation.drawdetail.model.DrawViewModel;
import com.draretra.euromillions.presentation.drawdetail.model.PrizeRowViewModel;
import com.draretra.lotterylibrary.f.d.slip.BetSlip;

/**
 * Binds a DrawViewModel (one ticket of a draw) into draw_detail_child_winnings: textTitle the
 * ticket's winnings, one grid per entry with the draw's numbers and prize tiers, and, when the
 * ticket has extra-game rows, their header in textSubtitle and one line per row in textFooter.
 */
public class FragmentTicketGridBindingImpl extends FragmentTicketGridBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Slot i shows entry i of ticketEntries, in the layout's order one to nine.
     */
    private final UserFilledGridView[] grids;

    // 0x1 view model replaced or changed, 0x2 entries changed, 0x4 extra rows changed, 0x8 full.
    private long mDirtyFlags = -1L;

    /**
     * Maps the layout's 13 tagged views: the root, three texts and nine grids.
     */
    public FragmentTicketGridBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FragmentTicketGridBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local fields: 0 the view model, 1 its entries, 2 its extra rows.
        super(bindingComponent, root, 3
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (UserFilledGridView) bindings[4]
                , (UserFilledGridView) bindings[5]
                , (UserFilledGridView) bindings[6]
                , (UserFilledGridView) bindings[7]
                , (UserFilledGridView) bindings[8]
                , (UserFilledGridView) bindings[9]
                , (UserFilledGridView) bindings[10]
                , (UserFilledGridView) bindings[11]
                , (UserFilledGridView) bindings[12]
        );
        this.grids = new UserFilledGridView[] {userGridOne, userGridTwo, userGridThree, userGridFour,
                userGridFive, userGridSix, userGridSeven, userGridEight, userGridNine};
        // Clears the binding tags left on each view after mapping.
        this.layoutRoot.setTag(null);
        this.textTitle.setTag(null);
        this.textSubtitle.setTag(null);
        this.textFooter.setTag(null);
        for (UserFilledGridView grid : grids) {
            grid.setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites pending bits with the full bit 0x8, which all three masks in executeBindings
     * include.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 84 selects the view model; any other id changes nothing and returns false.
        if (84 == variableId) {
            setViewModel((DrawViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Moves the observer to the new view model, sets 0x1 so all three blocks rerun, then notifies
     * id 84 to anything observing this binding.
     */
    public void setViewModel(DrawViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change of the view model or of one of its lists rereads what depends on it.
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Read and cleared under the lock, so bits set during the pass wait for the next one.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DrawViewModel viewModel = this.viewModel;
        // 0x9 is the view-model bit plus the full bit.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.textTitle, viewModel == null ? null : viewModel.getWinningsText());
        }
        // 0xb adds the entries bit 0x2 to the view-model and full bits.
        if ((dirtyFlags & 0xbL) != 0) {
            ObservableList<BetSlip> entries = viewModel == null ? null : viewModel.ticketEntries;
            updateRegistration(1, entries);
            // Indexes past the list's end, or every index for a null list, return null and hide
            // their grid; an entry is found only when viewModel is non-null.
            for (int i = 0; i < grids.length; i++) {
                BetSlip entry = ViewDataBinding.getFromList(entries, i);
                DrawViewModel.setViewVisible(grids[i], entry != null);
                if (entry != null) {
                    // The draw goes last: in the draw-winnings mode the grid renders once all
                    // three are set.
                    UserFilledGridView.setViewFoundNumbers(grids[i], viewModel.getTiers());
                    UserFilledGridView.setViewPrizeTiers(grids[i], viewModel.getBets());
                    UserFilledGridView.setViewDraw(grids[i], entry);
                }
            }
        }
        // 0xd adds the rows bit 0x4. With two rows A and B, the footer reads A's number text, two
        // spaces and A's prize text, then a line break and the same for B; the break goes only
        // between lines.
        if ((dirtyFlags & 0xdL) != 0) {
            ObservableList<PrizeRowViewModel> rows = viewModel == null ? null : viewModel.tickets;
            updateRegistration(2, rows);
            boolean hasRows = rows != null && !rows.isEmpty();
            StringBuilder lines = new StringBuilder();
            if (hasRows) {
                for (PrizeRowViewModel row : rows) {
                    if (lines.length() > 0) {
                        lines.append('\n');
                    }
                    lines.append(row.getNumberText()).append("  ").append(row.getPrizeText());
                }
            }
            // hasRows implies a non-null list and so a non-null view model. With no rows, both
            // texts are hidden and the footer is set to an empty string.
            TextViewBindingAdapter.setText(this.textSubtitle, hasRows ? viewModel.getTicketHeader() : null);
            TextViewBindingAdapter.setText(this.textFooter, lines.toString());
            DrawViewModel.setViewVisible(this.textSubtitle, hasRows);
            DrawViewModel.setViewVisible(this.textFooter, hasRows);
        }
    }
}
