package com.draretra.lotterylibrary.core.exception;

/**
 * Checked exception for a misuse of the library's data access.
 */
public class CoreLotteryLibException extends Exception {

    public CoreLotteryLibException(String message) {
        super(message);
    }
}
