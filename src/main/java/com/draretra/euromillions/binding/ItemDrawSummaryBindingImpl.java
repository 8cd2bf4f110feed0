/*
 * Shows a SimpleExtraGamePresenter's date and amount texts and keeps them current. The presenter
 * is observed as local field 0. onFieldChange turns its change events into bits in mDirtyFlags,
 * and executeBindings rewrites only the text whose mask holds a set bit. Replacing the presenter
 * or running a full rebind rewrites both texts.
 */
package com.draretra.euromillions.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.draretra.euromillions.presentation.extras.SimpleExtraGamePresenter;
import com.draretra.lotterylibrary.DataBindingIds;

/**
 * Binds a SimpleExtraGamePresenter into jackpot_item: textValue shows the date and textAmount the
 * amount; textTitle keeps the layout's text.
 */
public class ItemDrawSummaryBindingImpl extends ItemDrawSummaryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final CardView cardViewRoot;
    private final TextView textAmount;

    // 0x1 presenter replaced or all properties changed, 0x2 dateText, 0x4 amountText, 0x8 full.
    private long mDirtyFlags = -1L;

    /**
     * Maps the layout's 5 tagged views: the card root, three texts and the divider.
     */
    public ItemDrawSummaryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemDrawSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the presenter.
        super(bindingComponent, root, 1
                , (CardView) bindings[0]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (View) bindings[4]
        );
        this.cardViewRoot = (CardView) bindings[0];
        // Clears the binding tags left on each view after mapping.
        this.cardViewRoot.setTag(null);
        this.textAmount = (TextView) bindings[3];
        this.textAmount.setTag(null);
        this.textTitle.setTag(null);
        this.textValue.setTag(null);
        this.divider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The full bit 0x8 replaces any pending bits, and both masks include it.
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
        // Only id 36 selects the presenter; any other id returns false.
        if (36 == variableId) {
            setPresenter((SimpleExtraGamePresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Moves the observer to the new presenter, sets 0x1 so both texts are rewritten, then notifies
     * id 36.
     */
    public void setPresenter(SimpleExtraGamePresenter presenter) {
        updateRegistration(0, presenter);
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the presenter is observed, so any other local field is ignored.
        if (localFieldId != 0) {
            return false;
        }
        // fieldId 0 means every property changed, so both texts refresh.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == DataBindingIds.dateText) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == DataBindingIds.amountText) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Other presenter properties return false and schedule nothing.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SimpleExtraGamePresenter presenter = this.presenter;
        String dateText = null;
        String amountText = null;
        // 0xb is the presenter, dateText and full bits; 0xd is the presenter, amountText and full
        // bits. A dateText change sets only 0x2, and 0x2 & 0xd is 0, so textAmount is not
        // rewritten.
        if ((dirtyFlags & 0xbL) != 0 && presenter != null) {
            dateText = presenter.getDateText();
        }
        if ((dirtyFlags & 0xdL) != 0 && presenter != null) {
            amountText = presenter.getAmountText();
        }
        // Both getters run before any setText; a null presenter leaves both values null, and the
        // texts are set to null.
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.textValue, dateText);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.textAmount, amountText);
        }
    }
}
