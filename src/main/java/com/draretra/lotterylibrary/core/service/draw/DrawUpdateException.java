/*
 * Wraps any Exception as an ApplicationException by passing it to the superclass constructor.
 */
package com.draretra.lotterylibrary.core.service.draw;

import com.draretra.lotterylibrary.base.event.ApplicationException;

public class DrawUpdateException extends ApplicationException {

    public DrawUpdateException(Exception e) {
        super(e);
    }

}
