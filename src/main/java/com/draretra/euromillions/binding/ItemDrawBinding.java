/*
 * Declares the view fields and the ExtraGamePresenter variable for a draw list item: a card root,
 * sixteen TextViews numbered One to Sixteen, and a divider. ItemDrawBindingImpl is the subclass
 * that takes the inflated views into this constructor and writes presenter values into these
 * fields whenever bindings run.
 */
package com.draretra.euromillions.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.draretra.euromillions.presentation.extras.ExtraGamePresenter;

public abstract class ItemDrawBinding extends ViewDataBinding {
  public final CardView cardRoot;

  public final TextView textItemOne;

  public final TextView textItemTwo;

  public final TextView textItemThree;

  public final TextView textItemFour;

  public final TextView textItemFive;

  public final TextView textItemSix;

  public final TextView textItemSeven;

  public final TextView textItemEight;

  public final TextView textItemNine;

  public final TextView textItemTen;

  public final TextView textItemEleven;

  public final TextView textItemTwelve;

  public final TextView textItemThirteen;

  public final TextView textItemFourteen;

  public final TextView textItemFifteen;

  public final TextView textItemSixteen;

  public final View divider;

  /**
   * Set through setViewModel in ItemDrawBindingImpl, which also registers it for property-change
   * callbacks; it stays null until then.
   */
  protected ExtraGamePresenter viewModel;

  /**
   * Arguments are matched by position to the views pulled from ItemDrawBindingImpl's bindings
   * array, so the parameter order here and the index order there have to change together.
   */
  protected ItemDrawBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardRoot, RelativeLayout rlDrawNumbers, TextView textItemOne, TextView textItemTwo,
      TextView textItemThree, TextView textItemFour, TextView textItemFive, TextView textItemSix,
      TextView textItemSeven, TextView textItemEight, TextView textItemNine, TextView textItemTen,
      TextView textItemEleven, TextView textItemTwelve, TextView textItemThirteen,
      TextView textItemFourteen, TextView textItemFifteen, TextView textItemSixteen, View divider) {
    // _localFieldCount sizes the library's table of observed objects; ItemDrawBindingImpl passes
    // three.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardRoot = cardRoot;
    this.textItemOne = textItemOne;
    this.textItemTwo = textItemTwo;
    this.textItemThree = textItemThree;
    this.textItemFour = textItemFour;
    this.textItemFive = textItemFive;
    this.textItemSix = textItemSix;
    this.textItemSeven = textItemSeven;
    this.textItemEight = textItemEight;
    this.textItemNine = textItemNine;
    this.textItemTen = textItemTen;
    this.textItemEleven = textItemEleven;
    this.textItemTwelve = textItemTwelve;
    this.textItemThirteen = textItemThirteen;
    this.textItemFourteen = textItemFourteen;
    this.textItemFifteen = textItemFifteen;
    this.textItemSixteen = textItemSixteen;
    this.divider = divider;
  }
}
