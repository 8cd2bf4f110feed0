/*
 * Maps prize rows between SQLite and the model, keeping amounts as whole cents through MoneyUtils:
 * BetItem rows for additional games, filled in by DrawDetailDao, and Wager rows for a draw, loaded
 * into draw.getSlips(). Both kinds rely on the id fields, which inserts write as the parent key
 * and loads overwrite with the parent they read. Loads return rows sorted by rank; inserts go one
 * row at a time with no transaction of their own.
 */
package com.draretra.lotterylibrary.storage.draw;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.draretra.lotterylibrary.database.table.BaseTable;
import com.draretra.lotterylibrary.database.util.MoneyUtils;
import com.draretra.lotterylibrary.f.d.bet.Bet;
import com.draretra.lotterylibrary.f.d.bet.BetItem;
import com.draretra.lotterylibrary.f.d.draw.Draw;
import com.draretra.lotterylibrary.f.d.draw.Wager;

import java.util.Collection;
import java.util.List;

/**
 * Reads and writes additional_game_prize_breakdown rows keyed by (additional_game_id, rank). The
 * rank column maps to BetItem multiple, and nb_winner maps to number. It also reads and writes a
 * draw's own draw_prize_breakdown rows, keyed by (draw_id, rank), as Wager.
 */
public class PrizeBreakdownDao extends BaseTable<BetItem> {

    /**
     * Parent key written by insert(BetItem); set by the two-argument constructor or by
     * loadPrizeBreakdowns.
     */
    private long additionalGameId;
    /**
     * Parent key bound by insertAll(List<Wager>); set by the two-argument constructor or by
     * loadPrizes.
     */
    private long drawId;

    /**
     * Starts with both ids -1 until loadPrizeBreakdowns or loadPrizes sets a real one. An insert
     * before that writes additional_game_id or draw_id -1.
     */
    public PrizeBreakdownDao(SQLiteDatabase database) {
        this(database, -1);
    }

    /**
     * parentId is the additional game's id for the BetItem rows, or the draw's id for the Wager
     * rows; both ids take it.
     */
    public PrizeBreakdownDao(SQLiteDatabase database, long parentId) {
        super(database);
        this.additionalGameId = parentId;
        this.drawId = parentId;
    }

    private BetItem readPrizeBreakdown(Cursor cursor) {
        BetItem prizeBreakdown = new BetItem();
        prizeBreakdown.setNumber(cursor.getInt(cursor.getColumnIndex("nb_winner")));
        prizeBreakdown.setMultiple(cursor.getShort(cursor.getColumnIndex("rank")));
        // Amounts come back at scale 2, e.g. 12345 stored cents read as 123.45.
        prizeBreakdown.setAmount(MoneyUtils.fromCents(cursor.getLong(cursor.getColumnIndex("amount"))));
        return prizeBreakdown;
    }

    public static void createTable(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE additional_game_prize_breakdown (additional_game_id INTEGER NOT NULL, rank INTEGER NOT NULL, amount INTEGER NOT NULL, nb_winner INTEGER NOT NULL DEFAULT -1, " +
                "PRIMARY KEY (additional_game_id,rank)," +
                "FOREIGN KEY(additional_game_id) REFERENCES additional_game(_id) ON DELETE CASCADE ON UPDATE RESTRICT);");
    }

    public long insert(BetItem prizeBreakdown) {
        ContentValues values = new ContentValues();
        values.put("additional_game_id", additionalGameId);
        values.put("rank", prizeBreakdown.getMultiple());
        // toCents drops any fraction of a cent, e.g. 1.239 becomes 123 cents, not 124.
        values.put("amount", MoneyUtils.toCents(prizeBreakdown.getAmount()));
        values.put("nb_winner", prizeBreakdown.getNumber());
        return database.insertOrThrow("additional_game_prize_breakdown", null, values);
    }

    /**
     * The compiler picks this over insertAll(List<Wager>) by the argument's static type; a failing
     * row throws and leaves rows already inserted in place.
     */
    public void insertAll(Collection<BetItem> prizeBreakdowns) {
        for (BetItem prizeBreakdown : prizeBreakdowns) {
            insert(prizeBreakdown);
        }
    }

    public void loadPrizeBreakdowns(Bet additionalGame) {
        additionalGameId = additionalGame.getId();
        // Load prize breakdowns
        Cursor cursor = null;
        try {
            cursor = database.query("additional_game_prize_breakdown", new String[]{"rank", "amount", "nb_winner"},
                    "additional_game_id = ?", new String[]{String.valueOf(additionalGameId)}, null, null, "rank ASC ");
            if (cursor.moveToFirst()) {
                do {
                    // Items are appended in ascending rank order onto whatever the game already
                    // holds.
                    additionalGame.getItems().add(readPrizeBreakdown(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    private Wager readRow(Cursor cursor) {
        Wager wager = new Wager();
        wager.setCount(cursor.getInt(cursor.getColumnIndex("nb_winner")));
        wager.setCode(cursor.getShort(cursor.getColumnIndex("rank")));
        wager.setAmount(MoneyUtils.fromCents(cursor.getLong(cursor.getColumnIndex("amount"))));
        // nb_winner_country is NULL for rows written without a bonus and for rows that existed
        // before the version-6 column; the bonus setter is then not called.
        if (!cursor.isNull(cursor.getColumnIndex("nb_winner_country"))) {
            wager.setBonus(cursor.getInt(cursor.getColumnIndex("nb_winner_country")));
        }
        return wager;
    }

    public static void createDrawTable(SQLiteDatabase db) {
        // PrizeBreakdownDao
        String draw_prize_breakdown_create = "CREATE TABLE draw_prize_breakdown (" +
                "draw_id INTEGER NOT NULL, " +
                "rank INTEGER NOT NULL, " +
                "amount INTEGER NOT NULL, " +
                "nb_winner INTEGER NOT NULL, " +
                "nb_winner_country INTEGER DEFAULT NULL, " +
                "PRIMARY KEY (draw_id,rank)," +
                "FOREIGN KEY(draw_id) REFERENCES draw(_id) ON DELETE CASCADE ON UPDATE RESTRICT" +
                ");";

        db.execSQL(draw_prize_breakdown_create);
    }

    public void insertAll(List<Wager> prizes) {
        // One compiled statement is reused for every prize, so the SQL is parsed once.
        SQLiteStatement statement = database.compileStatement("INSERT INTO draw_prize_breakdown(draw_id, rank, amount, nb_winner, nb_winner_country) VALUES (?, ?, ?, ?, ?);");
        try {
            for (Wager prize : prizes) {
                // Clearing first matters because parameter 5 is bound only when a bonus exists:
                // without clearBindings a prize with no bonus would reuse the previous prize's
                // value, whereas an unbound parameter is written as NULL.
                statement.clearBindings();
                statement.bindLong(1, drawId);
                statement.bindLong(2, prize.getCode());
                statement.bindLong(3, MoneyUtils.toCents(prize.getAmount()));
                statement.bindLong(4, prize.getCount());
                if (prize.getBonus() != null) {
                    statement.bindLong(5, prize.getBonus().intValue());
                }
                statement.execute();
            }
        } finally {
            // Closing in finally releases the statement even when execute throws, e.g. on a
            // duplicate (draw_id, rank) key.
            statement.close();
        }
    }

    public void loadPrizes(Draw draw) {
        // Overwrites drawId, so a later insertAll(List<Wager>) on this DAO writes under this draw.
        drawId = draw.getId();
        Cursor c = null;
        try {
            c = database.query("draw_prize_breakdown", new String[]{
                    "rank",
                    "amount",
                    "nb_winner",
                    "nb_winner_country"
            }, "draw_id = ?", new String[]{String.valueOf(drawId)}, null, null, "rank ASC ");
            if (c.moveToFirst()) {
                do {
                    Wager prize = readRow(c);
                    draw.getSlips().add(prize);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
    }
}
