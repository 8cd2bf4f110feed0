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
import com.draretra.lotterylibrary.data.model.lottery.Lottery;
import com.draretra.lotterylibrary.data.model.ticket.ParticipationDay;
import com.draretra.lotterylibrary.f.d.slip.Ticket;
import com.draretra.lotterylibrary.data.request.ticket.TicketQuery;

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
	 * findTickets only calls this with exactly one lottery or with a ticket id, so one of the
	 * first two clauses always opens the WHERE that the later AND clauses extend.
	 */
	private String buildQuery(TicketQuery query) {
		String sqlQuery = "SELECT _id, lottery_id, name, valid_from, valid_to, subscription_end_alert, winnings"
				+ " FROM ticket";
		if (query.getLotteries().size() > 0) {
			sqlQuery += " WHERE lottery_id IN (" + joinLotteryIds(query.getLotteries()) + ") ";
		}

		if (query.getTicketId() != -1) {
			// The ticket id clause opens the WHERE itself when no lottery filter was added.
			sqlQuery += query.getLotteries().size() > 0 ? " AND _id = " + query.getTicketId() : " WHERE _id = " + query.getTicketId();
		}

		if (query.getValidOn() != null) {
			// Dates are compared in the same numeric form DateConverter writes. Both bounds are
			// inclusive, so a ticket ending on that day still matches.
			long epochDay = DateConverter.toDatabase(query.getValidOn());
			sqlQuery += " AND valid_from <= " + epochDay + " AND valid_to >= " + epochDay;
		}

		if (query.getParticipationDays().size() > 0) {
			// A ticket matches if it has at least one of the requested days. EXISTS keeps it to
			// one row even when several days match.
			sqlQuery += " AND EXISTS (SELECT participation_day FROM ticket_participation "
					+ " WHERE ticket_id = ticket._id AND participation_day IN "
					+ " (" + joinParticipationDays(query.getParticipationDays()) + ")) ";
		}

		if (query.getDrawId() != -1) {
			// Keeps only tickets with at least one draw_winning row for this draw.
			sqlQuery += " AND EXISTS (SELECT amount FROM draw_winning WHERE draw_id = " + query.getDrawId() + " AND ticket_id = ticket._id )";
		}

		// Latest ending tickets come first, then the earliest start, then the name.
		sqlQuery += " ORDER BY valid_to DESC, valid_from ASC , name ASC ";

		return sqlQuery;
	}

	/**
	 * Produces ids separated by commas without spaces, e.g. ids 3 and 7 give "3,7". It is only
	 * called with a non-empty list.
	 */
	private String joinLotteryIds(List<Lottery> lotteries) {
		StringBuilder ids = new StringBuilder();
		for (Lottery current : lotteries) {
			if (ids.length() > 0) {
				ids.append(",");
			}
			ids.append(current.getId());
		}
		return ids.toString();
	}
	private String joinParticipationDays(List<ParticipationDay> participationDays) {
		String participationDaysIds = "";
		for (ParticipationDay current : participationDays) {
			if (participationDaysIds.length() > 0) {
				participationDaysIds += ",";
			}
			// Day codes are SQL string literals, so each is wrapped in single quotes.
			participationDaysIds += "'" + current.getDay().getCode() + "'";
		}
		return participationDaysIds;
	}
	public static void createTable(SQLiteDatabase db) {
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

		// Supports the lottery_id filters used by buildQuery and findSubscriptionAlerts.
		db.execSQL("CREATE INDEX TICKET_LOTTERY_TYPE ON ticket( lottery_id);");
	}
	private Ticket readTicket(Cursor cursor, List<Lottery> lotteries) {
		// An id-only Lottery for the indexOf lookup. If the list has no equal entry, the ticket
		// keeps this one, with an empty name.
		Lottery lottery = new Lottery(cursor.getShort(cursor.getColumnIndex("lottery_id")), "");
		if (lotteries.indexOf(lottery) >= 0) {
			lottery = lotteries.get(lotteries.indexOf(lottery));
		}
		long id = cursor.getLong(cursor.getColumnIndex("_id"));
		Ticket ticket = new Ticket(lottery, id);
		ticket.setName(cursor.getString(cursor.getColumnIndex("name")));
		ticket.setValidFrom(DateConverter.fromDatabase(cursor.getLong(cursor.getColumnIndex("valid_from"))));
		ticket.setValidTo(DateConverter.fromDatabase(cursor.getLong(cursor.getColumnIndex("valid_to"))));
		ticket.setSubscriptionEndAlert(BoolConverter.fromDatabase(cursor.getInt(cursor.getColumnIndex("subscription_end_alert"))));
		ticket.setWinnings(MoneyUtils.fromDatabase(cursor.getLong(cursor.getColumnIndex("winnings"))));
		return ticket;
	}
	/**
	 * Reads only the three columns findSubscriptionAlerts selects. Other ticket fields stay at
	 * their defaults.
	 */
	private Ticket readAlertTicket(Cursor cursor, Lottery lottery) {
		long id = cursor.getLong(cursor.getColumnIndex("_id"));
		Ticket ticket = new Ticket(lottery, id);
		ticket.setName(cursor.getString(cursor.getColumnIndex("name")));
		ticket.setValidTo(DateConverter.fromDatabase(cursor.getLong(cursor.getColumnIndex("valid_to"))));
		return ticket;
	}
	/**
	 * Stores draw plus extra winnings as the ticket total, with one UPDATE per ticket. The sums
	 * are already in the stored money form, so there is no MoneyUtils conversion.
	 */
	private void applyWinnings(List<Ticket> tickets) {
		DrawWinningDao winningDao = new DrawWinningDao(database);
		ExtraWinningDao extraWinningDao = new ExtraWinningDao(database);
		for (Ticket ticket : tickets) {
			long ticketWinning = winningDao.sumByTicket(ticket.getId()) + extraWinningDao.sumByTicket(ticket.getId());
			ContentValues contentValues = new ContentValues();
			contentValues.put("winnings", String.valueOf(ticketWinning));
			database.update("ticket", contentValues, "_id = " + ticket.getId(), null);
		}
	}
	/**
	 * True only if a row was removed. draw_winning and extra_winning declare ON DELETE CASCADE on
	 * ticket(_id).
	 */
	public boolean deleteTicket(Ticket t) {
		return database.delete("ticket", "_id=?", new String[]{String.valueOf(t.getId())}) > 0;
	}

	/**
	 * Returns tickets of this lottery ending on or before runDate, with alerts on and not yet
	 * alerted, earliest end first. markAlerted keeps them from being returned again.
	 */
	public List<Ticket> findSubscriptionAlerts(Lottery l, LocalDate runDate) {
		List<Ticket> tickets = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = database.query("ticket",
					new String[]{"_id", "name", "valid_to"},
					"lottery_id = ? AND valid_to <= ? AND subscription_end_alert != 0 AND subscription_end_alerted = 0",
					new String[]{String.valueOf(l.getId()), String.valueOf(DateConverter.toDatabase(runDate))},
					null, null, "valid_to ASC ");
			if (cursor.moveToFirst()) {
				do {
					tickets.add(
							readAlertTicket(cursor, l)
					);
				} while (cursor.moveToNext());
			}
		} finally {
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
		// -1 lets AUTOINCREMENT pick the id. Any other id is kept, which lets replaceTicket
		// reinsert under the same id.
		if (ticket.getId() != -1) {
			contentValues.put("_id", ticket.getId());
		}
		contentValues.put("lottery_id", ticket.getLottery().getId());
		contentValues.put("name", ticket.getName());
		contentValues.put("valid_from", DateConverter.toDatabase(ticket.getValidFrom()));
		contentValues.put("valid_to", DateConverter.toDatabase(ticket.getValidTo()));
		contentValues.put("subscription_end_alert", BoolConverter.toDatabase(ticket.isSubscriptionEndAlert()));
		// A ticket already expired when saved is marked alerted, so it never raises an end alert.
		// One ending today still can.
		if (ticket.getValidTo().isBefore(LocalDate.now())) {
			contentValues.put("subscription_end_alerted", 1);
		} else {
			contentValues.put("subscription_end_alerted", 0);
		}

		// Throws on failure, so the child rows below are never written with a -1 ticket id.
		// winnings stays at its default 0 until recalculated.
		long id = database.insertOrThrow("ticket", null, contentValues);

		TicketParticipationDao participationDao = new TicketParticipationDao(database, id);
		participationDao.insertParticipations(ticket.getParticipationDays());
		TicketOptionDao ticketOptionDao = new TicketOptionDao(database, id);
		ticketOptionDao.insertOptions(ticket.getOptions());
		TicketGridDao ticketGridDao = new TicketGridDao(database, id);
		ticketGridDao.insertGrids(ticket.getGrids());
		TicketExtraDao extraDao = new TicketExtraDao(database, id);
		extraDao.insertAll(ticket.getExtras());

		return id;
	}
	/**
	 * One UPDATE per ticket, reusing the same values.
	 */
	public void markAlerted(List<Ticket> tickets) {
		ContentValues values = new ContentValues();
		values.put("subscription_end_alerted", 1);

		for (Ticket ticket : tickets) {
			database.update("ticket", values, "_id=?", new String[]{Long.toString(ticket.getId())});
		}
	}
	public List<Ticket> findTickets(TicketQuery query) {
		try {
			// Needs exactly one lottery unless a single ticket id is given. Otherwise this logs
			// and returns an empty list instead of throwing.
			if (query.getLotteries().size() != 1 && query.getTicketId() == -1) {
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
			TicketParticipationDao participationDao = new TicketParticipationDao(database);
			TicketOptionDao optionDao = new TicketOptionDao(database);
			TicketGridDao gridDao = new TicketGridDao(database);
			TicketExtraDao extraDao = new TicketExtraDao(database);
			DrawWinningDao winningDao = new DrawWinningDao(database);
			ExtraWinningDao extraWinningDao = new ExtraWinningDao(database);

			if (cursor.moveToFirst()) {
				do {
					Ticket ticket = readTicket(cursor, query.getLotteries());

					// Participations and options are loaded for every row. Grids and extras are
					// loaded only below.
					participationDao.loadParticipations(ticket);
					optionDao.loadOptions(ticket);

					// Load grids and extras only for a single ticket or when requested
					if (query.getTicketId() != -1 || query.isLoadGrids()) {
						if (query.getDrawId() == -1) {
							gridDao.loadGrids(ticket);
							extraDao.loadExtras(ticket);
						} else {
							// If single draw loaded set ticket's amount to winning from this draw
							gridDao.loadGridsForTicket(ticket, query.getDrawId());
							extraDao.loadExtrasForGrid(ticket, query.getDrawId());
							// Replaces the stored all-draw total with this draw's draw plus extra
							// winnings.
							ticket.setWinnings(MoneyUtils.fromDatabase(
									winningDao.sumByTicketAndDraw(ticket.getId(), query.getDrawId())
											+ extraWinningDao.sumByTicketAndDraw(ticket.getId(), query.getDrawId())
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
		// Delete then insert under the same id, so winning rows that cascade from the ticket go
		// with the old row.
		deleteTicket(ticket);

		return insertTicket(ticket);
	}
	/**
	 * Single-ticket form of recalculateWinnings.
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
