/*
 * Inflates the fragment_joker_lux layout, or wraps an existing one, and exposes a TextInputLayout
 * and the EditText holding the entered value. bind finds the two views by id, input layout first.
 * If either is absent, it throws a NullPointerException naming the missing resource.
 */
package com.draretra.euromillions.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.draretra.euromillions.R;

public final class FragmentJokerLuxBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout tilJokerLux;

  @NonNull
  public final EditText txtJokerLuxValue;

  private FragmentJokerLuxBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout tilJokerLux, @NonNull EditText txtJokerLuxValue) {
    this.rootView = rootView;
    this.tilJokerLux = tilJokerLux;
    this.txtJokerLuxValue = txtJokerLuxValue;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJokerLuxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and only added when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_joker_lux, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJokerLuxBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tilJokerLux;
      TextInputLayout tilJokerLux = rootView.findViewById(id);
      if (tilJokerLux == null) {
        break missingId;
      }

      // Example: if only this EditText is missing, id now holds R.id.txtJokerLuxValue and the
      // exception message names it.
      id = R.id.txtJokerLuxValue;
      EditText txtJokerLuxValue = rootView.findViewById(id);
      if (txtJokerLuxValue == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails this cast with ClassCastException.
      return new FragmentJokerLuxBinding((LinearLayout) rootView, tilJokerLux, txtJokerLuxValue);
    }
    // getResourceName converts the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
