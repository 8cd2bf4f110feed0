/*
 * Holds typed references to the views of the fragment_ticket_detail layout for Android data
 * binding, together with the presenter and listener variables the layout binds against. A subclass
 * supplies the views through the protected constructor, which first hands the binding component,
 * root and observed-field count to ViewDataBinding and then stores each view in its field. The
 * static bind methods work the other way round: they ask the data binding library for the binding
 * already attached to an inflated view of that layout. setPresenter and setListener are abstract,
 * so how a new variable reaches the views is decided by the implementing class.
 */
package com.draretra.euromillions.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.draretra.euromillions.R;
import com.draretra.euromillions.presentation.common.view.userFilledGrid.UserFilledGridView;
import com.draretra.euromillions.presentation.ticket.detail.extra.ExtraTicketView;
import com.draretra.euromillions.presentation.ticket.detail2.TicketDetailListener;
import com.draretra.euromillions.presentation.ticket.detail2.TicketDetailViewModel;

public abstract class FragmentTicketDetailBinding extends ViewDataBinding {
  public final CheckBox checkBoxOne;

  public final CheckBox checkBoxTwo;

  public final CheckBox checkBoxThree;

  public final CheckBox checkBoxFour;

  public final FloatingActionButton fabPrimary;

  public final FloatingActionButton fabSecondary;

  public final LinearLayout layoutButtons;

  public final ProgressBar progressBar;

  public final RelativeLayout layoutTop;

  public final RelativeLayout layoutMiddle;

  public final RelativeLayout layoutBottom;

  public final ScrollView scrollContent;

  public final TextView textTitle;

  /**
   * The nine ExtraTicketView fields and the nine UserFilledGridView fields below are separate
   * named slots, One to Nine, with no array or index behind them, so code that handles all of them
   * has to name each one.
   */
  public final ExtraTicketView extraTicketOne;

  public final ExtraTicketView extraTicketTwo;

  public final ExtraTicketView extraTicketThree;

  public final ExtraTicketView extraTicketFour;

  public final ExtraTicketView extraTicketFive;

  public final ExtraTicketView extraTicketSix;

  public final ExtraTicketView extraTicketSeven;

  public final ExtraTicketView extraTicketEight;

  public final ExtraTicketView extraTicketNine;

  public final TextView textTotal;

  public final TextView textDate;

  public final EditText editTextAmount;

  public final TextView textLabelOne;

  public final TextView textLabelTwo;

  public final TextView textLabelThree;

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
   * Java leaves this null until a value comes in through setPresenter, and storing it is up to the
   * implementing subclass; binding code that reads it before then sees null.
   */
  protected TicketDetailViewModel presenter;

  /**
   * Likewise null until setListener stores a value.
   */
  protected TicketDetailListener listener;

  /**
   * Views are matched to parameters by position, so adding or moving a view means changing this
   * signature and the subclass call together.
   */
  protected FragmentTicketDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBoxOne, CheckBox checkBoxTwo, CheckBox checkBoxThree, CheckBox checkBoxFour,
      FloatingActionButton fabPrimary, FloatingActionButton fabSecondary,
      LinearLayout layoutButtons, LinearLayout layoutAmount, ProgressBar progressBar,
      RelativeLayout layoutLabels, RelativeLayout layoutTop, RelativeLayout layoutMiddle,
      RelativeLayout layoutBottom, ScrollView scrollContent, TextInputLayout textInputLayout,
      TextView textLabel, TextView textTitle, TextView textDateLabel,
      ExtraTicketView extraTicketOne, ExtraTicketView extraTicketTwo,
      ExtraTicketView extraTicketThree, ExtraTicketView extraTicketFour,
      ExtraTicketView extraTicketFive, ExtraTicketView extraTicketSix,
      ExtraTicketView extraTicketSeven, ExtraTicketView extraTicketEight,
      ExtraTicketView extraTicketNine, TextView textTotal, TextView textDate, TextView textAmount,
      EditText editTextAmount, TextView textTotalAmount, TextView textLabelOne,
      TextView textLabelOneTimes, TextView textLabelTwo, TextView textLabelThree,
      UserFilledGridView userGridOne, UserFilledGridView userGridTwo,
      UserFilledGridView userGridThree, UserFilledGridView userGridFour,
      UserFilledGridView userGridFive, UserFilledGridView userGridSix,
      UserFilledGridView userGridSeven, UserFilledGridView userGridEight,
      UserFilledGridView userGridNine) {
    // ViewDataBinding records the root and sizes its table of observed objects from
    // _localFieldCount, the number of observable fields the subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBoxOne = checkBoxOne;
    this.checkBoxTwo = checkBoxTwo;
    this.checkBoxThree = checkBoxThree;
    this.checkBoxFour = checkBoxFour;
    this.fabPrimary = fabPrimary;
    this.fabSecondary = fabSecondary;
    this.layoutButtons = layoutButtons;
    this.progressBar = progressBar;
    this.layoutTop = layoutTop;
    this.layoutMiddle = layoutMiddle;
    this.layoutBottom = layoutBottom;
    this.scrollContent = scrollContent;
    this.textTitle = textTitle;
    this.extraTicketOne = extraTicketOne;
    this.extraTicketTwo = extraTicketTwo;
    this.extraTicketThree = extraTicketThree;
    this.extraTicketFour = extraTicketFour;
    this.extraTicketFive = extraTicketFive;
    this.extraTicketSix = extraTicketSix;
    this.extraTicketSeven = extraTicketSeven;
    this.extraTicketEight = extraTicketEight;
    this.extraTicketNine = extraTicketNine;
    this.textTotal = textTotal;
    this.textDate = textDate;
    this.editTextAmount = editTextAmount;
    this.textLabelOne = textLabelOne;
    this.textLabelTwo = textLabelTwo;
    this.textLabelThree = textLabelThree;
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

  public abstract void setPresenter(TicketDetailViewModel presenter);

  public abstract void setListener(TicketDetailListener listener);

  /**
   * Uses the component set through DataBindingUtil.setDefaultComponent, which is null when none
   * was set, and delegates to the two-argument overload.
   */
  public static FragmentTicketDetailBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTicketDetailBinding bind(View view, Object component) {
    // Looks up the binding the library holds for fragment_ticket_detail on this view and casts it,
    // so a binding of any other type fails here with a ClassCastException.
    return (FragmentTicketDetailBinding)bind(component, view, R.layout.fragment_ticket_detail);
  }
}
