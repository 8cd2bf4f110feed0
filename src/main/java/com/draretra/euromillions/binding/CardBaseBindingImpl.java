/*
 * Pushes a TicketDrawParticipations presenter into the five text views of a card and redraws only
 * what changed, tracked as bits in mDirtyFlags. setPresenter, or setVariable with id 69, stores
 * the presenter and registers it as observed field 0. Its property notifications then come back
 * through onFieldChange, which turns each known property id into one bit. Every update ends in a
 * rebind request, after which executeBindings takes and clears the bits under the lock and
 * rewrites each view whose mask meets them.
 */
package com.draretra.euromillions.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.draretra.euromillions.presentation.grid.list.viewmodel.TicketDrawParticipations;
import com.draretra.lotterylibrary.DataBindingIds;

/**
 * Binds a TicketDrawParticipations into ticket_item: firstText the ticket name, secondText the
 * status in its colour, thirdText the validity, fourthText the draw days and fifthText the amount
 * in the winnings colour.
 */
public class CardBaseBindingImpl extends CardBaseBinding {

    /**
     * Both are passed to mapBindings as null because the layout has no included layouts and no
     * views mapped by id alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final CardView firstCard;

    // 0x1 presenter replaced or all properties changed, 0x2 displayName, 0x4 statusText,
    // 0x8 statusColor, 0x10 validityText, 0x20 breakdown, 0x40 full.
    private long mDirtyFlags = -1L;

    public CardBaseBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects seven views in the order the private constructor casts them: index
        // 0 the card, 1 to 5 the texts and 6 the divider.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private CardBaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; only slot 0, the presenter, is used.
        super(bindingComponent, root, 1
                , (CardView) bindings[0]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (View) bindings[6]
        );
        this.firstCard = (CardView) bindings[0];
        // The tags held the markers that mapBindings read to find these views, so they are cleared
        // once the views are found.
        this.firstCard.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        this.fourthText.setTag(null);
        this.fifthText.setTag(null);
        this.divider.setTag(null);
        setRootTag(root);
        // Marks the full bit so the first pass fills every view even before a presenter is set,
        // writing null texts in that case.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing is enough, because 0x40 is part of every mask that
            // executeBindings tests.
            mDirtyFlags = 0x40L;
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
        // 69 is the binding id of presenter, the same id that setPresenter reports through
        // notifyPropertyChanged; any other id is refused with false.
        if (69 == variableId) {
            setPresenter((TicketDrawParticipations) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(TicketDrawParticipations presenter) {
        // Moves the property listener from the previous presenter to this one; a null presenter
        // leaves nothing observed.
        updateRegistration(0, presenter);
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the presenter, is ever registered, so any other slot is not handled
        // here.
        if (localFieldId != 0) {
            return false;
        }
        long flag;
        // fieldId 0 arrives when all properties of the presenter change, so it redraws as if the
        // presenter were replaced. For example, a statusColor notification sets 0x8, and
        // executeBindings then only recolours secondText through mask 0x49.
        if (fieldId == 0) {
            flag = 0x1L;
        } else if (fieldId == DataBindingIds.displayName) {
            flag = 0x2L;
        } else if (fieldId == DataBindingIds.statusText) {
            flag = 0x4L;
        } else if (fieldId == DataBindingIds.statusColor) {
            flag = 0x8L;
        } else if (fieldId == DataBindingIds.validityText) {
            flag = 0x10L;
        } else if (fieldId == DataBindingIds.breakdown) {
            flag = 0x20L;
        } else {
            // Any other property id marks nothing and returns false; fifthText therefore refreshes
            // only on 0x1 or 0x40.
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= flag;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing under one lock means a change that arrives during the pass sets
            // fresh bits for the next rebind and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TicketDrawParticipations presenter = this.presenter;
        // Every mask holds 0x1 (presenter) and 0x40 (full) besides its own property bit.
        if ((dirtyFlags & 0x43L) != 0) {
            TextViewBindingAdapter.setText(this.firstText, presenter == null ? null : presenter.getDisplayName());
        }
        if ((dirtyFlags & 0x45L) != 0) {
            TextViewBindingAdapter.setText(this.secondText, presenter == null ? null : presenter.getStatusText());
        }
        // The colour is written only when a presenter exists, so a null presenter keeps the colour
        // from the last pass.
        if ((dirtyFlags & 0x49L) != 0 && presenter != null) {
            this.secondText.setTextColor(presenter.getStatusColor());
        }
        if ((dirtyFlags & 0x51L) != 0) {
            TextViewBindingAdapter.setText(this.thirdText, presenter == null ? null : presenter.getValidityText());
        }
        // 0x20, the breakdown bit, drives the participations text shown in fourthText.
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.fourthText, presenter == null ? null : presenter.getParticipationsText());
        }
        // 0x41 has no property bit of its own: the amount and the winnings colour are reread only
        // when the presenter is replaced, when all its properties change, or when everything is
        // invalidated.
        if ((dirtyFlags & 0x41L) != 0) {
            TextViewBindingAdapter.setText(this.fifthText, presenter == null ? null : presenter.getAmountText());
            if (presenter != null) {
                this.fifthText.setTextColor(presenter.getWinningsColor());
            }
        }
    }
}
