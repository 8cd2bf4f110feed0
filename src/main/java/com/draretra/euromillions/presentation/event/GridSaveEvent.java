package com.draretra.euromillions.presentation.event;

import com.draretra.lotterylibrary.f.d.slip.BetSlip;

/**
 * Event carrying a grid and the action to apply to it
 */
public class GridSaveEvent {

    /**
     * The grid the action applies to
     */
    private final BetSlip grid;

    /**
     * The action to apply (e.g. new grid, update existing grid, delete grid)
     */
    private final EditAction action;

    /**
     * Default constructor
     * @param grid The grid the action applies to.
     * @param action The action to apply.
     */
    public GridSaveEvent(BetSlip grid, EditAction action) {
        // Neither argument is checked; a null grid or action is stored as given and returned by
        // the getters.
        this.grid = grid;
        this.action = action;
    }

    /**
     * Returns the action to apply
     * @return The action
     */
    public EditAction getAction() {
        return action;
    }

    /**
     * Returns the grid
     * @return The grid
     */
    public BetSlip getGrid() {
        return grid;
    }
}
