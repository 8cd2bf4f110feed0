/*
 * Holds the views of the jackpot_stats layout, found by id once. inflate inflates the layout
 * without attaching it, adds the root to the parent when asked, and passes the root to bind. bind
 * looks up the six required ids in order and builds the binding only when all are present;
 * otherwise it throws, naming the first missing one.
 */
package com.draretra.euromillions.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draretra.euromillions.R;

/**
 * View binding for jackpot_stats: the refreshable list, its loading view, the empty-state texts and
 * the last-update text.
 */
public final class JackpotStatsBinding {
  /**
   * bind casts the root to RelativeLayout, so the layout must have that root type.
   */
  private final RelativeLayout rootView;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public final RecyclerView recyclerView;

  public final ProgressBar loadingView;

  public final TextView emptyStateTitle;

  public final TextView emptyStateMessage;

  public final TextView lastUpdateText;

  private JackpotStatsBinding(RelativeLayout rootView, SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView, ProgressBar loadingView, TextView emptyStateTitle, TextView emptyStateMessage, TextView lastUpdateText) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.recyclerView = recyclerView;
    this.loadingView = loadingView;
    this.emptyStateTitle = emptyStateTitle;
    this.emptyStateMessage = emptyStateMessage;
    this.lastUpdateText = lastUpdateText;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater is never asked to attach, so the returned root is always the layout's own view;
   * attachToParent true needs a non-null parent.
   */
  public static JackpotStatsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.jackpot_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is updated before each lookup so that, after a break out of the labeled block, it names the
   * view that was not found.
   */
  public static JackpotStatsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.emptyStateTitle;
      TextView emptyStateTitle = rootView.findViewById(id);
      if (emptyStateTitle == null) {
        break missingId;
      }

      id = R.id.emptyStateMessage;
      TextView emptyStateMessage = rootView.findViewById(id);
      if (emptyStateMessage == null) {
        break missingId;
      }

      id = R.id.lastUpdateText;
      TextView lastUpdateText = rootView.findViewById(id);
      if (lastUpdateText == null) {
        break missingId;
      }

      return new JackpotStatsBinding((RelativeLayout) rootView, swipeRefreshLayout, recyclerView, loadingView, emptyStateTitle, emptyStateMessage, lastUpdateText);
    }
    // getResourceName gives the id's package-qualified name for the message, and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
