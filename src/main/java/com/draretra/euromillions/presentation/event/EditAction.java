package com.draretra.euromillions.presentation.event;

/**
 * Action the user has performed while editing a grid (e.g. create a new grid, edit an existing grid)
 */
public enum EditAction {

    /**
     * Creates a new grid
     */
    NEW,

    /**
     * Updates an existing grid
     */
    UPDATE,

    /**
     * Deletes a grid
     */
    DELETE
}
