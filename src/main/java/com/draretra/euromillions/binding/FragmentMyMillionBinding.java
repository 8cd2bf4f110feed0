/*
 * Inflates the fragment_my_million layout, or wraps an existing one, and exposes a TextInputLayout
 * and the EditText holding the value. bind looks both views up by id, input layout first, and
 * throws a NullPointerException naming the first one it cannot find.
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

public final class FragmentMyMillionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout tilMyMillion;

  @NonNull
  public final EditText txtMyMillionValue;

  private FragmentMyMillionBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout tilMyMillion, @NonNull EditText txtMyMillionValue) {
    this.rootView = rootView;
    this.tilMyMillion = tilMyMillion;
    this.txtMyMillionValue = txtMyMillionValue;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyMillionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and only then added, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_million, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyMillionBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the exception.
    int id;
    missingId: {
      // The input layout is checked first, so if both views are missing the message names this
      // one.
      id = R.id.tilMyMillion;
      TextInputLayout tilMyMillion = rootView.findViewById(id);
      if (tilMyMillion == null) {
        break missingId;
      }

      id = R.id.txtMyMillionValue;
      EditText txtMyMillionValue = rootView.findViewById(id);
      if (txtMyMillionValue == null) {
        break missingId;
      }

      // Both views were found; the root must be a LinearLayout, otherwise this cast throws
      // ClassCastException.
      return new FragmentMyMillionBinding((LinearLayout) rootView, tilMyMillion, txtMyMillionValue);
    }
    // getResourceName converts the stored id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
