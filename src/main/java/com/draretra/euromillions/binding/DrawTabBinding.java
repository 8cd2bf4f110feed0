/*
 * Hand-written view binding for the draws tab. inflate builds the layout, and bind looks up its
 * progress bar, draw RecyclerView, swipe-refresh container and two tutorial texts, keeping them as
 * public final fields beside the root. bind either returns a binding with all five views found or
 * throws, so holders never see a null field.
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

public final class DrawTabBinding {

    private final RelativeLayout rootView;
    public final ProgressBar pgLoadingDraws;
    public final RecyclerView rvDrawList;
    public final SwipeRefreshLayout srfDrawList;
    public final TextView txtTutorialContent;
    public final TextView txtTutorialTitle;

    private DrawTabBinding(RelativeLayout rootView, ProgressBar pgLoadingDraws,
                           RecyclerView rvDrawList, SwipeRefreshLayout srfDrawList,
                           TextView txtTutorialContent, TextView txtTutorialTitle) {
        this.rootView = rootView;
        this.pgLoadingDraws = pgLoadingDraws;
        this.rvDrawList = rvDrawList;
        this.srfDrawList = srfDrawList;
        this.txtTutorialContent = txtTutorialContent;
        this.txtTutorialTitle = txtTutorialTitle;
    }

    /**
     * With no parent, the layout params of the root are not resolved against any container.
     */
    public static DrawTabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DrawTabBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                       boolean attachToParent) {
        // Inflation is always done with attach set to false and the root is added explicitly
        // below, which keeps the inflated root, not the parent, as the value passed to bind.
        View root = inflater.inflate(R.layout.fragment_draw_tab, parent, false);
        if (attachToParent) {
            // A true flag with a null parent throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    public static DrawTabBinding bind(View rootView) {
        // id is set before each lookup, so on a miss the code after the labeled block names
        // exactly the view that was absent; the first missing view in lookup order is the one
        // reported.
        int id;
        missingId:
        {
            id = R.id.pgLoadingDraws;
            ProgressBar pgLoadingDraws = rootView.findViewById(id);
            if (pgLoadingDraws == null) {
                break missingId;
            }
            id = R.id.rvDrawList;
            RecyclerView rvDrawList = rootView.findViewById(id);
            if (rvDrawList == null) {
                break missingId;
            }
            id = R.id.srfDrawList;
            SwipeRefreshLayout srfDrawList = rootView.findViewById(id);
            if (srfDrawList == null) {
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

            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new DrawTabBinding((RelativeLayout) rootView,
                    pgLoadingDraws,
                    rvDrawList, srfDrawList,
                    txtTutorialContent, txtTutorialTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
