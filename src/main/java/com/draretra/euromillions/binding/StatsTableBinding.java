/*
 * Abstract data-binding base for a statistics row with four text columns. It holds the title,
 * value, count and percent views and the ResultRowViewModel that a subclass binds them from.
 */
package com.draretra.euromillions.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.draretra.lotterylibrary.ui.viewmodel.draw.result.ResultRowViewModel;

public abstract class StatsTableBinding extends ViewDataBinding {
  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  protected ResultRowViewModel viewModel;

  /**
   * Views arrive as title, value, count, percent, an order that differs from the field
   * declarations.
   */
  protected StatsTableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView valueText, TextView countText, TextView percentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.valueText = valueText;
    this.countText = countText;
    this.percentText = percentText;
  }
}
