/*
 * Abstract data-binding base for a single-text row. It exposes the TextView to callers and holds
 * the PrizeRowViewModel that a subclass reads when binding.
 */
package com.draretra.euromillions.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.draretra.euromillions.presentation.drawdetail.model.PrizeRowViewModel;

public abstract class ColoredTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView textValue;

  protected PrizeRowViewModel item;

  protected ColoredTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textValue = textValue;
  }
}
