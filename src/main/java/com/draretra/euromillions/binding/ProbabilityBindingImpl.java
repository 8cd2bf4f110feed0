/*
 * Keeps the 13 odds TextViews of the probabilities screen in step with one ProbabilityTexts item.
 * The constructor maps the root and the text views, then invalidateAll marks a full rebind.
 * setItem and change notices from the item set the item bit of mDirtyFlags and request a rebind.
 * executeBindings takes the flags and, when any bit was set, reads all thirteen odds and writes
 * them to the views, so view writes happen only there.
 */
package com.draretra.euromillions.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.draretra.euromillions.presentation.probabilites.viewmodel.ProbabilityTexts;

/**
 * Binds ProbabilityTexts into activity_probabilites: the text in slot N shows the odds of rank N
 * (getOneMatchOdds in slot 1 up to getThirteenMatchOdds in slot 13).
 */
public class ProbabilityBindingImpl extends ProbabilityBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final View rootLayout;
    /**
     * Slot i holds bindings[i + 1], since index 0 of the mapped bindings is the root.
     */
    private final TextView[] oddsTexts = new TextView[13];

    // 0x1 item replaced or changed, 0x2 full.
    private long mDirtyFlags = -1L;

    public ProbabilityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 14 views are mapped: the root, then the 13 odds texts in the order the constructor reads
        // them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ProbabilityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: local id 0 is the item registered in setItem.
        super(bindingComponent, root, 1);
        this.rootLayout = (View) bindings[0];
        this.rootLayout.setTag(null);
        for (int i = 0; i < oddsTexts.length; i++) {
            oddsTexts[i] = (TextView) bindings[i + 1];
            oddsTexts[i].setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, since a full rebind covers the item bit as well.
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

    /**
     * The item is set only through setItem; no binding id names it.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void setItem(ProbabilityTexts item) {
        // Moves the observer from the previous item to this one, so onFieldChange only hears the
        // current item; a null item just drops the old registration.
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The texts are read together, so any property change rereads them all.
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
            // Read and cleared under the lock, so a change that arrives while binding sets fresh
            // bits for the next pass.
            mDirtyFlags = 0;
        }
        ProbabilityTexts item = this.item;
        // Nothing is dirty, for example a second call after a pass has already cleared the flags.
        if ((dirtyFlags & 0x3L) == 0) {
            return;
        }
        String[] odds = new String[13];
        // With no item every slot stays null, and the views are emptied.
        if (item != null) {
            odds[0] = item.getOneMatchOdds();
            odds[1] = item.getTwoMatchOdds();
            odds[2] = item.getThreeMatchOdds();
            odds[3] = item.getFourMatchOdds();
            odds[4] = item.getFiveMatchOdds();
            odds[5] = item.getSixMatchOdds();
            odds[6] = item.getSevenMatchOdds();
            odds[7] = item.getEightMatchOdds();
            odds[8] = item.getNineMatchOdds();
            odds[9] = item.getTenMatchOdds();
            odds[10] = item.getElevenMatchOdds();
            odds[11] = item.getTwelveMatchOdds();
            odds[12] = item.getThirteenMatchOdds();
        }
        for (int i = 0; i < oddsTexts.length; i++) {
            // odds[i] goes to oddsTexts[i], so rank 3 (odds[2]) lands in the third odds view.
            TextViewBindingAdapter.setText(oddsTexts[i], odds[i]);
        }
    }
}
