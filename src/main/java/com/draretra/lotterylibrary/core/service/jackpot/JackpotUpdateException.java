/*
 * Wraps the exception that ended a jackpot update run so it can be posted as an event.
 */
package com.draretra.lotterylibrary.core.service.jackpot;

import com.draretra.lotterylibrary.base.event.ApplicationException;

public class JackpotUpdateException extends ApplicationException {

    public JackpotUpdateException(Exception exc) {
        super(exc);
    }
}
