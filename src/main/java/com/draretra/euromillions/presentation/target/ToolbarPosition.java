package com.draretra.euromillions.presentation.target;

import android.graphics.Point;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import c.a.a.a.u.b_2;

public class ToolbarPosition implements c.a.a.a.u.a_2 {

    private final Toolbar toolbar;
    private final int viewId;

    public ToolbarPosition(Toolbar toolbar, int viewId) {
        this.toolbar = toolbar;
        this.viewId = viewId;
    }

    @Override
    public Point a() {
        // The view is looked up on every call, not at construction, so the point follows the
        // toolbar's current views.
        View view = toolbar.findViewById(viewId);
        b_2 arrowPoint = new b_2(view);

        return arrowPoint.a();
    }
}
