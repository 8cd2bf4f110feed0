/*
 * Inflates the fragment_grid layout, or wraps an already inflated one, and exposes its check box
 * and GridEuromillionsView as fields. Both inflate paths defer to bind, which looks the views up
 * by id and throws a NullPointerException naming the first id it cannot find.
 */
package com.draretra.euromillions.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draretra.euromillions.R;
import com.draretra.euromillions.presentation.grid.GridEuromillionsView;

public final class FragmentGridBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox chkEtoilePlus;

  @NonNull
  public final GridEuromillionsView gevGrid;

  @NonNull
  public final ScrollView scrollView;

  private FragmentGridBinding(@NonNull ScrollView rootView, @NonNull CheckBox chkEtoilePlus,
      @NonNull GridEuromillionsView gevGrid, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.chkEtoilePlus = chkEtoilePlus;
    this.gevGrid = gevGrid;
    this.scrollView = scrollView;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards, so passing attachToParent as true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGridBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.chkEtoilePlus;
      CheckBox chkEtoilePlus = rootView.findViewById(id);
      if (chkEtoilePlus == null) {
        break missingId;
      }

      id = R.id.gevGrid;
      GridEuromillionsView gevGrid = rootView.findViewById(id);
      if (gevGrid == null) {
        break missingId;
      }

      // The layout root is itself the ScrollView, so scrollView and the private root are the same
      // object; a root of any other type fails this cast.
      ScrollView scrollView = (ScrollView) rootView;

      return new FragmentGridBinding((ScrollView) rootView, chkEtoilePlus, gevGrid, scrollView);
    }
    // getResourceName turns the stored numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
