/*
 * Stores lottery draws in the draw table and builds full Draw objects from it and its child
 * tables. insert writes the draw row first. It then passes the new row id to DrawNumberDao,
 * PrizeBreakdownDao, DrawExtraDao and DrawDetailDao, which store the draw's numbers, prize
 * breakdown, extras and additional games. readDraws turns a TicketQuery into SQL, maps each row
 * with readDraw, and has the same child DAOs load their rows into each draw. The draw_winnings
 * column is not set by insert, so it keeps its default of 0 until updateWinnings fills it from the
 * two winning DAOs.
 */
package com.draretra.lotterylibrary.storage.draw;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.draretra.lotterylibrary.core.exception.CoreLotteryLibException;
import com.draretra.lotterylibrary.database.table.BaseTable;
import com.draretra.lotterylibrary.database.util.BoolConverter;
import com.draretra.lotterylibrary.database.util.DateConverter;
import com.draretra.lotterylibrary.database.util.MoneyUtils;
import com.draretra.lotterylibrary.db.winning.DrawWinningDao;
import com.draretra.lotterylibrary.db.winning.ExtraWinningDao;
import com.draretra.lotterylibrary.f.d.draw.Draw;
import com.draretra.lotterylibrary.f.d.ticket.GameCode;
import com.draretra.lotterylibrary.loader.ticket.TicketQuery;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class DrawDao extends BaseTable<Draw> {
    public DrawDao(SQLiteDatabase database) {
        super(database);
    }
    
    /**
     * readDraws only calls this with exactly one lottery, so the WHERE clause is always present and
     * each later clause can start with AND. Both date bounds are inclusive and compared as
     * DateConverter millis.
     */
    private String buildQuery(TicketQuery condition) {
        String sql = "SELECT _id, lottery_id, draw_date, draw_winnings, draw_complete FROM draw";
        
        // Strict queries skip the grouping and end with LIMIT 1. After the date-descending sort,
        // that returns only the latest matching draw.
        boolean groupBy = !condition.isStrict();
        
        if (condition.getTickets().size() > 0) {
            // For a single lottery with code 5 this adds WHERE draw.lottery_id IN (5).
            sql = sql + " WHERE draw.lottery_id IN (" + joinLotteryIds
                    (condition.getTickets()) + ") ";
        }
        
        // minId is compared with equality, so any value other than -1 limits the result to that
        // one draw id.
        if (condition.getMinId() != -1L) {
            sql = sql + " AND draw._id = " + condition.getMinId();
        }
        
        if (condition.getStartDate() != null) {
            sql = sql + " AND draw.draw_date >= " + DateConverter.toMillis(condition.getStartDate());
        }
        
        if (condition.getEndDate() != null) {
            sql = sql + " AND draw.draw_date <= " + DateConverter.toMillis(condition.getEndDate());
        }
        
        if (condition.isComplete()) {
            sql = sql + " AND draw.draw_complete != 0 ";
        }
        
        
        if (groupBy) {
            sql = sql + " GROUP BY draw._id ";
        }
        
        // Newest draws come first. Dates cannot tie within one lottery because of the
        // UNIQUE(lottery_id, draw_date) constraint.
        sql = sql + " ORDER BY draw.draw_date DESC ";
        
        if (condition.isStrict()) {
            sql = sql + " LIMIT 1 ";
        }
        
        // Example: lottery 5, minId -1, no dates, complete true and not strict give "... FROM draw
        // WHERE draw.lottery_id IN (5) AND draw.draw_complete != 0 GROUP BY draw._id ORDER BY
        // draw.draw_date DESC".
        return sql;
    }
    
    private Draw readDraw(Cursor c, List<GameCode> lotteries) {
        // indexOf compares with equals, so the list must hold a GameCode equal to one built from
        // the row's code and an empty name. Otherwise indexOf returns -1 and get throws.
        GameCode lottery = lotteries.get(lotteries.indexOf(new GameCode(c.getShort(c.getColumnIndex
                ("lottery_id")), "")));
        long drawId = c.getLong(c.getColumnIndex("_id"));
        Draw draw = new Draw(lottery, drawId);
        draw.setDate(DateConverter.toLocalDate(c.getLong(c.getColumnIndex("draw_date"))));
        // The column is read as cents, and it stays 0 until updateWinnings has run for this draw.
        draw.setTotal(MoneyUtils.fromCents(c.getLong(c.getColumnIndex("draw_winnings"))));
        // draw_complete feeds setComplete, and insert writes isComplete back into the same column.
        draw.setComplete(BoolConverter.toBoolean(c.getInt(c.getColumnIndex("draw_complete"))));
        return draw;
    }
    
    /**
     * Produces a comma-separated list of codes, so codes 3 and 7 give "3,7"; an empty list gives
     * an empty string.
     */
    private String joinLotteryIds(List<GameCode> lotteries) {
        StringBuilder lotteryIds = new StringBuilder();
        for (GameCode lottery : lotteries) {
            if (lotteryIds.length() > 0) {
                lotteryIds.append(",");
            }
            lotteryIds.append(lottery.getCode());
        }
        return lotteryIds.toString();
    }
    
    /**
     * Each lottery can have at most one draw per date. draw_complete defaults to 1 only when a
     * value is not supplied, and insert always supplies one.
     */
    public static void createTable(SQLiteDatabase db) {
        // draw
        String draw_create =
                "CREATE TABLE draw (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "lottery_id INTEGER NOT NULL, " +
                        "draw_date INTEGER NOT NULL, " +
                        "draw_winnings INTEGER DEFAULT 0, " +
                        "draw_complete INTEGER DEFAULT 1, " +
                        " UNIQUE(lottery_id, draw_date)" +
                        ");";
        
        
        db.execSQL(draw_create);
        
    }
    
    /**
     * draw_number and draw_extra rows reference draw with ON DELETE CASCADE, which SQLite applies
     * only when foreign key enforcement is on for the connection.
     */
    public void deleteAll() {
        database.delete("draw", null, null);
    }
    
    /**
     * Removes only the lottery's draws whose draw_complete is 0, leaving complete draws in place.
     */
    public void deleteIncomplete(short lotteryId) {
        database.delete("draw", "lottery_id = ? " +
                " AND draw_complete = 0 ", new String[]{String
                .valueOf(lotteryId)});
    }
    
    public void deleteByLottery(short lotteryId) {
        database.delete("draw", "lottery_id = ? ", new String[]{String
                .valueOf(lotteryId)});
    }
    
    /**
     * Both deleteAfter and deleteBefore use exclusive bounds, so a draw dated exactly on date is
     * kept by either.
     */
    public void deleteAfter(short lotteryId, LocalDate date) {
        database.delete("draw", "lottery_id = ? " +
                " AND draw_date > " + DateConverter.toMillis(date), new String[]
                {String.valueOf(lotteryId)});
    }
    
    public void deleteBefore(short lotteryId, LocalDate date) {
        database.delete("draw", "lottery_id = ? " +
                " AND draw_date < " + DateConverter.toMillis(date), new String[]
                {String.valueOf(lotteryId)});
    }
    
    /**
     * Returns the primary key of the newly inserted row, or -1 when the draw is null.
     */
    public long insert(Draw draw) {
        if (draw == null) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("lottery_id", draw.getLottery().getCode());
        values.put("draw_date", DateConverter.toMillis(draw.getDate()));
        values.put("draw_complete", BoolConverter.toLong(draw.isComplete()));
        // insertOrThrow throws if this lottery already has a draw on this date, before any child
        // rows are written. The child DAOs need the generated id, so they must run after this
        // line.
        long drawId = database.insertOrThrow("draw", null, values);
        
        DrawNumberDao drawNumberDao = new DrawNumberDao(database, drawId);
        drawNumberDao.insertAll(draw.getTickets());
        
        PrizeBreakdownDao prizeBreakdownDao = new PrizeBreakdownDao(database, drawId);
        prizeBreakdownDao.insertAll(draw.getSlips());
        
        DrawExtraDao drawExtraDao = new DrawExtraDao(database, drawId);
        drawExtraDao.insertAll(draw.getOrders());
        
        DrawDetailDao additionalGameDao = new DrawDetailDao(database, drawId);
        additionalGameDao.insertAll(draw.getBets());
        
        return drawId;
    }
    
    /**
     * Null entries reach insert, which returns -1 for them without writing anything.
     */
    public void insertAll(List<Draw> draws) {
        for (Draw draw : draws) {
            insert(draw);
        }
    }
    
    public List<Draw> readDraws(TicketQuery condition) {
        if (condition.getTickets().size() == 1) {
            List<Draw> draws = new ArrayList<>();
            
            String sql = buildQuery(condition);
            
            
            Cursor c = null;
            try {
                
                c = database.rawQuery(sql, null);
                if (c.moveToFirst()) {
                    // These DAOs are created without a draw id. Each load method takes the id from
                    // the draw passed in, so one instance serves every row.
                    DrawNumberDao drawNumberDao = new DrawNumberDao(database);
                    DrawExtraDao  drawExtraDao = new DrawExtraDao(database);
                    PrizeBreakdownDao prizeBreakdownDao = new PrizeBreakdownDao(database);
                    DrawWinningDao drawWinningDao = new DrawWinningDao(database);
                    DrawDetailDao  additionalGameDao = new DrawDetailDao(database);
                    
                    
                    
                    do {
                        Draw drawing = readDraw(c, condition.getTickets());
                        // value receives the count of winning rows for the draw, while the money
                        // total comes from draw_winnings in readDraw.
                        drawing.setValue(drawWinningDao.countByDraw(drawing.getId()));
                        drawNumberDao.loadNumbers(drawing);
                        drawExtraDao.loadExtras(drawing);
                        
                        // The prize breakdown is only loaded for a single draw or on request
                        if (condition.getMinId() != -1 || condition.isWithPrizes()) {
                            prizeBreakdownDao.loadPrizes(drawing);
                        }
                        additionalGameDao.loadAdditionalGames(drawing);
                        draws.add(drawing);
                    } while (c.moveToNext());
                }
            } finally {
                
                // Closing in finally releases the cursor even if readDraw or a child DAO throws
                // partway through the rows.
                if (c != null && !c.isClosed()) {
                    c.close();
                }
            }
            
            
            return draws;
        }
        // With zero or several lotteries the exception is created, thrown and caught right here.
        // The caller gets only an empty list and a printed stack trace.
        try {
            throw new CoreLotteryLibException("Read function is working for one lottery only." +
                    "The List implementation is just in case we need to read more that one lottery at the time.");
        } catch (CoreLotteryLibException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
    
    public void updateWinnings(List<Draw> drawings) {
        DrawWinningDao drawWinningDao = new DrawWinningDao(database);
        ExtraWinningDao extraWinningDao = new ExtraWinningDao(database);
        
        for (Draw draw : drawings) {
            // Adds the draw's winnings to its extra winnings, so sums of 1500 and 250 store 1750,
            // which readDraw later passes to MoneyUtils.fromCents.
            long total = drawWinningDao.sumByDraw(draw.getId()) + extraWinningDao.sumByDraw(draw.getId());
            ContentValues values = new ContentValues();
            values.put("draw_winnings", String.valueOf(total));
            // An id with no row in draw matches nothing, and the update then changes no rows.
            database.update("draw", values, "_id = " + draw.getId(), null);
        }
    }
}
