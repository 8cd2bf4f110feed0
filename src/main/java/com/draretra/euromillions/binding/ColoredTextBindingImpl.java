/*
 * Binds one PrizeRowViewModel to a single TextView: the text comes from getNumberText and the
 * background colour from isEvenIndex. setItem and property-change callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * object lock and updates only the properties whose bits are set. Bit 0x1 marks a new item or a
 * change of all its properties, 0x2 and 0x4 mark single-property changes, and 0x8 marks a full
 * invalidation.
 */
package com.draretra.euromillions.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.draretra.euromillions.R;
import com.draretra.euromillions.presentation.drawdetail.model.PrizeRowViewModel;

public class ColoredTextBindingImpl extends ColoredTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    @NonNull
    private final RelativeLayout rootLayout;

    // Pending binding changes, one bit per flag; cleared when the bindings are executed.
    private long mDirtyFlags = -1;

    public ColoredTextBindingImpl(@Nullable DataBindingComponent _bindingComponent, @NonNull View _root) {
        // Slot 0 holds the root and slot 1 the text view; with no id table, both are found by
        // their binding tags.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 2, sIncludes, sViewsWithIds));
    }
    private ColoredTextBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, 1
            , (TextView) _bindings[1]
            );
        this.rootLayout = (RelativeLayout) _bindings[0];
        // The tags only serve the lookup above, so they are cleared once direct references are
        // held.
        this.rootLayout.setTag(null);
        this.textValue.setTag(null);

        setRootTag(_root);
        invalidateAll();
    }



    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The flags are replaced, not ORed: 0x8 lies inside both the text mask 0xd and the
            // background mask 0xb, so the next pass rewrites both.
            mDirtyFlags = 8L;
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
        // 14 is the only variable id accepted; any other id returns false and changes nothing.
        if (14 == variableId) {
            setItem((PrizeRowViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable PrizeRowViewModel Item) {
        // Moves the slot 0 listener from the previous item to this one, so the new item's property
        // changes reach onFieldChange.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((PrizeRowViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(PrizeRowViewModel Item, int fieldId) {
        // Field id 0 stands for a change of every property.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 23) {
            // Bit 0x2 is read only by the background step in executeBindings, so this change
            // recolours the row without resetting its text.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 79) {
            // Bit 0x4 is read only by the text step: flags 0x4 give 0x4 & 0xd = 0x4 but 0x4 & 0xb
            // = 0, so the background stays as it is.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing in one locked step means a change that arrives during the update
        // leaves fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemNumberText = null;
        PrizeRowViewModel Item = this.item;
        int itemIsEvenIndexTextValueColor = 0;

        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0 && Item != null) {
                // read PrizeRowViewModel.numberText
                itemNumberText = Item.getNumberText();
            }
            if ((dirtyFlags & 0xbL) != 0) {
                boolean itemIsEvenIndex = false;
                if (Item != null) {
                    // read PrizeRowViewModel.isEvenIndex
                    itemIsEvenIndex = Item.isEvenIndex();
                }
                // Bits 0x10 and 0x20 only record which colour branch was taken; both lie outside
                // the masks tested below.
                if(itemIsEvenIndex) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }

                // read item.isEvenIndex ? @color/listAlternativeColor : @color/contentBackgroundColor
                itemIsEvenIndexTextValueColor = itemIsEvenIndex ? getColorFromResource(textValue, R.color.listAlternativeColor) : getColorFromResource(textValue, R.color.contentBackgroundColor);
            }
        }
        // isEvenIndex true gives listAlternativeColor, while false or a null item gives
        // contentBackgroundColor, applied as a colour drawable.
        if ((dirtyFlags & 0xbL) != 0) {
            ViewBindingAdapter.setBackground(this.textValue, Converters.convertColorToDrawable(itemIsEvenIndexTextValueColor));
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.textValue, itemNumberText);
        }
    }
}
