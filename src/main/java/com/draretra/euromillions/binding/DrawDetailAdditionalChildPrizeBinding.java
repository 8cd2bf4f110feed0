/*
 * Shows one PrizeItemViewModel as a table row: its code, formatted amount and formatted value go
 * to rankText, winnersText and prizeText, and its background colour follows isEvenRow. setItem, or
 * setVariable with id 45, stores the item and observes it as local field 0. Any property
 * notification from the item marks the single item bit, so every pass rewrites the whole row.
 */
package com.draretra.euromillions.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.draretra.euromillions.R;
import com.draretra.lotterylibrary.ui.viewmodel.draw.result.PrizeItemViewModel;

/**
 * Data binding for draw_detail_additional_child_prize: one rank of an additional game with its label, its
 * winners and its prize. The row background alternates by isEvenRow.
 */
public class DrawDetailAdditionalChildPrizeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mainLayout;

    public final TextView rankText;

    public final TextView winnersText;

    public final TextView prizeText;

    protected PrizeItemViewModel item;

    // 0x1 item replaced or changed, 0x2 full.
    private long mDirtyFlags = -1L;

    public DrawDetailAdditionalChildPrizeBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns four views: index 0 the row layout, followed by the rank, winners
        // and prize texts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DrawDetailAdditionalChildPrizeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, slot 0, which holds the item.
        super(bindingComponent, root, 1);
        this.mainLayout = (LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.rankText = (TextView) bindings[1];
        this.rankText.setTag(null);
        this.winnersText = (TextView) bindings[2];
        this.winnersText.setTag(null);
        this.prizeText = (TextView) bindings[3];
        this.prizeText.setTag(null);
        setRootTag(root);
        // Marks the full bit so that the first pass draws the row even with no item, giving it the
        // plain background and null texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        // 45 is the item's binding id, the same one setItem reports through notifyPropertyChanged;
        // other ids return false.
        if (45 == variableId) {
            setItem((PrizeItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(PrizeItemViewModel item) {
        // Moves the change listener from the old item to the new one, or drops it when item is
        // null.
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The property id is ignored: a change to any property of the item sets 0x1, and all four
        // views are redrawn.
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taken and cleared under the lock, so a change that arrives during this pass marks
            // the next one.
            mDirtyFlags = 0;
        }
        PrizeItemViewModel item = this.item;
        // 0x3 joins the item bit and the full bit; with neither set, nothing needs redrawing.
        if ((dirtyFlags & 0x3L) == 0) {
            return;
        }
        // A null item counts as an odd row and gets contentBackgroundColor; an even row gets
        // listAlternativeColor.
        boolean evenRow = item != null && item.isEvenRow();
        // getColorFromResource resolves the colour resource against the layout's context, and
        // convertColorToDrawable wraps it as a drawable for the background.
        ViewBindingAdapter.setBackground(this.mainLayout, Converters.convertColorToDrawable(
                getColorFromResource(this.mainLayout, evenRow ? R.color.listAlternativeColor : R.color.contentBackgroundColor)));
        TextViewBindingAdapter.setText(this.rankText, item == null ? null : item.getCode());
        TextViewBindingAdapter.setText(this.winnersText, item == null ? null : item.getFormattedAmount());
        TextViewBindingAdapter.setText(this.prizeText, item == null ? null : item.getFormattedValue());
    }
}
