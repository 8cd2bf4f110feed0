package com.draretra.lotterylibrary.base.event;

/**
 * Base of the failure events that the library services post on the event bus; it carries the
 * exception that stopped the work.
 */
public class ApplicationException extends Exception {

    public ApplicationException(Exception error) {
        super(error);
    }

    public Exception getError() {
        return (Exception) getCause();
    }

    public Throwable getThrowable() {
        return getCause();
    }
}
