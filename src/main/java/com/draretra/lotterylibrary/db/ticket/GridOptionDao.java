/*
 * Keeps a grid's named options, each a Pick holding two strings, in the grid_option table and
 * reads them back into a BetSlip's pick list. As with the other grid DAOs, the instance carries
 * one grid id: the constructor sets it for insertOptions, and loadOptions overwrites it with the
 * slip's id before querying. Insertion compiles one statement and rebinds it for each Pick;
 * loading maps each row through readOption and appends it.
 */
package com.draretra.lotterylibrary.db.ticket;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.draretra.lotterylibrary.database.table.BaseTable;
import com.draretra.lotterylibrary.f.d.slip.BetSlip;
import com.draretra.lotterylibrary.f.d.slip.Pick;

import java.util.List;

public class GridOptionDao extends BaseTable<Pick> {

    /**
     * Grid id used by insertOptions; replaced on every loadOptions call.
     */
    private long gridId;

    public GridOptionDao(SQLiteDatabase db, long gridId) {
        super(db);
        this.gridId = gridId;
    }

    // -1 marks an unset grid id
    public GridOptionDao(SQLiteDatabase db) {
        this(db, -1L);
    }



    /**
     * The name column becomes the primary value and value the secondary, mirroring the bindings in
     * insertOptions.
     */
    private Pick readOption(Cursor c) {
        Pick option = new Pick();
        option.setPrimary(c.getString(c.getColumnIndex("name")));
        option.setSecondary(c.getString(c.getColumnIndex("value")));
        return option;
    }

    public static void createTable(SQLiteDatabase db) {
      // Because value is part of the key, one name can appear with several values, but each name
      // and value pair only once per grid.
      String sql = "CREATE TABLE grid_option (" +
          "grid_id INTEGER NOT NULL, " +
          "name TEXT NOT NULL, " +
          "value TEXT DEFAULT '', " +
          "PRIMARY KEY (grid_id," +
          "name,value)," +
          "FOREIGN KEY(grid_id) REFERENCES ticket_grid(grid_id) ON DELETE CASCADE ON UPDATE RESTRICT" +
          ");";
      db.execSQL(sql);
    }


    public void insertOptions(List<Pick> options) {
        final String sql = "INSERT INTO grid_option(" +
            "grid_id, "+
            "name, "+
            "value)"+
            " VALUES (?, ?, ?);";
        SQLiteStatement statement = database.compileStatement (sql);
        try {
            for(Pick option : options){
                // Cleared per row so no value from the previous Pick stays bound.
                statement.clearBindings();
                statement.bindLong(1, this.gridId);
                // Android's bindString rejects null, so a Pick with a null primary or secondary
                // string stops the loop with an exception; rows before it stay inserted.
                statement.bindString(2, option.getPrimary());
                statement.bindString(3, option.getSecondary());
                statement.execute();
            }
        } finally {
            statement.close();
        }
    }


    public void loadOptions(BetSlip grid) {
        // Binds this instance to the slip being filled, as the insert path expects.
        this.gridId = grid.getSlipId();
        Cursor ex = null;
        try {
            ex = database.query("grid_option", new String[]{"name", "value"},
                    "grid_id = ?", new String[]{String.valueOf(gridId)},
                    null, null, null);
            if (ex.moveToFirst()) {
                do {
                    Pick option = readOption(ex);
                    // Rows are appended straight to the list returned by getPicks, so that list
                    // has to accept additions.
                    grid.getPicks().add(option);
                } while (ex.moveToNext());
            }

        } finally {
            if (ex != null && !ex.isClosed())
                ex.close();
        }
    }

}
