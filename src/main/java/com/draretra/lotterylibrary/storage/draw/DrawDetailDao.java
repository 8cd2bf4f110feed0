/*
 * Stores a draw's additional games in additional_game and, through PrizeBreakdownDao, each game's
 * prize rows. The drawId field ties them together: insert writes the current drawId, and
 * loadAdditionalGames resets it to the draw it reads. A DAO built with the one-argument
 * constructor therefore writes draw_id -1 until a load or the two-argument constructor supplies an
 * id. Inserting a game also inserts its items under the new row id.
 */
package com.draretra.lotterylibrary.storage.draw;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.draretra.lotterylibrary.database.table.BaseTable;
import com.draretra.lotterylibrary.f.d.bet.Bet;
import com.draretra.lotterylibrary.f.d.draw.Draw;

import java.util.List;

public class DrawDetailDao extends BaseTable<Bet> {

    private long drawId;

    public DrawDetailDao(SQLiteDatabase database) {
        this(database, -1);
    }

    public DrawDetailDao(SQLiteDatabase database, long drawId) {
        super(database);
        this.drawId = drawId;
    }

    private Bet readAdditionalGame(Cursor cursor) {
        // Needs a cursor with _id, additional_game_code and value columns; loadAdditionalGames
        // queries exactly these.
        Bet game = new Bet(cursor.getLong(cursor.getColumnIndex("_id")));
        game.setCode(cursor.getString(cursor.getColumnIndex("additional_game_code")));
        game.setName(cursor.getString(cursor.getColumnIndex("value")));
        return game;
    }

    @SuppressLint("SQLiteString")
    public static void createTable(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE additional_game (_id INTEGER PRIMARY KEY AUTOINCREMENT, draw_id INTEGER NOT NULL, additional_game_code STRING NOT NULL, value TEXT NOT NULL, " +
                " UNIQUE(additional_game_code, value, draw_id)," +
                "FOREIGN KEY(draw_id) REFERENCES draw(_id) ON DELETE CASCADE ON UPDATE RESTRICT);");
    }

    public long insert(Bet additionalGame) {
        ContentValues values = new ContentValues();
        values.put("draw_id", drawId);
        values.put("additional_game_code", additionalGame.getCode());
        values.put("value", additionalGame.getName());
        // insertOrThrow raises an SQLException on failure, such as a second game with the same
        // code, value and draw, instead of returning -1, so prize rows below are only written
        // under a row that exists.
        long id = database.insertOrThrow("additional_game", null, values);
        PrizeBreakdownDao prizeBreakdownDao = new PrizeBreakdownDao(database, id);
        prizeBreakdownDao.insertAll(additionalGame.getItems());
        return id;
    }

    public void insertAll(List<Bet> additionalGames) {
        for (Bet additionalGame : additionalGames) {
            insert(additionalGame);
        }
    }

    public void loadAdditionalGames(Draw draw) {
        drawId = draw.getId();
        // Load additional games
        Cursor cursor = null;
        try {
            cursor = database.query("additional_game", new String[]{"_id", "additional_game_code", "value"},
                    "draw_id = ?", new String[]{String.valueOf(drawId)}, null, null, null);
            // An empty result leaves draw.getBets() unchanged; found games are appended to what
            // the list already holds, not replacing it.
            if (cursor.moveToFirst()) {
                PrizeBreakdownDao prizeBreakdownDao = new PrizeBreakdownDao(database);
                do {
                    Bet additionalGame = readAdditionalGame(cursor);
                    prizeBreakdownDao.loadPrizeBreakdowns(additionalGame);
                    draw.getBets().add(additionalGame);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }
}
