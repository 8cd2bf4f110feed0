/*
 * Keeps the ticket-detail screen in step with a TicketDetailViewModel and sends the screen's
 * clicks to a TicketDetailListener. Setters and observer callbacks only set bits in mDirtyFlags
 * and ask for a rebind. executeBindings later reads and clears those bits in one locked step and
 * rewrites only the views whose bits are set. The presenter is observed as local field 0, and its
 * extras and grids lists as fields 1 and 2. Each list is re-registered on every pass that rereads
 * it, so replacing a list moves the observer onto the new one. The nine extra-ticket views and
 * nine grid views are filled by list index and hidden past the list's end.
 */
package com.draretra.euromillions.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.draretra.euromillions.presentation.common.view.userFilledGrid.UserFilledGridView;
import com.draretra.euromillions.presentation.drawdetail.model.DrawViewModel;
import com.draretra.euromillions.presentation.ticket.detail.extra.ExtraTicketView;
import com.draretra.euromillions.presentation.ticket.detail2.TicketDetailListener;
import com.draretra.euromillions.presentation.ticket.detail2.TicketDetailViewModel;
import com.draretra.lotterylibrary.f.d.order.Order;
import com.draretra.lotterylibrary.f.d.slip.BetSlip;

/**
 * Binds the ticket being edited (presenter) and the click handlers (listener) into
 * fragment_ticket_detail. checkBoxOne to Four are the Tuesday draw, the Friday draw, the plus
 * option (shown for Ireland only) and the active flag; textDate and textTotal the start and end
 * dates; editTextAmount the ticket name; textLabelOne to Three the three validation errors;
 * fabPrimary adds a grid and fabSecondary an extra ticket, each while fewer than nine are held;
 * userGridOne to Nine show the grids and extraTicketOne to Nine the extra tickets, one per entry.
 */
public class FragmentTicketDetailBindingImpl extends FragmentTicketDetailBinding {

    /**
     * Both null, so mapBindings finds views only through their binding tags, with no included
     * layouts and no views looked up by id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Slot i shows entry i of the extras list, and userGrids slot i shows entry i of the grids
     * list, in the layout's order one to nine.
     */
    private final ExtraTicketView[] extraTickets;
    private final UserFilledGridView[] userGrids;

    // 0x1 presenter replaced or all its properties changed, 0x2 its extras list changed, 0x4 its
    // grids list changed, 0x8 listener replaced; 0x10 to 0x10000 one presenter property each
    // (see onFieldChange); 0x20000 full.
    private long mDirtyFlags = -1L;

    /**
     * Maps the layout's 45 tagged view slots into an array indexed the way the private constructor
     * reads it.
     */
    public FragmentTicketDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }

    /**
     * The views the base class does not keep (labels, the input layout around the name) are not
     * mapped and pass as null.
     */
    private FragmentTicketDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local fields: 0 the presenter, 1 presenter.extras, 2 presenter.grids.
        super(bindingComponent, root, 3
                , (CheckBox) bindings[1]
                , (CheckBox) bindings[2]
                , (CheckBox) bindings[3]
                , (CheckBox) bindings[4]
                , (FloatingActionButton) bindings[5]
                , (FloatingActionButton) bindings[6]
                , (LinearLayout) bindings[7]
                , null
                , (ProgressBar) bindings[9]
                , null
                , (RelativeLayout) bindings[11]
                , (RelativeLayout) bindings[12]
                , (RelativeLayout) bindings[13]
                , (ScrollView) bindings[0]
                , null
                , null
                , (TextView) bindings[16]
                , null
                , (ExtraTicketView) bindings[18]
                , (ExtraTicketView) bindings[19]
                , (ExtraTicketView) bindings[20]
                , (ExtraTicketView) bindings[21]
                , (ExtraTicketView) bindings[22]
                , (ExtraTicketView) bindings[23]
                , (ExtraTicketView) bindings[24]
                , (ExtraTicketView) bindings[25]
                , (ExtraTicketView) bindings[26]
                , (TextView) bindings[27]
                , (TextView) bindings[28]
                , null
                , (EditText) bindings[30]
                , null
                , (TextView) bindings[32]
                , null
                , (TextView) bindings[34]
                , (TextView) bindings[35]
                , (UserFilledGridView) bindings[36]
                , (UserFilledGridView) bindings[37]
                , (UserFilledGridView) bindings[38]
                , (UserFilledGridView) bindings[39]
                , (UserFilledGridView) bindings[40]
                , (UserFilledGridView) bindings[41]
                , (UserFilledGridView) bindings[42]
                , (UserFilledGridView) bindings[43]
                , (UserFilledGridView) bindings[44]
        );
        // Built after super has assigned the view fields; the array index is the list index
        // executeBindings uses.
        this.extraTickets = new ExtraTicketView[] {extraTicketOne, extraTicketTwo, extraTicketThree,
                extraTicketFour, extraTicketFive, extraTicketSix, extraTicketSeven, extraTicketEight,
                extraTicketNine};
        this.userGrids = new UserFilledGridView[] {userGridOne, userGridTwo, userGridThree, userGridFour,
                userGridFive, userGridSix, userGridSeven, userGridEight, userGridNine};
        // Clears the binding tags mapBindings used to find each view; null slots, the views left
        // unmapped, are skipped.
        for (int i = 0; i < bindings.length; i++) {
            if (bindings[i] != null) {
                ((View) bindings[i]).setTag(null);
            }
        }
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Sets the full bit so the first pass binds every view, even before a presenter or
        // listener is set.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with the full bit 0x20000 rather than adding to them; every mask
     * in executeBindings includes that bit, so nothing is lost.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock pairs with the read-and-clear in executeBindings, so a bit set by a setter or
        // an observer is never dropped between the two.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * The presenter and the listener are set only through their setters; no binding id names them.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Moves the property observer from the old presenter to the new one before storing it, then
     * sets 0x1, which reruns every presenter block including both lists; a null presenter only
     * unregisters the old one.
     */
    @Override
    public void setPresenter(TicketDetailViewModel presenter) {
        updateRegistration(0, presenter);
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    /**
     * The listener is not observed; bit 0x8 reruns only the click-handler block.
     */
    @Override
    public void setListener(TicketDetailListener listener) {
        this.listener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        long flag;
        // List events (local fields 1 and 2) and presenter events with fieldId 0, meaning all
        // properties changed, use 1 << localFieldId: 0x1, 0x2 or 0x4. Other presenter ids map to
        // one bit each; for example, id 75 sets 0x4000, and then only checkBoxOne is rewritten.
        if (localFieldId != 0 || fieldId == 0) {
            flag = 1L << localFieldId;
        } else {
            switch (fieldId) {
                case 20: flag = 0x10L; break;      // Friday draw
                case 29: flag = 0x20L; break;      // plus option
                case 30: flag = 0x40L; break;      // loading
                case 31: flag = 0x80L; break;      // extras
                case 32: flag = 0x100L; break;     // grids
                case 65: flag = 0x200L; break;     // no draw day
                case 66: flag = 0x400L; break;     // no grid
                case 67: flag = 0x800L; break;     // start after end
                case 68: flag = 0x1000L; break;    // active
                case 71: flag = 0x2000L; break;    // name
                case 75: flag = 0x4000L; break;    // Tuesday draw
                case 76: flag = 0x8000L; break;    // start date
                case 77: flag = 0x10000L; break;   // end date
                // Presenter properties this screen does not show return false and schedule no
                // rebind.
                default: return false;
            }
        }
        synchronized (this) {
            mDirtyFlags |= flag;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the bits under the lock, so changes that arrive during this pass
        // set fresh bits for the next one.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so every block in this pass works on the same presenter and listener.
        final TicketDetailViewModel presenter = this.presenter;
        final TicketDetailListener listener = this.listener;
        // Every presenter mask holds 0x1 (presenter) and 0x20000 (full) besides its own bits.
        final long all = 0x20001L;
        // When the presenter has been cleared, the checkbox, label and text blocks are skipped,
        // and those views keep what they last showed; the list blocks below still run and hide
        // every slot and both buttons.
        if (presenter != null) {
            if ((dirtyFlags & (all | 0x4000L)) != 0) {
                checkBoxOne.setChecked(presenter.hasTuesday());
            }
            if ((dirtyFlags & (all | 0x10L)) != 0) {
                checkBoxTwo.setChecked(presenter.hasFriday());
            }
            if ((dirtyFlags & (all | 0x20L)) != 0) {
                checkBoxThree.setChecked(presenter.hasPlus());
            }
            // The plus option's visibility and the header text have no bit of their own, so they
            // refresh only when the presenter is replaced, all its properties change, or a full
            // rebind runs.
            if ((dirtyFlags & all) != 0) {
                DrawViewModel.setViewVisible(checkBoxThree, presenter.isIreland());
                TextViewBindingAdapter.setText(textTitle, presenter.getHeaderText());
            }
            if ((dirtyFlags & (all | 0x1000L)) != 0) {
                checkBoxFour.setChecked(presenter.hasOptions());
            }
            if ((dirtyFlags & (all | 0x40L)) != 0) {
                DrawViewModel.setViewVisible(progressBar, presenter.isPlusSelected());
            }
            if ((dirtyFlags & (all | 0x200L)) != 0) {
                DrawViewModel.setViewVisible(textLabelOne, presenter.hasNoDrawDays());
            }
            if ((dirtyFlags & (all | 0x400L)) != 0) {
                DrawViewModel.setViewVisible(textLabelTwo, presenter.hasNoGrids());
            }
            if ((dirtyFlags & (all | 0x800L)) != 0) {
                DrawViewModel.setViewVisible(textLabelThree, presenter.isDateMismatch());
            }
            if ((dirtyFlags & (all | 0x2000L)) != 0) {
                TextViewBindingAdapter.setText(editTextAmount, presenter.getSelectionName());
            }
            if ((dirtyFlags & (all | 0x8000L)) != 0) {
                TextViewBindingAdapter.setText(textDate, presenter.getStartDateText());
            }
            if ((dirtyFlags & (all | 0x10000L)) != 0) {
                TextViewBindingAdapter.setText(textTotal, presenter.getEndDateText());
            }
        }
        // Runs when the presenter is replaced, on a full rebind, when the list's content changes
        // (0x2), or when the extras property itself changes (0x80).
        if ((dirtyFlags & (all | 0x2L | 0x80L)) != 0) {
            ObservableList<Order> extras = presenter == null ? null : presenter.extras;
            // Re-registers local field 1 on the current list, which drops the old list's observer;
            // a null list only unregisters.
            updateRegistration(1, extras);
            DrawViewModel.setViewVisible(fabSecondary, presenter != null && presenter.canAddExtra());
            // getFromList returns null past the list's end or for a null list. With three extras,
            // slots 0 to 2 are filled and slots 3 to 8 are hidden; entries past the ninth are
            // never shown.
            for (int i = 0; i < extraTickets.length; i++) {
                Order bet = ViewDataBinding.getFromList(extras, i);
                DrawViewModel.setViewVisible(extraTickets[i], bet != null);
                if (bet != null) {
                    // The value is cleared first, so the new code never formats the old value.
                    extraTickets[i].setEtv_value(null);
                    extraTickets[i].setEtv_code(bet.getCode());
                    extraTickets[i].setEtv_value(bet.getName());
                    extraTickets[i].setEtv_view_index(i);
                }
            }
        }
        // Same scheme for grids: 0x4 marks a change in the list's content, 0x100 a change of the
        // grids property, and local field 2 follows the current list.
        if ((dirtyFlags & (all | 0x4L | 0x100L)) != 0) {
            ObservableList<BetSlip> grids = presenter == null ? null : presenter.grids;
            updateRegistration(2, grids);
            DrawViewModel.setViewVisible(fabPrimary, presenter != null && presenter.canAddGrid());
            for (int i = 0; i < userGrids.length; i++) {
                BetSlip slip = ViewDataBinding.getFromList(grids, i);
                DrawViewModel.setViewVisible(userGrids[i], slip != null);
                if (slip != null) {
                    UserFilledGridView.setViewDraw(userGrids[i], slip);
                }
            }
        }
        // 0x20008 is the full bit plus the listener bit, so presenter changes leave the handlers
        // alone. A null listener removes every handler, and each method reference captures the
        // listener current at this pass.
        if ((dirtyFlags & 0x20008L) != 0) {
            checkBoxOne.setOnClickListener(listener == null ? null : listener::onTuesdayClick);
            checkBoxTwo.setOnClickListener(listener == null ? null : listener::onFridayClick);
            checkBoxThree.setOnClickListener(listener == null ? null : listener::onPlusOptionClick);
            checkBoxFour.setOnClickListener(listener == null ? null : listener::onDrawFlagClick);
            fabPrimary.setOnClickListener(listener == null ? null : listener::onNewGridClick);
            fabSecondary.setOnClickListener(listener == null ? null : listener::onTicketDetailClick);
            textDate.setOnClickListener(listener == null ? null : listener::onStartDateClick);
            textTotal.setOnClickListener(listener == null ? null : listener::onEndDateClick);
        }
    }
}
