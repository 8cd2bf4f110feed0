package com.draretra.euromillions.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.draretra.euromillions.presentation.stats.binding.NumberStatsViewModel;

/**
 * Base binding for a row of four texts bound to a NumberStatsViewModel. DrawNumberBinding fills
 * the texts and decides what each shows.
 */
public abstract class ItemBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  protected NumberStatsViewModel item;

  protected ItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstText, TextView secondText, TextView thirdText, TextView fourthText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }
}
