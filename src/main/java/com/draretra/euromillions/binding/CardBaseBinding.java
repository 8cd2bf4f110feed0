/*
 * Abstract data-binding base for a card row with five text views and a divider, all exposed as
 * public final fields, plus a bindable TicketDrawParticipations presenter for subclasses to bind
 * into them.
 */
package com.draretra.euromillions.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.draretra.euromillions.presentation.grid.list.viewmodel.TicketDrawParticipations;

public abstract class CardBaseBinding extends ViewDataBinding {

    public final TextView firstText, secondText, thirdText, fourthText, fifthText;
    public final View divider;
    @Bindable
    protected TicketDrawParticipations presenter;

    protected CardBaseBinding(Object component, View root, int fieldCount, CardView firstCard, TextView firstText, TextView secondText,
                              TextView thirdText, TextView fourthText, TextView fifthText, View divider) {
        super(component, root, fieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.divider = divider;
    }
}
