/*
 * Links the rate and later buttons of fragment_enjoy_app to an EnjoyAppListener. The listener
 * field is not observed: setListener stores it, sets bit 0x1 and asks for a rebind. During that
 * rebind, executeBindings attaches new click handlers bound to the listener present then. bind
 * ties this binding to an inflated fragment_enjoy_app view through the default component.
 */
package com.draretra.euromillions.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draretra.euromillions.R;
import com.draretra.euromillions.presentation.enjoyapp.callback.EnjoyAppListener;

/**
 * Data binding for fragment_enjoy_app: the rate and later buttons call the listener.
 */
public class FragmentEnjoyAppBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final View rootLayout;

    public final Button rateButton;

    public final Button laterButton;

    protected EnjoyAppListener listener;

    // 0x1 the listener was replaced, 0x2 full invalidation.
    private long mDirtyFlags = -1L;

    public FragmentEnjoyAppBinding(DataBindingComponent bindingComponent, View root) {
        // Three views are mapped: the root first, then the rate button and the later button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentEnjoyAppBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, since the listener is a plain reference and not an observable.
        super(bindingComponent, root, 0);
        this.rootLayout = (View) bindings[0];
        this.rootLayout.setTag(null);
        this.rateButton = (Button) bindings[1];
        this.rateButton.setTag(null);
        this.laterButton = (Button) bindings[2];
        this.laterButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentEnjoyAppBinding bind(View view) {
        // Uses the fragment_enjoy_app layout id, which is what makes the cast to this binding
        // hold.
        return (FragmentEnjoyAppBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_enjoy_app);
    }

    public void setListener(EnjoyAppListener listener) {
        // Handlers already on the buttons keep the previous listener until the rebind builds new
        // ones.
        this.listener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The full bit makes the first pass install both handlers, even before any listener
            // exists.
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
     * The listener is set only through setListener; no binding id names it.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field was ever registered, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Captured as a final local so the handlers of this pass stay tied to this listener, even
        // if a new one is set in the meantime.
        final EnjoyAppListener listener = this.listener;
        // A new listener or a full invalidation rebuilds both handlers; with a null listener, any
        // earlier handlers are removed.
        if ((dirtyFlags & 0x3L) != 0) {
            // Without a listener the buttons do nothing.
            this.rateButton.setOnClickListener(listener == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRateClicked(v);
                }
            });
            this.laterButton.setOnClickListener(listener == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLaterClicked(v);
                }
            });
        }
    }
}
