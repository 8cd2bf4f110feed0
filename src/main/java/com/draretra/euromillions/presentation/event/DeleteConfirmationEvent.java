/*
 * Message posted on the EventBus when the user confirms a deletion. It carries the DeleteType so
 * each subscriber can tell whether the confirmation is meant for it.
 */
package com.draretra.euromillions.presentation.event;

import com.draretra.euromillions.presentation.deletion.ConfirmDeletionDialogFragment.DeleteType;

public final class DeleteConfirmationEvent {
    private DeleteType deleteType;

    public DeleteConfirmationEvent(DeleteType deleteType) {
        this.deleteType = deleteType;
    }

    public DeleteType getDeleteType() {
        return deleteType;
    }
}
