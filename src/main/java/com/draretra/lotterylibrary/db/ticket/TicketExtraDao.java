/*
 * Stores a ticket's extras, each an Order with a code and a name, in ticket_extra and reads them
 * back into the ticket. Inserts use the ticket id held by the instance; loading replaces it with
 * the ticket's sequence. When loading is given a draw id other than -1, each extra is also passed
 * to ExtraWinningDao before being added. Rows are read in extra_id order, which follows insert
 * order because the ids are autoincremented.
 */
package com.draretra.lotterylibrary.db.ticket;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.draretra.lotterylibrary.database.table.BaseTable;
import com.draretra.lotterylibrary.db.winning.ExtraWinningDao;
import com.draretra.lotterylibrary.f.d.order.Order;
import com.draretra.lotterylibrary.f.d.slip.Ticket;

import java.util.List;

public class TicketExtraDao extends BaseTable<Order> {


    /**
     * Ticket id written with each insert; overwritten by loadExtrasForDraw.
     */
    private long ticketId;

    public TicketExtraDao(SQLiteDatabase db, long ticketId) {
        super(db);
        this.ticketId = ticketId;
    }

    // -1 marks an unset ticket id
    public TicketExtraDao(SQLiteDatabase db) {
        this(db, -1L);
    }

    /**
     * The Order's name lives in the value column, and its id is the row id assigned at insert.
     */
    private Order readExtra(Cursor c) {
        long id = c.getLong(c.getColumnIndex("extra_id"));
        String code = c.getString(c.getColumnIndex("code"));
        String name = c.getString(c.getColumnIndex("value"));
        return new Order(id, code, name);
    }

    public static void createTable(SQLiteDatabase db) {
      // AUTOINCREMENT hands out rising ids that are never reused, which the load ordering depends
      // on.
      String sql = "CREATE TABLE ticket_extra (" +
          "extra_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
          "ticket_id INTEGER NOT NULL, " +
          "code TEXT NOT NULL, " +
          "value TEXT NOT NULL, " +
          "FOREIGN KEY(ticket_id) REFERENCES ticket(_id) ON DELETE CASCADE ON UPDATE RESTRICT" +
          ");";
      db.execSQL(sql);
    }

    public long insertExtra(Order extra) {
        ContentValues values = new ContentValues();
        values.put("ticket_id", ticketId);
        values.put("code", extra.getCode());
        values.put("value", extra.getName());
        // Returns the new extra_id; a null code or name breaks the NOT NULL rule and insertOrThrow
        // throws.
        return database.insertOrThrow("ticket_extra", null, values);
    }

    /**
     * No transaction wraps the loop and the returned ids are dropped; a failure part way leaves
     * earlier extras stored.
     */
    public void insertAll(List<Order> extras) {
        for (Order extra : extras) {
            insertExtra(extra);
        }
    }

    public void loadExtras(Ticket ticket) {
        // Passes -1 so no winnings are looked up.
        loadExtrasForDraw(ticket, -1L);
    }

    public void loadExtrasForDraw(Ticket ticket, long drawId) {
        // The ticket's sequence is the ticket id under which its extras were stored.
        ticketId = ticket.getSequence();
        Cursor ex = null;
        try {
            ex = database.query("ticket_extra", new String[]{"extra_id", "code", "value"},
                    "ticket_id = ?", new String[]{String.valueOf(ticketId)},
                    null, null, "extra_id ASC ");
            if (ex.moveToFirst()) {
              // Created only once a row exists and shared by all rows of this load.
              ExtraWinningDao extraWinningDao = new ExtraWinningDao(database);
              do {
                Order extra = readExtra(ex);
                // winnings are only looked up when a draw id was given
                if(drawId != -1L){
                    extraWinningDao.findExtraWinning(extra, drawId);
                }
                ticket.getExtras().add(extra);
              } while (ex.moveToNext());
            }

        } finally {
            if (ex != null && !ex.isClosed())
                ex.close();
        }
    }


}
