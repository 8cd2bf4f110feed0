/*
 * Inflates the fragment_ireland_raffle layout, or wraps an existing one, and exposes its
 * TextInputLayout and the EditText holding the value. bind finds both views by id in that order.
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

public final class FragmentIrelandRaffleBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout tilIrelandRaffle;

  @NonNull
  public final EditText txtIrelandRaffleValue;

  private FragmentIrelandRaffleBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout tilIrelandRaffle, @NonNull EditText txtIrelandRaffleValue) {
    this.rootView = rootView;
    this.tilIrelandRaffle = tilIrelandRaffle;
    this.txtIrelandRaffleValue = txtIrelandRaffleValue;
  }

  /**
   * Returns the LinearLayout that inflate created or bind received.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIrelandRaffleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_ireland_raffle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIrelandRaffleBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tilIrelandRaffle;
      TextInputLayout tilIrelandRaffle = rootView.findViewById(id);
      if (tilIrelandRaffle == null) {
        break missingId;
      }

      id = R.id.txtIrelandRaffleValue;
      EditText txtIrelandRaffleValue = rootView.findViewById(id);
      if (txtIrelandRaffleValue == null) {
        break missingId;
      }

      // Both lookups have succeeded here; the root must be a LinearLayout or this cast throws
      // ClassCastException.
      return new FragmentIrelandRaffleBinding((LinearLayout) rootView, tilIrelandRaffle,
          txtIrelandRaffleValue);
    }
    // Example: if tilIrelandRaffle is missing, id still holds R.id.tilIrelandRaffle when the block
    // is left, so the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
