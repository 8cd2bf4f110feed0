/*
 * Holds the title, value and divider views of a summary card item, which a subclass binds against
 * a SimpleExtraGamePresenter.
 */
package com.draretra.euromillions.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.draretra.euromillions.presentation.extras.SimpleExtraGamePresenter;

public abstract class ItemDrawSummaryBinding extends ViewDataBinding {
  public final TextView textTitle;

  public final TextView textValue;

  public final View divider;

  /**
   * Null until a subclass or another class in this package assigns it; no setter is declared here.
   */
  protected SimpleExtraGamePresenter presenter;

  protected ItemDrawSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardViewRoot, TextView textAmount, TextView textTitle, TextView textValue,
      View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textTitle = textTitle;
    this.textValue = textValue;
    this.divider = divider;
  }
}
