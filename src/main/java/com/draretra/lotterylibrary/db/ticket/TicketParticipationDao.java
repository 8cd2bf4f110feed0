/*
 * Records which draws a ticket takes part in, each a DrawSchedule holding a weekday and a draw
 * time, in ticket_participation. The day is stored as the Weekday's label text and the time as its
 * DrawTime code; readParticipation rebuilds them with Weekday.valueOf and DrawTime.fromCode.
 * Inserts use the ticket id held by the instance, and loading replaces it with the ticket's
 * sequence before appending the rows to the ticket's schedules.
 */
package com.draretra.lotterylibrary.db.ticket;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.draretra.lotterylibrary.database.table.BaseTable;
import com.draretra.lotterylibrary.f.d.slip.DrawSchedule;
import com.draretra.lotterylibrary.f.d.slip.DrawTime;
import com.draretra.lotterylibrary.f.d.slip.Ticket;
import com.draretra.lotterylibrary.f.d.slip.Weekday;

import java.util.List;

public class TicketParticipationDao extends BaseTable<DrawSchedule> {

    /**
     * Ticket id written with each participation; overwritten by loadParticipations.
     */
    private long ticketId;


    public TicketParticipationDao(SQLiteDatabase db, long ticketId) {
        super(db);
        this.ticketId = ticketId;
    }

    // -1 marks an unset ticket id
    public TicketParticipationDao(SQLiteDatabase db) {
        this(db, -1L);
    }

    /**
     * The stored label has to be text Weekday.valueOf accepts, or rebuilding the day fails on
     * load.
     */
    private DrawSchedule readParticipation(Cursor c) {
        Weekday day = Weekday.valueOf (c.getString(c.getColumnIndex("participation_day")));
        DrawTime time =  DrawTime.fromCode(c.getInt(c.getColumnIndex("participation_specific")));
        return new DrawSchedule(day, time);
    }

    public static void createTable(SQLiteDatabase db) {
      // The key lets each day and time pair be stored once per ticket; participation_specific
      // becomes 0 only when an insert leaves it out, which insertParticipation never does.
      String sql =
          "CREATE TABLE ticket_participation (" +
              "ticket_id INTEGER NOT NULL, " +
              "participation_day TEXT NOT NULL," +
              "participation_specific INTEGER NOT NULL DEFAULT 0, " +
              "PRIMARY KEY (ticket_id," +
              "participation_day," +
              "participation_specific)," +
              "FOREIGN KEY(ticket_id) REFERENCES ticket(_id) ON DELETE CASCADE ON UPDATE RESTRICT" +
              ");";
      db.execSQL(sql);
    }

    public long insertParticipation(DrawSchedule p) {
        // A null schedule writes nothing and returns -1.
        if(p == null)
            return -1l;
        ContentValues values = new ContentValues();
        values.put("ticket_id", ticketId);
        values.put("participation_day", p.getDay().getLabel());
        values.put("participation_specific", p.getTime().getCode());
        // Returns the new row id and throws if the same day and time is already stored for the
        // ticket.
        return database.insertOrThrow("ticket_participation", null, values);
    }

    /**
     * Null entries are skipped, return values dropped, and no transaction wraps the loop.
     */
    public void insertParticipations(List<DrawSchedule> participations) {
        for(DrawSchedule p : participations){
            insertParticipation(p);
        }
    }

    /**
     * Replaces ticketId with the ticket's sequence. Rows are added to ticket.getSchedules(), in no
     * fixed order.
     */
    public void loadParticipations(Ticket ticket) {
        this.ticketId = ticket.getSequence();
        Cursor ex = null;
        try {
            ex = database.query("ticket_participation", new String[]{"participation_day", "participation_specific"},
                "ticket_id = ?", new String[]{String.valueOf(ticketId)},
                null, null, null);
            // An empty result leaves the ticket's schedules untouched.
            if (ex.moveToFirst()) {
                do {
                    DrawSchedule p = readParticipation(ex);
                    ticket.getSchedules().add(p);
                } while (ex.moveToNext());
            }

        } finally {
            // Closed in the finally, so the cursor is released even when a row fails to parse.
            if (ex != null && !ex.isClosed())
                ex.close();
        }
    }


}
