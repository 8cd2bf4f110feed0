/*
 * Inflates the fragment_numbers_tab layout, or wraps an existing one. It exposes the loading
 * ProgressBar, the RecyclerView for the number statistics, the last-update text and four
 * column-header texts. inflate delegates to bind, which looks up eight views by id in a fixed
 * order, header container first and percentage header last. The first lookup that returns null
 * ends the search with a NullPointerException naming that view's resource, and the root must be a
 * RelativeLayout.
 */
package com.draretra.euromillions.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.draretra.euromillions.R;

public final class FragmentNumbersTabBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar pgLoadingStatsNumber;

  @NonNull
  public final RecyclerView rvNumberStatsList;

  @NonNull
  public final TextView txtLastUpdate;

  @NonNull
  public final TextView txtStarLastSeenHeader;

  @NonNull
  public final TextView txtStarNumberHeader;

  @NonNull
  public final TextView txtStarSeenCountHeader;

  @NonNull
  public final TextView txtStarSeenPourcentageHeader;

  private FragmentNumbersTabBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llHeaderStatsStar, @NonNull ProgressBar pgLoadingStatsNumber,
      @NonNull RecyclerView rvNumberStatsList, @NonNull TextView txtLastUpdate,
      @NonNull TextView txtStarLastSeenHeader, @NonNull TextView txtStarNumberHeader,
      @NonNull TextView txtStarSeenCountHeader, @NonNull TextView txtStarSeenPourcentageHeader) {
    this.rootView = rootView;
    this.pgLoadingStatsNumber = pgLoadingStatsNumber;
    this.rvNumberStatsList = rvNumberStatsList;
    this.txtLastUpdate = txtLastUpdate;
    this.txtStarLastSeenHeader = txtStarLastSeenHeader;
    this.txtStarNumberHeader = txtStarNumberHeader;
    this.txtStarSeenCountHeader = txtStarSeenCountHeader;
    this.txtStarSeenPourcentageHeader = txtStarSeenPourcentageHeader;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNumbersTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent but not attached, then added afterwards, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_numbers_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNumbersTabBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the exception.
    int id;
    missingId: {
      // The header container is checked first, so when it is missing the message names it even if
      // later views are missing too.
      id = R.id.llHeaderStatsStar;
      LinearLayout llHeaderStatsStar = rootView.findViewById(id);
      if (llHeaderStatsStar == null) {
        break missingId;
      }

      id = R.id.pgLoadingStatsNumber;
      ProgressBar pgLoadingStatsNumber = rootView.findViewById(id);
      if (pgLoadingStatsNumber == null) {
        break missingId;
      }

      id = R.id.rvNumberStatsList;
      RecyclerView rvNumberStatsList = rootView.findViewById(id);
      if (rvNumberStatsList == null) {
        break missingId;
      }

      id = R.id.txtLastUpdate;
      TextView txtLastUpdate = rootView.findViewById(id);
      if (txtLastUpdate == null) {
        break missingId;
      }

      id = R.id.txtStarLastSeenHeader;
      TextView txtStarLastSeenHeader = rootView.findViewById(id);
      if (txtStarLastSeenHeader == null) {
        break missingId;
      }

      id = R.id.txtStarNumberHeader;
      TextView txtStarNumberHeader = rootView.findViewById(id);
      if (txtStarNumberHeader == null) {
        break missingId;
      }

      id = R.id.txtStarSeenCountHeader;
      TextView txtStarSeenCountHeader = rootView.findViewById(id);
      if (txtStarSeenCountHeader == null) {
        break missingId;
      }

      // Example: if only this header is absent, the seven earlier lookups succeed, id ends as
      // R.id.txtStarSeenPourcentageHeader, and the break reports that name.
      id = R.id.txtStarSeenPourcentageHeader;
      TextView txtStarSeenPourcentageHeader = rootView.findViewById(id);
      if (txtStarSeenPourcentageHeader == null) {
        break missingId;
      }

      // All eight views are found by now; a root that is not a RelativeLayout makes this cast
      // throw ClassCastException.
      return new FragmentNumbersTabBinding((RelativeLayout) rootView, llHeaderStatsStar,
          pgLoadingStatsNumber, rvNumberStatsList, txtLastUpdate, txtStarLastSeenHeader,
          txtStarNumberHeader, txtStarSeenCountHeader, txtStarSeenPourcentageHeader);
    }
    // getResourceName turns the stored numeric id into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
