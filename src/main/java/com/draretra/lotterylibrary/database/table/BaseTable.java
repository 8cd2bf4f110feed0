/*
 * Base for DAOs, holding the SQLiteDatabase their queries and inserts run on.
 */
package com.draretra.lotterylibrary.database.table;

import android.database.sqlite.SQLiteDatabase;

public abstract class BaseTable<T> {

    protected final SQLiteDatabase database;

    public BaseTable(SQLiteDatabase database) {
        this.database = database;
    }

}
