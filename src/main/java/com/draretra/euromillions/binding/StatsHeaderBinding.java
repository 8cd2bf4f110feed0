/*
 * Abstract data-binding base for a stats header layout; its constructor passes only the component,
 * root and local field count on to ViewDataBinding.
 */
package com.draretra.euromillions.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class StatsHeaderBinding extends ViewDataBinding {
  protected StatsHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView rankHeader, TextView winnersHeader, TextView winningsHeader) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
