/*
 * Stores lottery tickets in the SQLite table ticket and reads them back as Ticket objects.
 * insertTicket writes the ticket row, then passes the new _id to the participation, option, grid
 * and extra DAOs for the child rows. findTickets builds one SELECT from a ResultQuery and fills
 * each ticket through those same DAOs. The winnings column is a cached total in cents that
 * applyWinnings recomputes from DrawWinningDao and ExtraWinningDao, so it is current only after
 * recalculateWinning(s) runs. findSubscriptionAlerts and markAlerted share the
 * subscription_end_alerted flag: a caller finds the due tickets, then marks them so the next find
 * skips them.
 */
package com.draretra.lotterylibrary.db.ticket;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.draretra.lotterylibrary.core.exception.CoreLotteryLibException;
import com.draretra.lotterylibrary.database.table.BaseTable;
import com.draretra.lotterylibrary.db.winning.DrawWinningDao;
import com.draretra.lotterylibrary.db.winning.ExtraWinningDao;
import com.draretra.lotterylibrary.database.util.BoolConverter;
import com.draretra.lotterylibrary.database.util.DateConverter;
import com.draretra.lotterylibrary.database.util.MoneyUtils;
import com.draretra.lotterylibrary.f.d.ticket.GameCode;
import com.draretra.lotterylibrary.f.d.slip.DrawSchedule;
import com.draretra.lotterylibrary.f.d.slip.Ticket;
import com.draretra.lotterylibrary.loader.result.ResultQuery;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class TicketDao extends BaseTable<Ticket>
{
	public TicketDao(SQLiteDatabase database)
	{
		super(database);
	}

	/**
	 * Only findTickets calls this, and its guard ensures that either one lottery or a ticket id is
	 * set. One of the first two clauses therefore always opens the WHERE that the later AND
	 * clauses extend.
	 */
	private String buildQuery(ResultQuery query) {
		String sqlQuery = "SELECT _id, lottery_id, name, valid_from, valid_to, subscription_end_alert, winnings"
				+ " FROM ticket";
		if (query.getItems().size() > 0) {
			sqlQuery += " WHERE lottery_id IN (" + joinLotteryIds(query.getItems()) + ") ";
		}

		if (query.getMinId() != -1) {
			// getMinId is used as an exact ticket _id. It is joined with AND when the lottery
			// filter has already opened the WHERE.
			sqlQuery += query.getItems().size() > 0 ? " AND _id = " + query.getMinId() : " WHERE _id = " + query.getMinId();
		}

		if (query.getStartDate() != null) {
			long dateMillis = DateConverter.toMillis(query.getStartDate());
			// A ticket matches when the start date falls inside its validity range, both ends
			// inclusive, compared as millis.
			sqlQuery += " AND valid_from <= " + dateMillis + " AND valid_to >= " + dateMillis;
		}

		// Keeps tickets with at least one participation row whose day label is among the requested
		// schedules.
		if (query.getResults().size() > 0) {
			sqlQuery += " AND EXISTS (SELECT participation_day FROM ticket_participation "
					+ " WHERE ticket_id = ticket._id AND participation_day IN "
					+ " (" + joinParticipationDays(query.getResults()) + ")) ";
		}

		if (query.getLimit() != -1) {
			// getLimit carries a draw id here: only tickets that have a draw_winning row for that
			// draw are kept.
			sqlQuery += " AND EXISTS (SELECT amount FROM draw_winning WHERE draw_id = " + query.getLimit() + " AND ticket_id = ticket._id )";
		}

		// Tickets that end latest come first; ties fall back to the earliest start, then to the
		// name.
		sqlQuery += " ORDER BY valid_to DESC, valid_from ASC , name ASC ";

		return sqlQuery;
	}

	/**
	 * Builds the comma list for the IN clause, e.g. codes 3 and 7 give "3,7". buildQuery checks
	 * the size first, so an empty list is never used.
	 */
	private String joinLotteryIds(List<GameCode> lotteries) {
		StringBuilder ids = new StringBuilder();
		for (GameCode current : lotteries) {
			if (ids.length() > 0) {
				ids.append(",");
			}
			ids.append(current.getCode());
		}
		return ids.toString();
	}
	private String joinParticipationDays(List<DrawSchedule> participationDays) {
		String participationDaysIds = "";
		for (DrawSchedule current : participationDays) {
			if (participationDaysIds.length() > 0) {
				participationDaysIds += ",";
			}
			// Each label is wrapped in single quotes so it compares as an SQL text literal.
			participationDaysIds += "'" + current.getDay().getLabel() + "'";
		}
		return participationDaysIds;
	}
	public static void createTable(SQLiteDatabase db) {
		// Dates are stored as INTEGER millis via DateConverter, booleans as 0/1 and winnings as
		// cents.
		db.execSQL("CREATE TABLE ticket ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "lottery_id INTEGER NOT NULL,"
				+ "valid_from INTEGER NOT NULL,"
				+ "valid_to INTEGER NOT NULL,"
				+ "name TEXT DEFAULT '' ,"
				+ "subscription_end_alert INTEGER NOT NULL DEFAULT 1, " +
				"subscription_end_alerted INTEGER NOT NULL DEFAULT 0 , "+
				"winnings INTEGER DEFAULT 0 " +
				");");

		// Supports the lottery_id filters in findTickets and findSubscriptionAlerts.
		db.execSQL("CREATE INDEX TICKET_LOTTERY_TYPE ON ticket( lottery_id);");
	}
	private Ticket readTicket(Cursor cursor, List<GameCode> lotteries) {
		// Starts with a GameCode that has the stored code and an empty label. If the caller's list
		// holds an equal GameCode, that instance is used instead, so the ticket carries the
		// caller's object.
		GameCode lottery = new GameCode(cursor.getShort(cursor.getColumnIndex("lottery_id")), "");
		if (lotteries.indexOf(lottery) >= 0) {
			lottery = lotteries.get(lotteries.indexOf(lottery));
		}
		long id = cursor.getLong(cursor.getColumnIndex("_id"));
		Ticket ticket = new Ticket(lottery, id);
		ticket.setNote(cursor.getString(cursor.getColumnIndex("name")));
		ticket.setStartDate(DateConverter.toLocalDate(cursor.getLong(cursor.getColumnIndex("valid_from"))));
		ticket.setEndDate(DateConverter.toLocalDate(cursor.getLong(cursor.getColumnIndex("valid_to"))));
		// The alert flag becomes the ticket's active flag; insertTicket writes it back from
		// isActive.
		ticket.setActive(BoolConverter.toBoolean(cursor.getInt(cursor.getColumnIndex("subscription_end_alert"))));
		// This is the cached cent total from applyWinnings, so it reflects winnings only as of the
		// last recalculation.
		ticket.setTotal(MoneyUtils.fromCents(cursor.getLong(cursor.getColumnIndex("winnings"))));
		return ticket;
	}
	/**
	 * Fills only the id, note and end date, the columns findSubscriptionAlerts selects. The
	 * caller's lottery is reused because the query already filters on it.
	 */
	private Ticket readAlertTicket(Cursor cursor, GameCode lottery) {
		long id = cursor.getLong(cursor.getColumnIndex("_id"));
		Ticket ticket = new Ticket(lottery, id);
		ticket.setNote(cursor.getString(cursor.getColumnIndex("name")));
		ticket.setEndDate(DateConverter.toLocalDate(cursor.getLong(cursor.getColumnIndex("valid_to"))));
		return ticket;
	}
	private void applyWinnings(List<Ticket> tickets) {
		DrawWinningDao winningDao = new DrawWinningDao(database);
		ExtraWinningDao extraWinningDao = new ExtraWinningDao(database);
		for (Ticket ticket : tickets) {
			// The total is all draw winnings plus all extra winnings of the ticket, in cents: e.g.
			// 1200 + 300 stores 1500, which readTicket turns back via MoneyUtils.fromCents.
			long ticketWinning = winningDao.sumByTicket(ticket.getSequence()) + extraWinningDao.sumByTicket(ticket.getSequence());
			ContentValues contentValues = new ContentValues();
			contentValues.put("winnings", String.valueOf(ticketWinning));
			// Runs one update per ticket; a ticket whose id has no row changes nothing.
			database.update("ticket", contentValues, "_id = " + ticket.getSequence(), null);
		}
	}
	public boolean deleteTicket(Ticket t) {
		// Returns true only if a row with this ticket's _id was removed.
		return database.delete("ticket", "_id=?", new String[]{String.valueOf(t.getSequence())}) > 0;
	}

	public List<Ticket> findSubscriptionAlerts(GameCode lottery, LocalDate runDate) {
		List<Ticket> tickets = new ArrayList<>();
		Cursor cursor = null;
		try {
			// A ticket is due when its end date is on or before runDate, alerts are enabled and no
			// alert has been recorded yet; the earliest end date comes first.
			cursor = database.query("ticket",
					new String[]{"_id", "name", "valid_to"},
					"lottery_id = ? AND valid_to <= ? AND subscription_end_alert != 0 AND subscription_end_alerted = 0",
					new String[]{String.valueOf(lottery.getCode()), String.valueOf(DateConverter.toMillis(runDate))},
					null, null, "valid_to ASC ");
			if (cursor.moveToFirst()) {
				do {
					tickets.add(
							readAlertTicket(cursor, lottery)
					);
				} while (cursor.moveToNext());
			}
		} finally {
			// Closed in finally so the cursor is released even if reading a row throws.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return tickets;
	}

	public long insertTicket(Ticket ticket) {
		if (ticket == null) {
			return -1;
		}

		ContentValues contentValues = new ContentValues();
		// -1 means no id yet, so SQLite assigns one. Any other value is written as the _id, which
		// lets replaceTicket keep the same id.
		if (ticket.getSequence() != -1) {
			contentValues.put("_id", ticket.getSequence());
		}
		contentValues.put("lottery_id", ticket.getGame().getCode());
		contentValues.put("name", ticket.getNote());
		contentValues.put("valid_from", DateConverter.toMillis(ticket.getStartDate()));
		contentValues.put("valid_to", DateConverter.toMillis(ticket.getEndDate()));
		contentValues.put("subscription_end_alert", BoolConverter.toLong(ticket.isActive()));
		// A ticket that has already expired when inserted is marked alerted, so
		// findSubscriptionAlerts never reports it. The check uses today's date, not a run date.
		if (ticket.getEndDate().isBefore(LocalDate.now())) {
			contentValues.put("subscription_end_alerted", 1);
		} else {
			contentValues.put("subscription_end_alerted", 0);
		}

		long id = database.insertOrThrow("ticket", null, contentValues);

		// The child rows need the id returned by the insert, so these calls must come after it.
		TicketParticipationDao participationDao = new TicketParticipationDao(database, id);
		participationDao.insertParticipations(ticket.getSchedules());
		TicketOptionDao ticketOptionDao = new TicketOptionDao(database, id);
		ticketOptionDao.insertOptions(ticket.getSelections());
		TicketGridDao ticketGridDao = new TicketGridDao(database, id);
		ticketGridDao.insertGrids(ticket.getBets());
		TicketExtraDao extraDao = new TicketExtraDao(database, id);
		extraDao.insertAll(ticket.getExtras());

		return id;
	}
	/**
	 * Sets the flag ticket by ticket, so later findSubscriptionAlerts calls skip these tickets; an
	 * empty list changes nothing.
	 */
	public void markAlerted(List<Ticket> tickets) {
		ContentValues values = new ContentValues();
		values.put("subscription_end_alerted", 1);

		for (Ticket ticket : tickets) {
			database.update("ticket", values, "_id=?", new String[]{Long.toString(ticket.getSequence())});
		}
	}
	public List<Ticket> findTickets(ResultQuery query) {
		try {
			// Passes when exactly one lottery is given or a ticket id is set. Otherwise the
			// exception is caught right here and an empty list is returned.
			if (query.getItems().size() != 1 && query.getMinId() == -1) {
				throw new CoreLotteryLibException("Read function is working for one lottery only." +
						"The List implementation is just in case " +
						"we need to read more that one lottery at the time.");
			}
		} catch (CoreLotteryLibException e) {
			e.printStackTrace();
			return new ArrayList<>();
		}

		List<Ticket> tickets = new ArrayList<>();
		String sqlQuery = buildQuery(query);

		Cursor cursor = null;

		try {
			cursor = database.rawQuery(sqlQuery, null);
			// The child DAOs are built once, without a ticket id, and reused for every row.
			TicketParticipationDao participationDao = new TicketParticipationDao(database);
			TicketOptionDao optionDao = new TicketOptionDao(database);
			TicketGridDao gridDao = new TicketGridDao(database);
			TicketExtraDao extraDao = new TicketExtraDao(database);
			DrawWinningDao winningDao = new DrawWinningDao(database);
			ExtraWinningDao extraWinningDao = new ExtraWinningDao(database);

			if (cursor.moveToFirst()) {
				do {
					Ticket ticket = readTicket(cursor, query.getItems());

					participationDao.loadParticipations(ticket);
					optionDao.loadOptions(ticket);

					// Load grids and extras only for a single ticket or when requested
					if (query.getMinId() != -1 || query.isActive()) {
						if (query.getLimit() == -1) {
							gridDao.loadGrids(ticket);
							extraDao.loadExtras(ticket);
						} else {
							// If single draw loaded set ticket's amount to winning from this draw
							gridDao.loadGridsForDraw(ticket, query.getLimit());
							extraDao.loadExtrasForDraw(ticket, query.getLimit());
							// Replaces the cached total with this draw's winnings only, e.g. 500
							// draw cents plus 250 extra cents give fromCents(750).
							ticket.setTotal(MoneyUtils.fromCents(
									winningDao.sumByTicketAndDraw(ticket.getSequence(), query.getLimit())
											+ extraWinningDao.sumByTicketAndDraw(ticket.getSequence(), query.getLimit())
							));
						}
					}

					tickets.add(ticket);
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return tickets;
	}
	public long replaceTicket(Ticket ticket) {
		// Deletes, then reinserts with the same sequence, so the id is kept and insertTicket
		// writes the child rows again. The delete result is ignored, so a ticket with no row is
		// simply inserted.
		deleteTicket(ticket);

		return insertTicket(ticket);
	}
	/**
	 * Wraps the single ticket in a list so it shares applyWinnings with the batch form.
	 */
	public void recalculateWinning(Ticket ticket) {
		List<Ticket> tickets = new ArrayList<>();
		tickets.add(ticket);
		applyWinnings(tickets);
	}
	public void recalculateWinnings(List<Ticket> tickets) {
		applyWinnings(tickets);
	}
}
