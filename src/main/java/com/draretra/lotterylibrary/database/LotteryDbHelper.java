/*
 * Manages the app's SQLite lottery database as one process-wide helper: getInstance builds it on
 * first use, onCreate builds the current schema by calling each DAO's static createTable,
 * onUpgrade brings an older file forward step by step, and onOpen turns on foreign-key enforcement
 * for writable connections. Fresh installs get their table SQL from the DAO classes, while
 * onUpgrade repeats some of that SQL inline, so a schema change has to be made in both places and
 * VERSION raised.
 */
package com.draretra.lotterylibrary.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.draretra.lotterylibrary.storage.draw.DrawDetailDao;
import com.draretra.lotterylibrary.storage.draw.PrizeBreakdownDao;
import com.draretra.lotterylibrary.storage.draw.DrawDao;
import com.draretra.lotterylibrary.storage.draw.DrawExtraDao;
import com.draretra.lotterylibrary.storage.draw.DrawNumberDao;
import com.draretra.lotterylibrary.storage.jackpot.JackpotDao;
import com.draretra.lotterylibrary.storage.stats.StatsDao;
import com.draretra.lotterylibrary.storage.stats.StatsJackpotDao;
import com.draretra.lotterylibrary.storage.stats.StatsNumberDao;
import com.draretra.lotterylibrary.db.ticket.GridNumberDao;
import com.draretra.lotterylibrary.db.ticket.GridOptionDao;
import com.draretra.lotterylibrary.db.ticket.TicketDao;
import com.draretra.lotterylibrary.db.ticket.TicketExtraDao;
import com.draretra.lotterylibrary.db.ticket.TicketGridDao;
import com.draretra.lotterylibrary.db.ticket.TicketOptionDao;
import com.draretra.lotterylibrary.db.ticket.TicketParticipationDao;
import com.draretra.lotterylibrary.db.winning.DrawWinningDao;
import com.draretra.lotterylibrary.db.winning.ExtraWinningDao;

public class LotteryDbHelper extends SQLiteOpenHelper {

    /**
     * The version of the database schema.
     */
    public static final int VERSION = 6;

    /**
     * Single shared helper, created on the first getInstance call and kept for the life of the
     * process.
     */
    private static LotteryDbHelper instance;

    private LotteryDbHelper(Context context) {
        // The file name is the package name joined directly to "lottery.db" with no separator, so
        // a package com.example.app gives "com.example.applottery.db"; changing this string opens
        // a different, empty database.
        super(context, context.getPackageName() + "lottery.db", null, VERSION);
    }

    private void createCoreTables(SQLiteDatabase db) {
        DrawDao.createTable(db);
        DrawNumberDao.createTable(db);
        PrizeBreakdownDao.createDrawTable(db);
        DrawExtraDao.createTable(db);
        DrawDetailDao.createTable(db);
        PrizeBreakdownDao.createTable(db);
    }

    private void createStatsTables(SQLiteDatabase db) {
        StatsDao.createTable(db);
        StatsJackpotDao.createTable(db);
        StatsNumberDao.createTable(db);
    }

    private void createTicketTables(SQLiteDatabase db) {
        TicketDao.createTable(db);
        TicketOptionDao.createTable(db);
        TicketGridDao.createTable(db);
        GridNumberDao.createTable(db);
        GridOptionDao.createTable(db);
        TicketParticipationDao.createTable(db);
        TicketExtraDao.createTable(db);
    }

    private void createWinningTables(SQLiteDatabase db) {
        DrawWinningDao.createTable(db);
        ExtraWinningDao.createTable(db);
    }

    /**
     * Synchronized so two threads calling at once cannot build two helpers; it stores the
     * application context rather than the caller's, and later calls ignore their context argument.
     */
    public static synchronized LotteryDbHelper getInstance(Context context) {
        if (instance == null) instance = new LotteryDbHelper(context.getApplicationContext());
        return instance;
    }

    /**
     * Runs only when no database file exists yet; it creates the full schema at VERSION directly,
     * so onUpgrade does not run afterwards on a fresh install.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createCoreTables(db);
        JackpotDao.createTable(db);
        createTicketTables(db);
        createWinningTables(db);
        createStatsTables(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);

        if (!db.isReadOnly()) {
            // Activer les contraintes de clé étrangère
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    /**
     * Each step is a separate if, not else-if, so steps run cumulatively in version order: an
     * upgrade from 1 runs all five, while one from 4 runs only the version-5 stats tables and the
     * version-6 column.
     */
    @SuppressLint("SQLiteString")
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            db.execSQL("CREATE TABLE grid_option (grid_id INTEGER NOT NULL, " +
                    "name TEXT NOT NULL, value TEXT DEFAULT '', " +
                    "PRIMARY KEY (grid_id,name,value)," +
                    "FOREIGN KEY(grid_id) REFERENCES ticket_grid(grid_id) ON DELETE CASCADE ON UPDATE RESTRICT);");
            db.execSQL("CREATE TABLE additional_game (_id INTEGER PRIMARY KEY AUTOINCREMENT, draw_id INTEGER NOT NULL, additional_game_code STRING NOT NULL, value TEXT NOT NULL, " +
                    " UNIQUE(additional_game_code, value, draw_id)," +
                    "FOREIGN KEY(draw_id) REFERENCES draw(_id) ON DELETE CASCADE ON UPDATE RESTRICT);");
            db.execSQL("CREATE TABLE additional_game_prize_breakdown (additional_game_id INTEGER NOT NULL, rank INTEGER NOT NULL, amount INTEGER NOT NULL, nb_winner INTEGER NOT NULL DEFAULT -1, " +
                    "PRIMARY KEY (additional_game_id,rank)," +
                    "FOREIGN KEY(additional_game_id) REFERENCES additional_game(_id) ON DELETE CASCADE ON UPDATE RESTRICT);");
        }
        if (oldVersion < 3) {
            db.execSQL("CREATE TABLE ticket_option (ticket_id INTEGER NOT NULL, " +
                    "name TEXT NOT NULL, value TEXT DEFAULT '', " +
                    "PRIMARY KEY (ticket_id,name,value)," +
                    "FOREIGN KEY(ticket_id) REFERENCES ticket(_id) ON DELETE CASCADE ON UPDATE RESTRICT);");
        }
        if (oldVersion < 4) {
            // Existing draw rows get draw_complete 1 from the default.
            db.execSQL("ALTER TABLE draw ADD COLUMN draw_complete INTEGER DEFAULT 1");
        }
        if (oldVersion < 5) {
            db.execSQL("CREATE TABLE stats (_id INTEGER PRIMARY KEY AUTOINCREMENT, lottery_id INTEGER NOT NULL, " +
                    "stats_from INTEGER NOT NULL, processed_count INTEGER NOT NULL DEFAULT 0, last_update_stats INTEGER NOT NULL, " +
                    "last_update_local INTEGER NOT NULL, UNIQUE (lottery_id));");
            db.execSQL("CREATE TABLE stats_jackpot (stat_id INTEGER NOT NULL, date INTEGER NOT NULL, amount INTEGER NOT NULL, location TEXT NOT NULL DEFAULT '', " +
                    "PRIMARY KEY (stat_id,date,amount)," +
                    "FOREIGN KEY(stat_id) REFERENCES stats(_id) ON DELETE CASCADE ON UPDATE RESTRICT);");
            db.execSQL("CREATE TABLE stats_number (stat_id INTEGER NOT NULL, number_type INTEGER NOT NULL, number INTEGER NOT NULL, seen_count INTEGER NOT NULL, last_seen INTEGER NOT NULL, " +
                    "PRIMARY KEY (stat_id,number_type,number)," +
                    "FOREIGN KEY(stat_id) REFERENCES stats(_id) ON DELETE CASCADE ON UPDATE RESTRICT);");
        }
        if (oldVersion < 6) {
            // Existing rows get NULL here, which readRow in PrizeBreakdownDao leaves as no bonus
            // on the Wager.
            db.execSQL("ALTER TABLE draw_prize_breakdown ADD COLUMN nb_winner_country INTEGER DEFAULT NULL");
        }
    }
}
