/*
 * Binds a JackpotItem into one list row: the date and amount texts, and a background colour picked
 * by isOddPosition. The item is observed as local field 0, and any change on it sets bit 0x1. A
 * pass with 0x1 or the full bit 0x2 rewrites all three views together, since the row has no
 * per-property bits.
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
import com.draretra.euromillions.presentation.jackpotstats.item.JackpotItem;

/**
 * Data binding for jackpot_stat_item: dateText shows the jackpot's date, amountText its amount,
 * and the row background alternates by isOddPosition.
 */
public class JackpotStatItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The row root, kept so its background can be set.
     */
    private final LinearLayout mainLayout;

    public final TextView dateText;

    public final TextView amountText;

    protected JackpotItem item;

    // 0x1 item replaced or changed, 0x2 full.
    private long mDirtyFlags = -1L;

    /**
     * Maps the layout's 3 tagged views: the row root, dateText and amountText.
     */
    public JackpotStatItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private JackpotStatItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Extends ViewDataBinding directly, so the views are assigned here rather than by a base
        // constructor; one local field, the item.
        super(bindingComponent, root, 1);
        this.mainLayout = (LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.dateText = (TextView) bindings[1];
        this.dateText.setTag(null);
        this.amountText = (TextView) bindings[2];
        this.amountText.setTag(null);
        setRootTag(root);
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
        // Only id 37 selects the item; any other id returns false.
        if (37 == variableId) {
            setItem((JackpotItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Moves the observer to the new item, sets 0x1, then notifies id 37.
     */
    public void setItem(JackpotItem item) {
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any event from the item, whatever its fieldId, redraws the whole row.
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
            mDirtyFlags = 0;
        }
        JackpotItem item = this.item;
        // With neither bit set there is nothing to redraw.
        if ((dirtyFlags & 0x3L) == 0) {
            return;
        }
        // A null item counts as even, which gives contentBackgroundColor and clears both texts. An
        // odd position gives listAlternativeColor, read from resources on each pass and wrapped in
        // a ColorDrawable.
        boolean oddPosition = item != null && item.isOddPosition();
        ViewBindingAdapter.setBackground(this.mainLayout, Converters.convertColorToDrawable(
                getColorFromResource(this.mainLayout, oddPosition ? R.color.listAlternativeColor : R.color.contentBackgroundColor)));
        TextViewBindingAdapter.setText(this.dateText, item == null ? null : item.getFormattedDate());
        TextViewBindingAdapter.setText(this.amountText, item == null ? null : item.getFormattedAmount());
    }
}
