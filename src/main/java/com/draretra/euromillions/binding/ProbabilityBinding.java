/*
 * Abstract data-binding base whose subclasses bind a ProbabilityTexts item, kept in a bindable
 * field and set through the abstract setItem.
 */
package com.draretra.euromillions.binding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.draretra.euromillions.presentation.probabilites.viewmodel.ProbabilityTexts;

public abstract class ProbabilityBinding extends ViewDataBinding {

    protected ProbabilityBinding(Object component, View root, int fieldCount) {
        super(component, root, fieldCount);
    }

    public abstract void setItem(ProbabilityTexts item);

    @Bindable
    protected ProbabilityTexts item;
}
