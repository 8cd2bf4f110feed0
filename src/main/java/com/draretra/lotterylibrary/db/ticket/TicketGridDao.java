/*
 * Stores the grids of a ticket in ticket_grid and assembles full grids on load. insertGrid first
 * writes the grid row to get its generated id, then hands that id to new GridNumberDao and
 * GridOptionDao instances so the grid's numbers and picks land under it. loadGridsForDraw reads
 * the ticket's grid ids in ascending order, builds a BetSlip for each, lets shared number and
 * option DAOs fill it (each rebinds its grid id from the slip), optionally looks up winnings for a
 * draw, and appends the slip to the ticket's bets.
 */
package com.draretra.lotterylibrary.db.ticket;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.draretra.lotterylibrary.database.table.BaseTable;
import com.draretra.lotterylibrary.db.winning.DrawWinningDao;
import com.draretra.lotterylibrary.f.d.slip.BetSlip;
import com.draretra.lotterylibrary.f.d.slip.Ticket;

import java.util.List;

public class TicketGridDao extends BaseTable<BetSlip> {

    /**
     * Ticket id new grids are attached to; replaced by loadGridsForDraw.
     */
    private long ticketId;


    public TicketGridDao(SQLiteDatabase db, long ticketId) {
        super(db);
        this.ticketId = ticketId;
    }

    // -1 marks an unset ticket id
    public TicketGridDao(SQLiteDatabase db) {
        this(db, -1L);
    }

    /**
     * Only the id is read here; numbers, picks and winnings are filled in by the loader
     * afterwards.
     */
    private BetSlip readGrid(Cursor c) {
        long id = c.getLong(c.getColumnIndex("grid_id"));
        return new BetSlip(id);
    }

    public static void createTable(SQLiteDatabase db) {
      // A grid row owns its number and option rows, which cascade on delete from it just as grids
      // cascade from their ticket.
      String sql = "CREATE TABLE ticket_grid (" +
          "grid_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
          "ticket_id INTEGER NOT NULL, " +
          "FOREIGN KEY(ticket_id) REFERENCES ticket"
          + "(_id) ON DELETE CASCADE ON UPDATE RESTRICT" +
          ");";
      db.execSQL(sql);
    }

    public long insertGrid(BetSlip grid) {
        // A null grid writes nothing and yields -1, so insertGrids simply passes over null
        // entries.
        if(grid == null)
            return -1l;
        ContentValues values = new ContentValues();
        values.put("ticket_id", ticketId);
        // The grid row must come first because its children need the generated id; if the insert
        // throws, no child rows are written.
        long gridId = database.insertOrThrow("ticket_grid", null, values);
        // For example, a new grid id of 7 makes every selection and pick of this slip carry
        // grid_id 7.
        new GridNumberDao(database, gridId).insertNumbers(grid.getSelections());
        new GridOptionDao(database, gridId).insertOptions(grid.getPicks());
        return gridId;
    }

    /**
     * Runs without a transaction and drops the returned ids.
     */
    public void insertGrids ( List<BetSlip> list){
        for(BetSlip grid : list) {
            insertGrid(grid);
        }
    }

    public void loadGrids(Ticket ticket) {
        loadGridsForDraw(ticket, -1L);
    }

    public void loadGridsForDraw(Ticket ticket, long drawId) {
        ticketId = ticket.getSequence();
        Cursor ex = null;
        try {
            String selection = "ticket_id = ? ";
            ex = database.query("ticket_grid", new String[]{"grid_id"},
                selection, new String[]{String.valueOf(ticketId)}, null,
                null, "grid_id ASC ");
            if (ex.moveToFirst()) {
                // Built with the unset id; each load call sets the id from the grid being filled.
                GridNumberDao numberDao = new GridNumberDao(database);
                GridOptionDao optionDao = new GridOptionDao(database);
                DrawWinningDao winningDao = new DrawWinningDao(database);
                do {
                    BetSlip grid = readGrid(ex);
                    numberDao.loadNumbers(grid);
                    optionDao.loadOptions(grid);
                    // winnings are only looked up when a draw id was given
                    if(drawId != -1L){
                        winningDao.findWinning(grid, drawId);
                    }
                    ticket.getBets().add(grid);
                } while (ex.moveToNext());
            }

        } finally {
            if (ex != null && !ex.isClosed())
                ex.close();
        }
    }


}
