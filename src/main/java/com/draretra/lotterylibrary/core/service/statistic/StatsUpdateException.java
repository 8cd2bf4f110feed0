/*
 * Wraps the exception that ended a statistics update run so it can be posted as an event.
 */
package com.draretra.lotterylibrary.core.service.statistic;

import com.draretra.lotterylibrary.base.event.ApplicationException;

public class StatsUpdateException extends ApplicationException {

    public StatsUpdateException(Exception exc) {
        super(exc);
    }
}
