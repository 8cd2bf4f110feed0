/*
 * Keeps per-draw winnings of ticket extras in extra_winning as cents. It offers the same sum
 * queries as DrawWinningDao, keyed by extra_id instead of grid. querySum returns a single
 * aggregate value or 0, and TicketDao adds these sums to the draw sums for a ticket's total.
 * findExtraWinning returns nothing; it hands its result to the Order through setDetail.
 */
package com.draretra.lotterylibrary.db.winning;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.draretra.lotterylibrary.database.table.BaseTable;
import com.draretra.lotterylibrary.database.util.MoneyUtils;
import com.draretra.lotterylibrary.f.d.order.Order;
import com.draretra.lotterylibrary.stake.Winning;

public class ExtraWinningDao extends BaseTable<Winning>
{
	public ExtraWinningDao(SQLiteDatabase database)
	{
		super(database);
	}

	/**
	 * SUM yields one row even when nothing matches; the 0 branch covers a cursor with no row.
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
		// No primary key is declared, so one draw and extra may have several rows;
		// findExtraWinning reads only the first.
		db.execSQL("CREATE TABLE extra_winning ("
				+ "draw_id INTEGER NOT NULL,"
				+ "ticket_id INTEGER NOT NULL,"
				+ "extra_id INTEGER NOT NULL,"
				+ "amount INTEGER NOT NULL , "
				+ "FOREIGN KEY(draw_id) REFERENCES draw(_id) ON DELETE CASCADE ON UPDATE RESTRICT, "
				+ "FOREIGN KEY(ticket_id) REFERENCES ticket(_id) ON DELETE CASCADE ON UPDATE RESTRICT, "
				+ "FOREIGN KEY(extra_id) REFERENCES ticket_extra(extra_id) ON DELETE CASCADE ON UPDATE RESTRICT"
				+ ");");
	}

	public long sumByDraw(long drawId) {
		return querySum("SELECT SUM(amount)  FROM extra_winning WHERE draw_id = " + drawId);
	}
	public long sumByTicket(long ticketId) {
		// Raw cents; TicketDao.applyWinnings adds this to DrawWinningDao.sumByTicket.
		return querySum("SELECT SUM(amount)  FROM extra_winning WHERE ticket_id = " + ticketId);
	}
	public long sumByTicketAndDraw(long ticketId, long drawId) {
		return querySum("SELECT SUM(amount)  FROM extra_winning WHERE ticket_id = " + ticketId+ " AND draw_id = " + drawId);
	}
	/**
	 * Returns -1 for null input, otherwise the new row id; a failed insert throws from
	 * insertOrThrow.
	 */
	public long insertExtraWinning(Winning winning) {
		if (winning == null) {
			return -1;
		}

		ContentValues values = new ContentValues();
		values.put("draw_id", winning.getDrawId());
		values.put("ticket_id", winning.getTicketId());
		values.put("extra_id", winning.getExtraId());
		values.put("amount", MoneyUtils.toCents(winning.getAmount()));

		return database.insertOrThrow("extra_winning", null, values);
	}
	/**
	 * Looks up the first row for this draw and extra and attaches it to the extra through
	 * setDetail. With no row, the extra is left unchanged and the caller cannot tell from a return
	 * value.
	 */
	public void findExtraWinning(Order extra, long drawId) {
		Cursor cursor = null;

		try {
			cursor = database.query("extra_winning",
					new String[] {"draw_id", "ticket_id", "amount"},
					"draw_id = ? AND extra_id = ? ",
					new String[] {String.valueOf(drawId), String.valueOf(extra.getId())},
					null, null, null);

			if (cursor.moveToFirst()) {
				Winning winning = new Winning();
				winning.setAmount(MoneyUtils.fromCents(cursor.getLong(cursor.getColumnIndex("amount"))));
				winning.setDrawId(cursor.getLong(cursor.getColumnIndex("draw_id")));
				winning.setTicketId(cursor.getLong(cursor.getColumnIndex("ticket_id")));
				// extra_id is not selected, so it is taken from the argument.
				winning.setExtraId(extra.getId());

				extra.setDetail(winning);
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}

}
