/*
 * Pairs an Order with the GridAction to apply to it. Both values are set once in the constructor
 * and are only read back through the getters.
 */
package com.draretra.euromillions.presentation.event;

import com.draretra.lotterylibrary.f.d.order.Order;

/**
 * Event class to handle grid actions
 */
public class GridActionEvent {

    private Order grid;

    private GridAction action;

    public GridActionEvent(Order grid, GridAction action) {
        this.grid = grid;
        this.action = action;
    }

    public GridAction getAction() {
        return action;
    }

    public Order getGrid() {
        return grid;
    }
}
