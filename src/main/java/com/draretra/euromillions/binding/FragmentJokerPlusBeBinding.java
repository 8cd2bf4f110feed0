/*
 * Inflates the fragment_joker_plus_be layout, or wraps an existing one. It exposes an input layout
 * with its EditText, and a RelativeLayout holding a Spinner and a TextView. bind looks up five
 * views by id in a fixed order and throws a NullPointerException naming the first one that is
 * missing; the root must be a LinearLayout.
 */
package com.draretra.euromillions.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.draretra.euromillions.R;

public final class FragmentJokerPlusBeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlSigneAstro;

  @NonNull
  public final Spinner spSigneAstrologique;

  @NonNull
  public final TextInputLayout tilJokerPlusBe;

  @NonNull
  public final EditText txtJokerPlusBeValue;

  @NonNull
  public final TextView txtSigneAstro;

  private FragmentJokerPlusBeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlSigneAstro, @NonNull Spinner spSigneAstrologique,
      @NonNull TextInputLayout tilJokerPlusBe, @NonNull EditText txtJokerPlusBeValue,
      @NonNull TextView txtSigneAstro) {
    this.rootView = rootView;
    this.rlSigneAstro = rlSigneAstro;
    this.spSigneAstrologique = spSigneAstrologique;
    this.tilJokerPlusBe = tilJokerPlusBe;
    this.txtJokerPlusBeValue = txtJokerPlusBeValue;
    this.txtSigneAstro = txtSigneAstro;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJokerPlusBeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_joker_plus_be, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJokerPlusBeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the exception.
    int id;
    missingId: {
      // rlSigneAstro is checked first, so when it is missing the message names it even if later
      // views are missing too.
      id = R.id.rlSigneAstro;
      RelativeLayout rlSigneAstro = rootView.findViewById(id);
      if (rlSigneAstro == null) {
        break missingId;
      }

      id = R.id.spSigneAstrologique;
      Spinner spSigneAstrologique = rootView.findViewById(id);
      if (spSigneAstrologique == null) {
        break missingId;
      }

      id = R.id.tilJokerPlusBe;
      TextInputLayout tilJokerPlusBe = rootView.findViewById(id);
      if (tilJokerPlusBe == null) {
        break missingId;
      }

      id = R.id.txtJokerPlusBeValue;
      EditText txtJokerPlusBeValue = rootView.findViewById(id);
      if (txtJokerPlusBeValue == null) {
        break missingId;
      }

      // Example: if only txtSigneAstro is absent, the four earlier lookups pass, id ends as
      // R.id.txtSigneAstro, and the exception names that resource.
      id = R.id.txtSigneAstro;
      TextView txtSigneAstro = rootView.findViewById(id);
      if (txtSigneAstro == null) {
        break missingId;
      }

      // Reached only when all five views exist; a root of any type other than LinearLayout fails
      // this cast.
      return new FragmentJokerPlusBeBinding((LinearLayout) rootView, rlSigneAstro,
          spSigneAstrologique, tilJokerPlusBe, txtJokerPlusBeValue, txtSigneAstro);
    }
    // getResourceName turns the numeric id into its resource name for the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
