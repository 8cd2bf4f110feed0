/*
 * Finds the five views of fragment_ticket_tab by id and keeps them, along with the RelativeLayout
 * root, in an immutable holder, without data binding. inflate builds the view tree and passes it
 * to bind, and bind can also be used on a tree inflated elsewhere. Either path stops with a
 * NullPointerException naming the first id that is not found.
 */
package com.draretra.euromillions.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.draretra.euromillions.R;

public final class FragmentTicketTabBinding {
  private final RelativeLayout rootView;

  public final FloatingActionButton fabNewTicket;

  public final ProgressBar progressLoading;

  public final RecyclerView ticketList;

  public final TextView tutorialContent;

  public final TextView tutorialTitle;

  private FragmentTicketTabBinding(RelativeLayout rootView,
      FloatingActionButton fabNewTicket, ProgressBar pgLoadingTickets,
      RecyclerView rvTicketList, TextView txtTutorialContent,
      TextView txtTutorialTitle) {
    this.rootView = rootView;
    this.fabNewTicket = fabNewTicket;
    this.progressLoading = pgLoadingTickets;
    this.ticketList = rvTicketList;
    this.tutorialContent = txtTutorialContent;
    this.tutorialTitle = txtTutorialTitle;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  public static FragmentTicketTabBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentTicketTabBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build layout params for
    // that parent without adding the view; the add is done by hand below, and it throws if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.fragment_ticket_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentTicketTabBinding bind(View rootView) {
    int id;
    // Each lookup stores its id before searching, so when a break leaves the labeled block, id
    // still names the view that was missing; for example, a layout without txtTutorialContent ends
    // with id equal to R.id.txtTutorialContent.
    missingId: {
      id = R.id.fabNewTicket;
      FloatingActionButton fabNewTicket = rootView.findViewById(id);
      if (fabNewTicket == null) {
        break missingId;
      }

      id = R.id.pgLoadingTickets;
      ProgressBar pgLoadingTickets = rootView.findViewById(id);
      if (pgLoadingTickets == null) {
        break missingId;
      }

      id = R.id.rvTicketList;
      RecyclerView rvTicketList = rootView.findViewById(id);
      if (rvTicketList == null) {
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

      // The cast requires the root to be a RelativeLayout; any other root type throws a
      // ClassCastException here.
      return new FragmentTicketTabBinding((RelativeLayout) rootView, fabNewTicket, pgLoadingTickets,
          rvTicketList, txtTutorialContent, txtTutorialTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
