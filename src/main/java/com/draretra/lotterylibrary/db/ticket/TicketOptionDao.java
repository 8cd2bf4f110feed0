/*
 * Keeps a ticket's name and value options, held as Selection objects, in ticket_option and reads
 * them back into the ticket. A Selection's numbers string is stored as the name and its bonus
 * string as the value. The instance carries one ticket id: set by the constructor for inserting,
 * replaced by the ticket's sequence in loadOptions. Inserts reuse one compiled statement, and
 * loads map rows through readTicketOption and append them to the ticket's selections.
 */
package com.draretra.lotterylibrary.db.ticket;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.draretra.lotterylibrary.database.table.BaseTable;
import com.draretra.lotterylibrary.f.d.slip.Selection;
import com.draretra.lotterylibrary.f.d.slip.Ticket;

import java.util.List;

public class TicketOptionDao extends BaseTable<Selection> {

    /**
     * Ticket id for inserted rows; overwritten on every load.
     */
    private long ticketId;

    public TicketOptionDao(SQLiteDatabase db, long ticketId) {
        super(db);
        this.ticketId = ticketId;
    }

    // -1 marks an unset ticket id
    public TicketOptionDao(SQLiteDatabase db) {
        this(db, -1L);
    }

    /**
     * name feeds setNumbers and value feeds setBonus, the reverse of the insert bindings.
     */
    private Selection readTicketOption(Cursor c) {
        Selection option = new Selection();
        option.setNumbers (c.getString(c.getColumnIndex("name")));
        option.setBonus (c.getString(c.getColumnIndex("value")));
        return option;
    }

    public static void createTable(SQLiteDatabase db) {
      // With value in the key, each name and value pair is stored once per ticket; repeating a
      // pair makes execute throw.
      String sql =
          "CREATE TABLE ticket_option (" +
              "ticket_id INTEGER NOT NULL, " +
              "name TEXT NOT NULL, " +
              "value TEXT DEFAULT '', " +
              "PRIMARY KEY (ticket_id," +
              "name," +
              "value)," +
              "FOREIGN KEY(ticket_id) REFERENCES ticket(_id) ON DELETE CASCADE ON UPDATE RESTRICT" +
              ");";
      db.execSQL(sql);
    }

    public void insertOptions(List<Selection> options) {
        final String sql =
            "INSERT INTO ticket_option(" +
                "ticket_id, "+
                "name, "+
                "value)"+
                " VALUES (?, ?, ?);";
        // Compiled once and closed in the finally, even when a row fails.
        SQLiteStatement statement = database.compileStatement (sql);
        try {
            for(Selection option : options){
                statement.clearBindings();
                statement.bindLong(1, this.ticketId);
                // bindString rejects null, so a Selection without numbers or bonus aborts the
                // remaining inserts.
                statement.bindString(2, option.getNumbers());
                statement.bindString(3, option.getBonus());
                statement.execute();
            }
        } finally {
            statement.close();
        }
    }

    public void loadOptions(Ticket ticket) {
        // Uses the ticket's sequence as the ticket id, matching how its options were stored.
        this.ticketId = ticket.getSequence();
        Cursor ex = null;
        try {
            ex = database.query("ticket_option", new String[]{"name", "value"},
                "ticket_id = ?", new String[]{String.valueOf(ticketId)},
                null, null, null);
            if (ex.moveToFirst()) {
                do {
                    Selection option = readTicketOption(ex);
                    // Rows come back in no set order and are appended to the ticket's existing
                    // selections.
                    ticket.getSelections().add(option);
                } while (ex.moveToNext());
            }

        } finally {
            if (ex != null && !ex.isClosed())
                ex.close();
        }
    }


}
