package com.pelnefen.game.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The game base's database; it holds the newertask table NewerTaskdao reads and writes.
 */
public class GameBaseDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "leto_game_base.db";

    public GameBaseDbHelper(Context context, int version) {
        super(context, DB_NAME, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table newertask(task_id integer, process integer, total_process integer, task_type integer,"
                + " status integer, condition integer, addition text, reward integer, reward_desc text, uid text)");
    }

    /**
     * The table is a cache of server tasks, so an older one is dropped and made again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists newertask");
        onCreate(db);
    }
}
