/*
 * Keeps the number selections of one ticket grid in the grid_number table and reads them back into
 * a BetSlip. Each DAO works under one grid id, set by the constructor for inserting or overwritten
 * by loadNumbers from the slip it fills. insertNumbers writes every OrderLine under that id, so it
 * must be built with the id of an existing ticket_grid row, which the foreign key ties each number
 * to. Loading turns each row into an OrderLine through readNumber and appends it to the slip.
 */
package com.draretra.lotterylibrary.db.ticket;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.draretra.lotterylibrary.database.table.BaseTable;
import com.draretra.lotterylibrary.f.d.order.OrderLine;
import com.draretra.lotterylibrary.f.d.order.OrderType;
import com.draretra.lotterylibrary.f.d.slip.BetSlip;

import java.util.List;

public class GridNumberDao extends BaseTable<OrderLine> {


    /**
     * Grid id that inserted rows are written under; loadNumbers replaces it, so an instance used
     * to load and then insert writes under the last loaded slip's id.
     */
    private long gridId;


    public GridNumberDao(SQLiteDatabase db, long gridId) {
        super(db);
        this.gridId = gridId;
    }

    // -1 marks an unset grid id
    public GridNumberDao(SQLiteDatabase db) {
        this(db, -1L);
    }

    /**
     * Expects the cursor to hold number_type and number, as the loadNumbers query selects; the
     * type code is mapped back with OrderType.fromCode and both columns are read as shorts.
     */
    private OrderLine readNumber(Cursor c) {
        OrderLine selection = new OrderLine();
        selection.setType(OrderType.fromCode(c.getShort(c.getColumnIndex(
            "number_type"))));
        selection.setCount(c.getShort(c.getColumnIndex("number")));
        return selection;
    }

    public static void createTable(SQLiteDatabase db) {
      // The key spans all three columns, so a grid can hold a given number of a given type only
      // once.
      String sql =
          "CREATE TABLE grid_number (" +
              "grid_id INTEGER NOT NULL, " +
              "number_type INTEGER NOT NULL, " +
              "number INTEGER NOT NULL, " +
              "PRIMARY KEY (grid_id," +
              "number_type,number),"+
              "FOREIGN KEY(grid_id) REFERENCES ticket_grid(grid_id) ON DELETE CASCADE ON UPDATE RESTRICT" +
              ");";
      db.execSQL(sql);
    }

    public void insertNumbers(List<OrderLine> list) {
        final String sql =
            "INSERT INTO grid_number(" +
            "grid_id, "+
            "number_type, " +
            "number)"+
            " VALUES (?, ?, ?);";
        // One compiled statement serves every row and is closed in the finally even if a row
        // fails; a duplicate number makes execute throw, leaving earlier rows written.
        SQLiteStatement statement = database.compileStatement (sql);
        try {
            for(OrderLine number : list){
                // Clearing before each row means no bound value can leak from the previous number.
                statement.clearBindings();
                statement.bindLong(1, this.gridId);
                // The type is stored as its numeric code, the form readNumber expects.
                statement.bindLong(2, number.getType().getCode());
                statement.bindLong(3, number.getCount());
                statement.execute();
            }
        } finally {
            statement.close();
        }

    }

    public void loadNumbers(BetSlip grid) {
        // Adopts the slip's id, so a later insertNumbers on this instance targets the same slip.
        this.gridId = grid.getSlipId();
        Cursor ex = null;
        try {
            ex = database.query("grid_number", new String[]{"number_type", "number"},
                    "grid_id = ?", new String[]{String.valueOf(gridId)},
                    null, null, null);
            // An empty result skips the loop and leaves the slip unchanged.
            if (ex.moveToFirst()) {
                do {
                    OrderLine selection = readNumber(ex);
                    grid.addSelection(selection);
                } while (ex.moveToNext());
            }

        } finally {
            // The null check covers a query that throws before the cursor is assigned.
            if (ex != null && !ex.isClosed())
                ex.close();
        }
    }


}
