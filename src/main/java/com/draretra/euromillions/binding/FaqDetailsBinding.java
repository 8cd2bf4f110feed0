/*
 * Binds the FAQ detail screen: the question text, answer text and separator view are looked up
 * once by id and kept with the RelativeLayout root. inflate always passes the new root to bind,
 * which stops at the first missing view and throws a NullPointerException naming it.
 */
package com.draretra.euromillions.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draretra.euromillions.R;

public final class FaqDetailsBinding {
  private final RelativeLayout rootView;

  public final View separator;

  public final TextView txtAnswer;

  public final TextView txtQuestion;

  private FaqDetailsBinding(RelativeLayout rootView, View separator, TextView txtAnswer,
      TextView txtQuestion) {
    this.rootView = rootView;
    this.separator = separator;
    this.txtAnswer = txtAnswer;
    this.txtQuestion = txtQuestion;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is returned unattached.
   */
  public static FaqDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FaqDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_faq_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FaqDetailsBinding bind(View rootView) {
    int id;
    // Lookups run in the order separator, answer, question, and the id of the first one not found
    // is the one reported.
    missingId: {
      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txtAnswer;
      TextView txtAnswer = rootView.findViewById(id);
      if (txtAnswer == null) {
        break missingId;
      }

      id = R.id.txtQuestion;
      TextView txtQuestion = rootView.findViewById(id);
      if (txtQuestion == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast.
      return new FaqDetailsBinding((RelativeLayout) rootView, separator, txtAnswer, txtQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
