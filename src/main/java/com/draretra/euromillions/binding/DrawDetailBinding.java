/*
 * Binds the draw-detail fragment layout by hand: it inflates the layout, looks up the expandable
 * list, loading progress bar and draw-date text by id, and keeps them as final fields next to the
 * root. Every inflate goes through bind, which either returns a binding with all three views found
 * or throws, naming the first id it could not find.
 */
package com.draretra.euromillions.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draretra.euromillions.R;

public final class DrawDetailBinding {

    private final RelativeLayout rootView;
    public final ExpandableListView lvDrawDetail;
    public final ProgressBar pgLoadingDrawDetail;
    public final TextView txtDrawDate;

    private DrawDetailBinding(RelativeLayout rootView, ExpandableListView lvDrawDetail,
                              ProgressBar pgLoadingDrawDetail, TextView txtDrawDate) {
        this.rootView = rootView;
        this.lvDrawDetail = lvDrawDetail;
        this.pgLoadingDrawDetail = pgLoadingDrawDetail;
        this.txtDrawDate = txtDrawDate;
    }

    public static DrawDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DrawDetailBinding inflate(LayoutInflater inflater,
                                            ViewGroup parent, boolean attachToParent) {
        // Inflation itself never attaches, so the optional addView below needs a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_draw_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DrawDetailBinding bind(View rootView) {
        // Each lookup stores its id first, so a break out of the labeled block leaves id pointing
        // at the view that was missing.
        int id;
        missingId:
        {
            id = R.id.lvDrawDetail;
            ExpandableListView lvDrawDetail = rootView.findViewById(id);
            if (lvDrawDetail == null) {
                break missingId;
            }
            id = R.id.pgLoadingDrawDetail;
            ProgressBar pgLoadingDrawDetail = rootView.findViewById(id);
            if (pgLoadingDrawDetail == null) {
                break missingId;
            }
            id = R.id.txtDrawDate;
            TextView txtDrawDate = rootView.findViewById(id);
            if (txtDrawDate == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new DrawDetailBinding((RelativeLayout) rootView, lvDrawDetail,
                    pgLoadingDrawDetail, txtDrawDate);
        }
        // getResourceName gives the full package:type/name form used in the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

}
