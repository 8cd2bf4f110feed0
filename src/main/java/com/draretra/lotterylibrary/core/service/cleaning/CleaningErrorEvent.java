/*
 * ApplicationException wrapper that DataCleaningService posts when a cleaning run throws.
 */
package com.draretra.lotterylibrary.core.service.cleaning;

import com.draretra.lotterylibrary.base.event.ApplicationException;

public class CleaningErrorEvent extends ApplicationException {
    public CleaningErrorEvent(final Exception exception) {
        super(exception);
    }
}
