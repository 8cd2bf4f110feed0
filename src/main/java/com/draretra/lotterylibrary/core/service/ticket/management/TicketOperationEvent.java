/*
 * Event that TicketService posts on the default EventBus after a ticket action finishes without an
 * exception.
 */
package com.draretra.lotterylibrary.core.service.ticket.management;

import com.draretra.lotterylibrary.base.event.BaseEvent;

public class TicketOperationEvent extends BaseEvent {

    public TicketOperationEvent(TicketAction action) {

    }
}
