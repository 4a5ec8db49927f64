/*
 * Caches one Room database per file name behind a synchronized factory. It declares fourteen DAO
 * accessors, which AppDatabase_Impl fills in.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The Room database of the data sources. One instance per database file name; the tables are made
 * by AppDatabase_Impl. Main-thread queries are allowed, because each data source offers blocking
 * calls.
 */
public abstract class AppDatabase extends RoomDatabase {
    /**
     * Keyed by file name: get(ctx, "a.db") twice returns the same object, while "b.db" opens a
     * separate database. Entries are never removed.
     */
    private static final Map<String, AppDatabase> INSTANCES = new HashMap<>();

    /**
     * synchronized makes the check-then-put atomic; without it, two threads could each build a
     * database on the same file.
     */
    public static synchronized AppDatabase get(Context context, String name) {
        AppDatabase database = INSTANCES.get(name);
        if (database == null) {
            // The application context is used because the cached database outlives whatever
            // Context the caller passed in.
            database = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, name)
                    .allowMainThreadQueries()
                    .build();
            INSTANCES.put(name, database);
        }
        return database;
    }

    public abstract AppLaunchDao appLaunchDao();

    public abstract AppNotifyDao appNotifyDao();

    public abstract UserLikeDao userLikeDao();

    public abstract GDTInstallsDao gdtInstallsDao();

    public abstract WebHtmlCacheDao webHtmlCacheDao();

    public abstract WeMediaClickDao weMediaClickDao();

    public abstract DataPvDao dataPvDao();

    public abstract UserActionDao userActionDao();

    public abstract NewsListDao newsCacheDao();

    public abstract PlayAnimRecordDao animPlayRecordDao();

    public abstract NewsReadDao newsReadDao();

    public abstract MainActivityDao mainActivityDao();

    public abstract MainPopDao mainPopDao();

    public abstract H5StorageDao h5StorageDao();
}
