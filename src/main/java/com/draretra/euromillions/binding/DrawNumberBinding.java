/*
 * Data binding for one number-statistics row. It observes a NumberStatsViewModel and copies its
 * label, number, count and percentage texts into four text views, colours the row by even or odd
 * position, and sizes and styles the number view by whether it is a normal number or a star. A
 * long bit set records which properties changed; executeBindings reads and clears it, then updates
 * only the views whose bits are set, so one property change refreshes one view.
 */
package com.draretra.euromillions.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.draretra.euromillions.R;
import com.draretra.euromillions.presentation.stats.binding.NumberStatsViewModel;

public class DrawNumberBinding extends ItemBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mainLayout;
    /**
     * Dirty bits: 0x1 is the item itself, 0x2 to 0x40 are single item properties and 0x80 is a
     * full invalidation. Starting at -1 marks every bit dirty, so hasPendingBindings is true
     * before the first pass.
     */
    private long mDirtyFlags = -1L;

    public DrawNumberBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects five views from the layout: index 0 is the root LinearLayout and
        // indices 1 to 4 are the text views passed to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DrawNumberBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (TextView) bindings[4], (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        this.mainLayout = (LinearLayout) bindings[0];
        // Tags are cleared once the views are mapped, the root is tagged with this binding, and
        // invalidateAll then queues the first full bind.
        this.mainLayout.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        this.fourthText.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x80 is set, but every mask tested in executeBindings includes 0x80, so every
            // view is rebound on the next pass.
            this.mDirtyFlags = 128L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the item registered in setItem; changes from any other registration are
        // ignored.
        switch (localFieldId) {
            case 0:
                return onItemFieldChanged((NumberStatsViewModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Maps a changed property id to its dirty bit: 23 is the row colour, 33 the normal-or-star
     * style, 40 the number text, 38 the label, 63 the count and 64 the percentage, while id 0
     * marks the whole item dirty. Unknown ids return false and leave the flags unchanged.
     */
    private boolean onItemFieldChanged(NumberStatsViewModel object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        if (fieldId == 23) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        if (fieldId == 33) {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        if (fieldId == 40) {
            synchronized(this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
        if (fieldId == 63) {
            synchronized(this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        if (fieldId == 64) {
            synchronized(this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        if (fieldId == 38) {
            synchronized(this) {
                this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }


    public void setItem(@Nullable NumberStatsViewModel Item) {
        // Registering the item under local field 0 routes its property changes back through
        // onFieldChange. Bit 0x1 then refreshes every view, and 41 is the same variable id that
        // setVariable accepts.
        this.updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        NumberStatsViewModel item = this.item;
        int itemOddEvenColor = 0;
        String label;
        String percentageText;
        float itemHeight;
        String countText;
        String numberText;
        Drawable secondTextViewBackground;

        // Values are computed only when some low bit is dirty; otherwise they all stay null or
        // zero and no mask below matches.
        if ((0xffL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x91L) != 0L && item != null) {
                countText = item.getCountText();
            } else {
                countText = null;
            }
            if ((dirtyFlags & 0xc1L) != 0L && item != null) {
                label = item.getLabel();
            } else {
                label = null;
            }
            if ((dirtyFlags & 0x83L) != 0L) {
                boolean isEvenRow = false;
                if (item != null) {
                    isEvenRow = item.isEvenRow();
                }
                if ((dirtyFlags & 0x83L) != 0L) {
                    if (isEvenRow) {
                        dirtyFlags |= 0x800L;
                    }
                    else {
                        dirtyFlags |= 0x400L;
                    }

                }

                // A null item counts as an odd row and gets the content background colour.
                itemOddEvenColor = ViewDataBinding.getColorFromResource(mainLayout, isEvenRow ? R.color.listAlternativeColor : R.color.contentBackgroundColor);
            }
            if ((dirtyFlags & 0xa1L) != 0L && item != null) {
                percentageText = item.getPercentageText();
            } else {
                percentageText = null;
            }
            if ((dirtyFlags & 0x89L) != 0L && item != null) {
                numberText = item.getNumberText();
            } else {
                numberText = null;
            }

            // isNormal chooses the number or star dimension, which is used for both width and
            // height, and the matching border. A null item falls into the star branch.
            if ((dirtyFlags & 0x85L) != 0L) {

                boolean isNormal = false;
                if (item != null) {
                    isNormal = item.isNormal();
                }
                if ((dirtyFlags & 0x85L) != 0L) {
                    if (isNormal) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                    }
                    else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                    }
                }

                itemHeight = this.secondText.getResources().getDimension(isNormal ? R.dimen.number_shape_size : R.dimen.star_shape_size);
                secondTextViewBackground = AppCompatResources.getDrawable(this.secondText.getContext(), isNormal ? R.drawable.border_draw_number : R.drawable.border_draw_star);
            }
            else {
                itemHeight = 0;
                secondTextViewBackground = null;
            }
        }
        else {
            countText = null;
            label = null;
            percentageText = null;
            itemHeight = 0;
            numberText = null;
            secondTextViewBackground = null;
        }

        // Example: if only property 40 changed, the flags are 0x8. Only the 0x89 test passes, so
        // only the number text is set, and the other values, computed as null, are never applied.
        if ((dirtyFlags & 0x83L) != 0L) {
            ViewBindingAdapter.setBackground(mainLayout, Converters.convertColorToDrawable(itemOddEvenColor));
        }
        if ((dirtyFlags & 0xc1L) != 0L) {
            TextViewBindingAdapter.setText(firstText, label);
        }

        if ((dirtyFlags & 0x85L) != 0L) {
            ViewBindingAdapter.setBackground(secondText, secondTextViewBackground);
            NumberStatsViewModel.setWidth(secondText, itemHeight);
            NumberStatsViewModel.setHeight(secondText, itemHeight);
        }

        if ((dirtyFlags & 0x89L) != 0L) {
            TextViewBindingAdapter.setText(secondText, numberText);
        }
        if ((dirtyFlags & 0x91L) != 0L) {
            TextViewBindingAdapter.setText(thirdText, countText);
        }
        if ((dirtyFlags & 0xa1L) != 0L) {
            TextViewBindingAdapter.setText(fourthText, percentageText);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 41 is accepted. Any other id leaves the binding unchanged and returns
        // false, and a value of the wrong type fails the cast.
        if (41 == variableId) {
            setItem((NumberStatsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
