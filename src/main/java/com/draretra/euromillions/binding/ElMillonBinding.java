/*
 * Binds the El Millon input layout: it finds the TextInputLayout and its EditText by id and
 * exposes them as inputLayout and editText next to the LinearLayout root. Only the inflate that
 * takes a parent exists here, and bind throws when either view is missing.
 */
package com.draretra.euromillions.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.draretra.euromillions.R;

public final class ElMillonBinding {

  private final LinearLayout rootView;

  public final TextInputLayout inputLayout;
  public final EditText editText;

  private ElMillonBinding(LinearLayout rootView, TextInputLayout tilElMillon,
                          EditText txtElMillonValue) {
    this.rootView = rootView;
    this.inputLayout = tilElMillon;
    this.editText = txtElMillonValue;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ElMillonBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                        boolean attachToParent) {
    // Attaching is done by hand after inflation, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_el_millon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ElMillonBinding bind(View rootView) {
    int id;
    // If tilElMillon is absent, the second lookup never runs and the error names tilElMillon.
    missingId: {
      id = R.id.tilElMillon;
      TextInputLayout tilElMillon = rootView.findViewById(id);
      if (tilElMillon == null) {
        break missingId;
      }

      id = R.id.txtElMillonValue;
      EditText txtElMillonValue = rootView.findViewById(id);
      if (txtElMillonValue == null) {
        break missingId;
      }

      return new ElMillonBinding((LinearLayout) rootView, tilElMillon, txtElMillonValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
