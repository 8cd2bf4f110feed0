/*
 * Abstract data-binding base for a one-text row. It exposes the TextView and holds the
 * BetViewModel that a subclass reads to fill it.
 */
package com.draretra.euromillions.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.draretra.euromillions.presentation.drawdetail.model.BetViewModel;

public abstract class SingleTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView textValue;

  protected BetViewModel item;

  protected SingleTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textValue = textValue;
  }
}
