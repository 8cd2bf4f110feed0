package com.draretra.euromillions.presentation.event;

/**
 * Action performed on a grid (new, update or delete)
 */
public enum GridAction {
    /**
     * A separate type from EditAction, which GridSaveEvent carries; the two are not
     * interchangeable.
     */
    NEW,
    UPDATE,
    DELETE
}
