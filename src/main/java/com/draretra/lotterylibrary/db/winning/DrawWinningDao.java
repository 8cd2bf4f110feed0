/*
 * Stores per-grid prize amounts for each draw in draw_winning and answers sums and lookups over
 * them. Amounts are stored as cents; findWinning converts them back with fromCents, while the sum
 * methods return raw cents, which TicketDao adds to ExtraWinningDao's sums. Every sum goes through
 * querySum, which runs one aggregate query and returns its single value, or 0 when the cursor has
 * no row.
 */
package com.draretra.lotterylibrary.db.winning;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.draretra.lotterylibrary.database.table.BaseTable;
import com.draretra.lotterylibrary.database.util.MoneyUtils;
import com.draretra.lotterylibrary.f.d.slip.BetSlip;
import com.draretra.lotterylibrary.stake.Prize;

public class DrawWinningDao extends BaseTable<Prize>
{
	public DrawWinningDao(SQLiteDatabase database)
	{
		super(database);
	}

	/**
	 * An aggregate SUM yields one row, holding NULL when nothing matches; the 0 branch covers a
	 * cursor with no row at all.
	 */
	private long querySum(String sql) {
		Cursor cursor = database.rawQuery(sql, null);
		long value;

		try {
			if (!cursor.moveToFirst()) {
				value = 0;
			} else {
				value = cursor.getLong(0);
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return value;
	}
	public static void createTable(SQLiteDatabase db) {
		// No primary key or unique constraint is declared, so one draw and grid may have several
		// rows; findWinning reads only the first.
		db.execSQL("CREATE TABLE draw_winning ("
				+ "draw_id INTEGER NOT NULL,"
				+ "ticket_id INTEGER NOT NULL,"
				+ "grid_id INTEGER NOT NULL,"
				+ "amount INTEGER NOT NULL , "
				+ "rank_details TEXT DEFAULT '', "
				+ "FOREIGN KEY(draw_id) REFERENCES draw(_id) ON DELETE CASCADE ON UPDATE RESTRICT, "
				+ "FOREIGN KEY(ticket_id) REFERENCES ticket(_id) ON DELETE CASCADE ON UPDATE RESTRICT, "
				+ "FOREIGN KEY(grid_id) REFERENCES ticket_grid(grid_id) ON DELETE CASCADE ON UPDATE RESTRICT"
				+ ");");
	}
	public long sumByDraw(long drawId) {
		// Raw cents across all tickets of the draw.
		return querySum("SELECT SUM(amount)  FROM draw_winning WHERE draw_id = " + drawId);
	}

	/**
	 * Sum of the draw winnings of a ticket
	 * @return Sum
	 */
	public long sumByTicket(long ticketId) {
		return querySum("SELECT SUM(amount)  FROM draw_winning WHERE ticket_id = " + ticketId);
	}
	public long sumByTicketAndDraw(long ticketId, long drawId) {
		// TicketDao.findTickets uses this to total a ticket's winnings when a single draw is
		// requested.
		return querySum("SELECT SUM(amount)  FROM draw_winning WHERE ticket_id = " + ticketId+ " AND draw_id = " + drawId);
	}
	public long countByDraw(long drawId) {
		// Counts matching rows through a bound parameter rather than by summing.
		return DatabaseUtils.queryNumEntries(database, "draw_winning", "draw_id =? ", new String[]{String.valueOf(drawId)});
	}
	/**
	 * -1 only for null input. insertOrThrow throws on a failed insert. The amount is stored with
	 * MoneyUtils.toCents and read back with fromCents.
	 */
	public long insertWinning(Prize winning) {
		if (winning == null) {
			return -1;
		}

		ContentValues values = new ContentValues();
		values.put("draw_id", winning.getDrawId());
		values.put("ticket_id", winning.getTicketId());
		values.put("grid_id", winning.getGridId());
		values.put("amount", MoneyUtils.toCents(winning.getAmount()));
		values.put("rank_details", winning.getDescription());

		return database.insertOrThrow("draw_winning", null, values);
	}
	/**
	 * Returns the first row for this draw and grid as a Prize and also attaches it to the grid
	 * through setPlan. With no row, null is returned and the grid is left unchanged.
	 */
	public Prize findWinning(BetSlip grid, long drawId) {
		Prize winning = null;
		Cursor cursor = null;

		try {
			cursor = database.query("draw_winning",
					new String[] {"draw_id", "ticket_id", "amount", "rank_details"},
					"draw_id = ? AND grid_id = ? ",
					new String[] {String.valueOf(drawId), String.valueOf(grid.getSlipId())},
					null, null, null);

			if (cursor.moveToFirst()) {
				winning = new Prize();
				winning.setAmount(MoneyUtils.fromCents(cursor.getLong(cursor.getColumnIndex("amount"))));
				winning.setDrawId(cursor.getLong(cursor.getColumnIndex("draw_id")));
				winning.setTicketId(cursor.getLong(cursor.getColumnIndex("ticket_id")));
				// grid_id is not selected, so it is taken from the argument.
				winning.setGridId(grid.getSlipId());
				winning.setDescription(cursor.getString(cursor.getColumnIndex("rank_details")));

				grid.setPlan(winning);
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return winning;
	}
}
