/*
 * Inflates the fragment_m1lhao layout, or wraps an existing one, and exposes a TextInputLayout
 * with its value EditText. bind looks up the input layout, then the EditText. The first lookup
 * that returns null stops the search with a NullPointerException naming that resource.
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

public final class FragmentM1lhaoBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout tilM1lhao;

  @NonNull
  public final EditText txtM1lhaoValue;

  private FragmentM1lhaoBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout tilM1lhao, @NonNull EditText txtM1lhaoValue) {
    this.rootView = rootView;
    this.tilM1lhao = tilM1lhao;
    this.txtM1lhaoValue = txtM1lhaoValue;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentM1lhaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the view is added by hand afterwards, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_m1lhao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentM1lhaoBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tilM1lhao;
      TextInputLayout tilM1lhao = rootView.findViewById(id);
      if (tilM1lhao == null) {
        break missingId;
      }

      // Example: with the input layout present and this view absent, id is left as
      // R.id.txtM1lhaoValue for the message below.
      id = R.id.txtM1lhaoValue;
      EditText txtM1lhaoValue = rootView.findViewById(id);
      if (txtM1lhaoValue == null) {
        break missingId;
      }

      // Reached only when both views exist; the root must be a LinearLayout or the cast throws.
      return new FragmentM1lhaoBinding((LinearLayout) rootView, tilM1lhao, txtM1lhaoValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
