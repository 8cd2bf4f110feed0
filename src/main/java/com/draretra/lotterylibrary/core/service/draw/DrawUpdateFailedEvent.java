/*
 * Carries the caught Exception; UpdateDrawService posts it sticky after any exception ends a run.
 */
package com.draretra.lotterylibrary.core.service.draw;

import com.draretra.lotterylibrary.base.event.ApplicationException;

public class DrawUpdateFailedEvent extends ApplicationException {

    public DrawUpdateFailedEvent(Exception e) {
        super(e);
    }

}
