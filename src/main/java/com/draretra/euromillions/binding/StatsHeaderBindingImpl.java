/*
 * Data-binding implementation for a header layout that has no variables and no observed fields, so
 * binding it changes nothing on screen. The three header TextViews are located by id and handed to
 * the base class. invalidateAll only marks the binding dirty, and executeBindings only clears that
 * mark.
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

import com.draretra.euromillions.R;

public class StatsHeaderBindingImpl extends StatsHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each header id to its slot in the bindings array: rank 1, winners 2, winnings 3,
        // with slot 0 left for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtRankHeader, 1);
        sViewsWithIds.put(R.id.txtWinnersHeader, 2);
        sViewsWithIds.put(R.id.txtWinningsHeader, 3);
    }
    @NonNull
    private final LinearLayout mboundView0;

    // Pending binding changes, cleared when the bindings are executed.
    private long mDirtyFlags = -1;

    public StatsHeaderBindingImpl(@Nullable DataBindingComponent _bindingComponent, @NonNull View _root) {
        // Four slots are mapped: the root plus the three header views.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 4, sIncludes, sViewsWithIds));
    }
    private StatsHeaderBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, 0
            , (TextView) _bindings[1]
            , (TextView) _bindings[2]
            , (TextView) _bindings[3]
            );
        this.mboundView0 = (LinearLayout) _bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(_root);
        invalidateAll();
    }



    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 alone keeps hasPendingBindings true until the next executeBindings.
            mDirtyFlags = 1L;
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A local field count of 0 means no observable is registered, so there is never a field
        // change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
