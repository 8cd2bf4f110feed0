/*
 * Maps booleans to SQLite integers: true is 1, and any non-zero value reads back true.
 */
package com.draretra.lotterylibrary.database.util;

public final class BoolConverter {
    public static long toLong(boolean bool) {
        return bool ? 1 : 0;
    }

    public static boolean toBoolean(int integer) {
        return integer != 0;
    }
}
