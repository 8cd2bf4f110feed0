/*
 * Keeps references to a title, subtitle and footer and to nine user-filled grid views, which a
 * subclass hands to the protected constructor, plus a DrawViewModel variable for the layout to
 * bind against. After construction nothing in this class reads or writes the views, so updating
 * them is left to code outside it.
 */
package com.draretra.euromillions.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.draretra.euromillions.presentation.common.view.userFilledGrid.UserFilledGridView;
import com.draretra.euromillions.presentation.drawdetail.model.DrawViewModel;

/**
 * View references for draw_detail_child_winnings: a title, a subtitle and a footer around nine
 * UserFilledGridView slots numbered One to Nine.
 */
public abstract class FragmentTicketGridBinding extends ViewDataBinding {
  public final RelativeLayout layoutRoot;

  public final TextView textTitle;

  public final TextView textSubtitle;

  public final TextView textFooter;

  public final UserFilledGridView userGridOne;

  public final UserFilledGridView userGridTwo;

  public final UserFilledGridView userGridThree;

  public final UserFilledGridView userGridFour;

  public final UserFilledGridView userGridFive;

  public final UserFilledGridView userGridSix;

  public final UserFilledGridView userGridSeven;

  public final UserFilledGridView userGridEight;

  public final UserFilledGridView userGridNine;

  /**
   * Null by Java default; no setter is declared here, so a value can only be assigned from a
   * subclass or another class in this package.
   */
  protected DrawViewModel viewModel;

  /**
   * Views map to fields by parameter position; the super call registers the root and the count of
   * observable fields before the views are stored.
   */
  protected FragmentTicketGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout layoutRoot, TextView textTitle, TextView textSubtitle, TextView textFooter,
      UserFilledGridView userGridOne, UserFilledGridView userGridTwo,
      UserFilledGridView userGridThree, UserFilledGridView userGridFour,
      UserFilledGridView userGridFive, UserFilledGridView userGridSix,
      UserFilledGridView userGridSeven, UserFilledGridView userGridEight,
      UserFilledGridView userGridNine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutRoot = layoutRoot;
    this.textTitle = textTitle;
    this.textSubtitle = textSubtitle;
    this.textFooter = textFooter;
    this.userGridOne = userGridOne;
    this.userGridTwo = userGridTwo;
    this.userGridThree = userGridThree;
    this.userGridFour = userGridFour;
    this.userGridFive = userGridFive;
    this.userGridSix = userGridSix;
    this.userGridSeven = userGridSeven;
    this.userGridEight = userGridEight;
    this.userGridNine = userGridNine;
  }
}
