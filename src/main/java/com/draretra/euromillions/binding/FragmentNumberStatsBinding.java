/*
 * Inflates the fragment_number_stats layout, or wraps an existing one, and exposes its
 * SwipeRefreshLayout and the tutorial title and content texts. bind requires five views, including
 * the ViewPager and TabLayout, and finds them by id in order. It throws a NullPointerException
 * naming the first missing resource.
 */
package com.draretra.euromillions.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.draretra.euromillions.R;

public final class FragmentNumberStatsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout srfNumberStatsList;

  @NonNull
  public final TextView txtTutorialContent;

  @NonNull
  public final TextView txtTutorialTitle;

  private FragmentNumberStatsBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager pagerNumberStats, @NonNull TabLayout slidingTabs,
      @NonNull SwipeRefreshLayout srfNumberStatsList, @NonNull TextView txtTutorialContent,
      @NonNull TextView txtTutorialTitle) {
    this.rootView = rootView;
    this.srfNumberStatsList = srfNumberStatsList;
    this.txtTutorialContent = txtTutorialContent;
    this.txtTutorialTitle = txtTutorialTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNumberStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_number_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNumberStatsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.pagerNumberStats;
      ViewPager pagerNumberStats = rootView.findViewById(id);
      if (pagerNumberStats == null) {
        break missingId;
      }

      // This lookup uses R.id.sliding_tabs, the one underscored id in this set, so renaming it in
      // the layout must be matched here.
      id = R.id.sliding_tabs;
      TabLayout slidingTabs = rootView.findViewById(id);
      if (slidingTabs == null) {
        break missingId;
      }

      id = R.id.srfNumberStatsList;
      SwipeRefreshLayout srfNumberStatsList = rootView.findViewById(id);
      if (srfNumberStatsList == null) {
        break missingId;
      }

      id = R.id.txtTutorialContent;
      TextView txtTutorialContent = rootView.findViewById(id);
      if (txtTutorialContent == null) {
        break missingId;
      }

      id = R.id.txtTutorialTitle;
      TextView txtTutorialTitle = rootView.findViewById(id);
      if (txtTutorialTitle == null) {
        break missingId;
      }

      // All five lookups have succeeded here; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new FragmentNumberStatsBinding((LinearLayout) rootView, pagerNumberStats, slidingTabs,
          srfNumberStatsList, txtTutorialContent, txtTutorialTitle);
    }
    // Example: with the pager present but the tabs absent, id still holds R.id.sliding_tabs when
    // the block is left, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
