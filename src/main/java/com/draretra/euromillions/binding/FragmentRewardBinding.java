/*
 * Looks up the four views of fragment_reward by id and keeps them together with the root, failing
 * at once when one is missing. inflate creates the layout and then binds it, while bind can also
 * wrap a view that was inflated elsewhere.
 */
package com.draretra.euromillions.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draretra.euromillions.R;

/**
 * View binding for fragment_reward: the watch-ad, upgrade and secondary buttons and the hint text.
 */
public final class FragmentRewardBinding {
  private final RelativeLayout rootView;

  public final Button watchAdButton;

  public final Button upgradeButton;

  public final Button secondaryButton;

  public final TextView hintView;

  private FragmentRewardBinding(RelativeLayout rootView, Button watchAdButton, Button upgradeButton, Button secondaryButton, TextView hintView) {
    this.rootView = rootView;
    this.watchAdButton = watchAdButton;
    this.upgradeButton = upgradeButton;
    this.secondaryButton = secondaryButton;
    this.hintView = hintView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentRewardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, so the layout params still come from the parent; the view is
    // added below only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentRewardBinding bind(View rootView) {
    int id;
    // Each failed lookup leaves the block with id still holding the id just tried, so the
    // exception below names the first missing view.
    missingId: {
      id = R.id.watchAdButton;
      Button watchAdButton = rootView.findViewById(id);
      if (watchAdButton == null) {
        break missingId;
      }

      id = R.id.upgradeButton;
      Button upgradeButton = rootView.findViewById(id);
      if (upgradeButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      Button secondaryButton = rootView.findViewById(id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.hintView;
      TextView hintView = rootView.findViewById(id);
      if (hintView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of any other type fails here with
      // ClassCastException.
      return new FragmentRewardBinding((RelativeLayout) rootView, watchAdButton, upgradeButton, secondaryButton, hintView);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
