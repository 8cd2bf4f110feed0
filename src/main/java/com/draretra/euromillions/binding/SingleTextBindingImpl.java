/*
 * Binds a BetViewModel to one TextView, whose text is the model's getDisplay value. setItem and
 * property-change callbacks set bits in mDirtyFlags and request a rebind. executeBindings takes
 * and clears those bits under the object lock and rewrites the text when any bit is set. Bit 0x1
 * marks a new item or a change of all its properties, 0x2 a change reported with field id 19, and
 * 0x4 a full invalidation.
 */
package com.draretra.euromillions.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.draretra.euromillions.presentation.drawdetail.model.BetViewModel;

public class SingleTextBindingImpl extends SingleTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout rootLayout;

    // Pending binding changes, one bit per flag; cleared when the bindings are executed.
    private long mDirtyFlags = -1;

    public SingleTextBindingImpl(@Nullable DataBindingComponent _bindingComponent, @NonNull View _root) {
        // Two slots are mapped: 0 for the root LinearLayout and 1 for the text view.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 2, sIncludes, sViewsWithIds));
    }
    private SingleTextBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, 1
            , (TextView) _bindings[1]
            );
        this.rootLayout = (LinearLayout) _bindings[0];
        // Both views are now held by reference, so the tags used to map them are cleared.
        this.rootLayout.setTag(null);
        this.textValue.setTag(null);

        setRootTag(_root);
        invalidateAll();
    }



    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 4 falls inside the 0x7 mask, so the next pass rewrites the text.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id returns false and leaves the item
        // unchanged.
        if (1 == variableId) {
            setItem((BetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable BetViewModel Item) {
        // Moves the slot 0 listener from the previous item to this one, so the new item's later
        // property changes arrive in onFieldChange.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((BetViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(BetViewModel Item, int fieldId) {
        // Field id 0 stands for a change of every property.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 19) {
            // Field id 19 gets its own bit, but executeBindings treats every bit alike and
            // re-reads the display text.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together keeps any change made during the update for the
        // following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemDisplay = null;
        BetViewModel Item = this.item;

        if ((dirtyFlags & 0x7L) != 0) {


                // A null item leaves itemDisplay null, so the text view ends up showing no text.
                if (Item != null) {
                    // read BetViewModel.display
                    itemDisplay = Item.getDisplay();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.textValue, itemDisplay);
        }
    }
}
