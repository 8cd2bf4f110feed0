/*
 * Inflates or wraps the super_star layout and holds its LinearLayout root, the input layout and
 * its text field. inflate always inflates without attaching, adds the root to the parent only when
 * attachToParent is true, and then calls bind. bind finds both views by id and throws a
 * NullPointerException naming the first one that is missing.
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
 * View binding for super_star. The input layout and its text field are required.
 */
public final class SuperStarBinding {
  private final LinearLayout rootView;

  public final TextInputLayout superStarInputLayout;

  public final EditText superStarInput;

  private SuperStarBinding(LinearLayout rootView, TextInputLayout superStarInputLayout, EditText superStarInput) {
    this.rootView = rootView;
    this.superStarInputLayout = superStarInputLayout;
    this.superStarInput = superStarInput;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static SuperStarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout root, not the parent.
    View root = inflater.inflate(R.layout.super_star, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SuperStarBinding bind(View rootView) {
    int id;
    // The break leaves id set to the id that was not found.
    missingId: {
      id = R.id.superStarInputLayout;
      TextInputLayout superStarInputLayout = rootView.findViewById(id);
      if (superStarInputLayout == null) {
        break missingId;
      }

      id = R.id.superStarInput;
      EditText superStarInput = rootView.findViewById(id);
      if (superStarInput == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw.
      return new SuperStarBinding((LinearLayout) rootView, superStarInputLayout, superStarInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
