/*
 * Shows the numbers of a ResultsViewModel in seven text views, observing the view model and its
 * two ObservableLists separately. The view model is observed as local field 0, its normalNumbers
 * list as field 1 and its specialNumbers list as field 2, and onFieldChange turns field n into bit
 * 1 << n. executeBindings rereads a list, and moves its registration to the current list, whenever
 * the list's own bit, the view model bit or the full bit is set.
 */
package com.draretra.euromillions.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.draretra.euromillions.presentation.drawdetail.model.ResultsViewModel;

/**
 * Data binding for draw_detail_child_result: the five drawn numbers in slots 1 to 5 and the two
 * stars in slots 6 and 7. A missing entry shows "0", as in the draw list.
 */
public class DrawDetailChildResultBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final View rootLayout;
    /**
     * Slots follow the binding array: normalTexts take indexes 1 to 5 and specialTexts take 6 and
     * 7.
     */
    private final TextView[] normalTexts = new TextView[5];
    private final TextView[] specialTexts = new TextView[2];

    protected ResultsViewModel viewModel;

    // 0x1 view model replaced or changed, 0x2 normal numbers changed, 0x4 stars changed, 0x8 full.
    private long mDirtyFlags = -1L;

    public DrawDetailChildResultBinding(DataBindingComponent bindingComponent, View root) {
        // Eight views: the root, followed by the five number texts and the two star texts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DrawDetailChildResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local fields: 0 the view model, 1 its normal numbers, 2 its stars.
        super(bindingComponent, root, 3);
        this.rootLayout = (View) bindings[0];
        this.rootLayout.setTag(null);
        for (int i = 0; i < normalTexts.length; i++) {
            normalTexts[i] = (TextView) bindings[i + 1];
            normalTexts[i].setTag(null);
        }
        for (int i = 0; i < specialTexts.length; i++) {
            specialTexts[i] = (TextView) bindings[i + 6];
            specialTexts[i].setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is part of both masks that executeBindings tests, so it redraws both rows.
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
        // 7 is the view model's binding id, the same one setViewModel reports; other ids return
        // false.
        if (7 == variableId) {
            setViewModel((ResultsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(ResultsViewModel viewModel) {
        // Only the view model itself is registered here; each list is registered in
        // executeBindings once it has been read.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change of the view model or of one of its lists rereads what depends on it.
        synchronized (this) {
            // For example, a change in specialNumbers arrives with localFieldId 2 and sets 0x4, so
            // only the two star texts are rewritten.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ResultsViewModel viewModel = this.viewModel;
        // 0xb is 0x8 full, 0x2 normal list and 0x1 view model; a new view model may hold a
        // different list.
        if ((dirtyFlags & 0xbL) != 0) {
            ObservableList<Short> normalNumbers = viewModel == null ? null : viewModel.normalNumbers;
            // Moves the list listener to the list the view model now holds, or removes it when
            // there is none, so edits to a list that was replaced no longer cause redraws.
            updateRegistration(1, normalNumbers);
            for (int i = 0; i < normalTexts.length; i++) {
                // getFromList returns null for a null list or an index outside it, and safeUnbox
                // turns that null into 0; a list of four numbers, for example, leaves the fifth
                // slot showing 0.
                TextViewBindingAdapter.setText(normalTexts[i],
                        String.valueOf(ViewDataBinding.safeUnbox(ViewDataBinding.getFromList(normalNumbers, i))));
            }
        }
        // 0xd is 0x8 full, 0x4 star list and 0x1 view model.
        if ((dirtyFlags & 0xdL) != 0) {
            ObservableList<Short> specialNumbers = viewModel == null ? null : viewModel.specialNumbers;
            // Registration follows the same rule as for the normal numbers: it is moved to the
            // star list the view model now holds.
            updateRegistration(2, specialNumbers);
            for (int i = 0; i < specialTexts.length; i++) {
                TextViewBindingAdapter.setText(specialTexts[i],
                        String.valueOf(ViewDataBinding.safeUnbox(ViewDataBinding.getFromList(specialNumbers, i))));
            }
        }
    }
}
