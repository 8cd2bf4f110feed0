package com.draretra.lotterylibrary.core.service.ticket.management;

/**
 * Sent as a Serializable extra; enum constants travel by name, so renaming one breaks existing
 * senders.
 */
public enum TicketAction {
    /**
     * No action
     */
    NONE("NONE"),
    /**
     * Insert a new ticket
     */
    INSERT("INSERT"),
    /**
     * Update an existing ticket
     */
    UPDATE("UPDATE"),
    /**
     * Delete a ticket
     */
    DELETE("DELETE");

    TicketAction(String val) {
    }

}
