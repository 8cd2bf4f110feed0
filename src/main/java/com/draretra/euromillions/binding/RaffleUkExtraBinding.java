/*
 * Inflates or wraps the raffle_uk_extra layout and holds its LinearLayout root and two required
 * views. inflate always inflates unattached, adds the root to the parent only when asked, then
 * hands it to bind. bind looks up each view in turn and throws with the resource name of the first
 * one it cannot find.
 */
package com.draretra.euromillions.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;

import com.draretra.euromillions.R;

/**
 * View binding for raffle_uk_extra. The input layout and its text field are required.
 */
public final class RaffleUkExtraBinding {
  private final LinearLayout rootView;

  public final TextInputLayout tilRaffleUk;

  public final EditText txtRaffleUkValue;

  private RaffleUkExtraBinding(LinearLayout rootView, TextInputLayout tilRaffleUk, EditText txtRaffleUkValue) {
    this.rootView = rootView;
    this.tilRaffleUk = tilRaffleUk;
    this.txtRaffleUkValue = txtRaffleUkValue;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static RaffleUkExtraBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached returns the layout root itself, not the parent, which bind needs.
    View root = inflater.inflate(R.layout.raffle_uk_extra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RaffleUkExtraBinding bind(View rootView) {
    int id;
    // id keeps the last id looked up, so after a break it names the missing view.
    missingId: {
      id = R.id.tilRaffleUk;
      TextInputLayout tilRaffleUk = rootView.findViewById(id);
      if (tilRaffleUk == null) {
        break missingId;
      }

      id = R.id.txtRaffleUkValue;
      EditText txtRaffleUkValue = rootView.findViewById(id);
      if (txtRaffleUkValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new RaffleUkExtraBinding((LinearLayout) rootView, tilRaffleUk, txtRaffleUkValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
