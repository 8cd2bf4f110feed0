/*
 * Exception that TicketService posts on the default EventBus when handling a ticket fails; it
 * wraps the cause and keeps the action that was being handled.
 */
package com.draretra.lotterylibrary.core.service.ticket.management;

import com.draretra.lotterylibrary.base.event.ApplicationException;

public class TicketOperationException extends ApplicationException {

    private final TicketAction action;

    public TicketOperationException(TicketAction action, Exception e) {
        super(e);
        this.action = action;
    }

    public TicketAction getAction() {
        return action;
    }
}
