/*
 * Carries the grid option value that UserFilledGridView posts to the event bus when a ticket grid
 * is clicked.
 */
package com.draretra.euromillions.presentation.common.view.userFilledGrid;

public final class GridClickEvent {
    private int gridId;

    public GridClickEvent(int gridId) {
        this.gridId = gridId;
    }

    public int getGridId() {
        return this.gridId;
    }
}
