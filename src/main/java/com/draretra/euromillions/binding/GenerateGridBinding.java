/*
 * Holds the views of the generate_grid layout, found by id once so that callers reach them as
 * fields. inflate inflates the layout without attaching it, optionally adds the root to the
 * parent, then passes the root to bind. bind looks up each required id in turn and throws on the
 * first one missing.
 */
package com.draretra.euromillions.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.draretra.euromillions.R;

/**
 * View binding for generate_grid: one seek bar and value text per number kind, and the two buttons.
 */
public final class GenerateGridBinding {
  /**
   * bind casts the root to GridLayout, so a layout with another root type throws
   * ClassCastException.
   */
  private final GridLayout rootView;

  public final SeekBar normalSeekBar;

  public final SeekBar specialSeekBar;

  public final TextView normalValueText;

  public final TextView specialValueText;

  public final Button cancelButton;

  public final Button confirmButton;

  private GenerateGridBinding(GridLayout rootView, SeekBar normalSeekBar, SeekBar specialSeekBar, TextView normalValueText, TextView specialValueText, Button cancelButton, Button confirmButton) {
    this.rootView = rootView;
    this.normalSeekBar = normalSeekBar;
    this.specialSeekBar = specialSeekBar;
    this.normalValueText = normalValueText;
    this.specialValueText = specialValueText;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  public GridLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater is never asked to attach, so the binding always gets the layout's own root rather
   * than the parent; attachToParent true needs a non-null parent.
   */
  public static GenerateGridBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.generate_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores its id before the search, so after a break out of the labeled block, id names
   * the view that was not found.
   */
  public static GenerateGridBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.normalSeekBar;
      SeekBar normalSeekBar = rootView.findViewById(id);
      if (normalSeekBar == null) {
        break missingId;
      }

      id = R.id.specialSeekBar;
      SeekBar specialSeekBar = rootView.findViewById(id);
      if (specialSeekBar == null) {
        break missingId;
      }

      id = R.id.normalValueText;
      TextView normalValueText = rootView.findViewById(id);
      if (normalValueText == null) {
        break missingId;
      }

      id = R.id.specialValueText;
      TextView specialValueText = rootView.findViewById(id);
      if (specialValueText == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      return new GenerateGridBinding((GridLayout) rootView, normalSeekBar, specialSeekBar, normalValueText, specialValueText, cancelButton, confirmButton);
    }
    // The message carries the resource name of the first missing id; lookups after that one are
    // not tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
