/*
 * Creates the SQLite table that holds statistic events until they are uploaded, with an
 * autoincrementing row id and one column for each NewReportEvent field.
 */
package com.norvarel.qukan.lib.statistic;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database that keeps events waiting for upload, in the table "logs".
 */
class StatisticDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Schema version 1; opening a file of an older version runs onUpgrade.
     */
    StatisticDatabaseHelper(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE logs (_id INTEGER PRIMARY KEY AUTOINCREMENT, log_id TEXT, cmd INTEGER,"
                + " action_time INTEGER, version_name TEXT, version_code TEXT, network_type TEXT, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every upgrade drops the table, so stored events are lost, and then recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS logs");
        onCreate(db);
    }
}
