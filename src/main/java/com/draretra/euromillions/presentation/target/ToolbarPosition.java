/*
 * Showcase target that points at a view inside a toolbar, found by its id. The view is looked up
 * on each getPoint call and its position comes from the library's ViewTarget, so the point follows
 * the toolbar's current layout.
 */
package com.draretra.euromillions.presentation.target;

import android.graphics.Point;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.github.amlcurran.showcaseview.targets.ViewTarget;

public class ToolbarPosition implements com.github.amlcurran.showcaseview.targets.Target {

    private final Toolbar toolbar;
    private final int viewId;

    public ToolbarPosition(Toolbar toolbar, int viewId) {
        this.toolbar = toolbar;
        this.viewId = viewId;
    }

    @Override
    public Point getPoint() {
        View view = toolbar.findViewById(viewId);
        ViewTarget arrowPoint = new ViewTarget(view);

        return arrowPoint.getPoint();
    }
}
