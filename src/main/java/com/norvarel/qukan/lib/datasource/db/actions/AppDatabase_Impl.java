/*
 * Supplies Room with AppDatabase's schema, open-helper callbacks, invalidation tracker and DAO
 * instances. createOpenHelper wires up a RoomOpenHelper whose delegate runs CREATE_TABLES on a new
 * file and drops the TABLES when Room rebuilds. Its onOpen then hands the open database to Room
 * and starts the tracker. Each DAO is built once with this database and returned by its accessor,
 * so all callers share the same instances.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

/**
 * The concrete AppDatabase, written by hand in the form Room's compiler gives (Room finds it by
 * its name). Each table has the columns its *_Impl binds and reads; a row is replaced on its key:
 * the autoincrement id where the insert uses nullif(?, 0), else the column the DAO matches on.
 */
public class AppDatabase_Impl extends AppDatabase {
    /**
     * Every table in CREATE_TABLES must also appear here, because the invalidation tracker,
     * dropAllTables and clearAllTables all walk this list. A table left out would keep its rows on
     * a clear and survive a rebuild.
     */
    private static final String[] TABLES = {"launches", "app_notify_new", "data_pv", "gdt_installs",
            "h5_locale", "main_activity2", "main_pop", "news_list", "news_read", "play_anim_record",
            "user_action", "like_list", "web_html_cache", "we_media_click"};

    /**
     * One statement per table, in the same order as TABLES; IF NOT EXISTS makes a rerun skip
     * tables that are already there. Composite keys give main_activity2 one row per member and
     * aid, and play_anim_record one row per anim_id and play time, so the same animation played at
     * 100 and at 200 ms gives two rows.
     */
    private static final String[] CREATE_TABLES = {
            "CREATE TABLE IF NOT EXISTS `launches` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT, `timestamp` INTEGER NOT NULL, `dialog_reason_id` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `app_notify_new` (`notify_id` TEXT NOT NULL, `notify_locale_id` INTEGER NOT NULL, PRIMARY KEY(`notify_id`))",
            "CREATE TABLE IF NOT EXISTS `data_pv` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `page_source` TEXT, `member_id` TEXT, `menu_id` TEXT, `content_id` TEXT, `save_time` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `gdt_installs` (`package_name` TEXT NOT NULL, `click_id` TEXT, `install_report_urls` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`package_name`))",
            "CREATE TABLE IF NOT EXISTS `h5_locale` (`locale_key` TEXT NOT NULL, `locale_value` TEXT, PRIMARY KEY(`locale_key`))",
            "CREATE TABLE IF NOT EXISTS `main_activity2` (`member_id` TEXT NOT NULL, `aid` TEXT NOT NULL, `url` TEXT, `pic` TEXT, `card_position` TEXT, `card_type` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `last_show_time` INTEGER NOT NULL, `show_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `interval` INTEGER NOT NULL, `locale_count` INTEGER NOT NULL, `max_count` INTEGER NOT NULL, `has_focus` INTEGER NOT NULL, `act_small` TEXT, `act_big` TEXT, `button` TEXT, `nickname` TEXT, `avatar` TEXT, `is_read` INTEGER NOT NULL, `card_condition` TEXT, PRIMARY KEY(`member_id`, `aid`))",
            "CREATE TABLE IF NOT EXISTS `main_pop` (`pid` TEXT NOT NULL, `click` INTEGER NOT NULL, `show_count` INTEGER NOT NULL, `max_count` INTEGER NOT NULL, PRIMARY KEY(`pid`))",
            "CREATE TABLE IF NOT EXISTS `news_list` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cid` TEXT, `is_video` INTEGER NOT NULL, `save_time` INTEGER NOT NULL, `content` TEXT)",
            "CREATE TABLE IF NOT EXISTS `news_read` (`nid` TEXT NOT NULL, `read` INTEGER NOT NULL, PRIMARY KEY(`nid`))",
            "CREATE TABLE IF NOT EXISTS `play_anim_record` (`anim_id` TEXT NOT NULL, `anim_play_time` INTEGER NOT NULL, PRIMARY KEY(`anim_id`, `anim_play_time`))",
            "CREATE TABLE IF NOT EXISTS `user_action` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT, `metric` TEXT, `time` INTEGER NOT NULL, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `data` TEXT)",
            "CREATE TABLE IF NOT EXISTS `like_list` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `member_id` TEXT, `content_id` TEXT)",
            "CREATE TABLE IF NOT EXISTS `web_html_cache` (`url` TEXT NOT NULL, `md5` TEXT, `content` TEXT, PRIMARY KEY(`url`))",
            "CREATE TABLE IF NOT EXISTS `we_media_click` (`item_id` INTEGER NOT NULL, PRIMARY KEY(`item_id`))"};

    /**
     * Each DAO is constructed eagerly and given this database, and the accessors below return
     * these same instances.
     */
    private final AppLaunchDao appLaunchDao = new AppLaunchDao_Impl(this);
    private final AppNotifyDao appNotifyDao = new AppNotifyDao_Impl(this);
    private final UserLikeDao userLikeDao = new UserLikeDao_Impl(this);
    private final GDTInstallsDao gdtInstallsDao = new GDTInstallsDao_Impl(this);
    private final WebHtmlCacheDao webHtmlCacheDao = new WebHtmlCacheDao_Impl(this);
    private final WeMediaClickDao weMediaClickDao = new WeMediaClickDao_Impl(this);
    private final DataPvDao dataPvDao = new DataPvDao_Impl(this);
    private final UserActionDao userActionDao = new UserActionDao_Impl(this);
    private final NewsListDao newsCacheDao = new NewsListDao_Impl(this);
    private final PlayAnimRecordDao animPlayRecordDao = new PlayAnimRecordDao_Impl(this);
    private final NewsReadDao newsReadDao = new NewsReadDao_Impl(this);
    private final MainActivityDao mainActivityDao = new MainActivityDao_Impl(this);
    private final MainPopDao mainPopDao = new MainPopDao_Impl(this);
    private final H5StorageDao h5StorageDao = new H5StorageDao_Impl(this);

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Room stores and checks schema version 1 together with the identity hash passed after the
        // delegate. A version bump needs a Migration registered in AppDatabase.get, where no
        // destructive fallback is set.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            protected void createAllTables(SupportSQLiteDatabase db) {
                for (String sql : CREATE_TABLES) {
                    db.execSQL(sql);
                }
            }

            @Override
            protected void dropAllTables(SupportSQLiteDatabase db) {
                // Room calls this when it rebuilds instead of migrating. A table missing from
                // TABLES would survive, and CREATE IF NOT EXISTS would then keep its old columns.
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            // There is nothing to seed after the tables are first created.
            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                // Assigning mDatabase gives RoomDatabase the open connection. The tracker is set
                // up here because it needs an open database; without this step, observers of these
                // tables would not hear of changes.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            // Accepts the schema after a migration without comparing it to CREATE_TABLES, so each
            // migration must leave every table exactly as those statements define it.
            @Override
            protected void validateMigration(SupportSQLiteDatabase db) {
            }
        }, "app_database_1", "app_database_1");
        // The builder's factory opens the file named in get(), with RoomOpenHelper as its
        // callback, so create, upgrade and open events reach the delegate above.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // TABLES tells the tracker which table names it may be asked to observe.
        return new InvalidationTracker(this, TABLES);
    }

    @Override
    public void clearAllTables() {
        // Deletes table by table without a transaction. DELETE leaves sqlite_sequence untouched,
        // so autoincrement ids carry on from the last value used instead of restarting at 1.
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        for (String table : TABLES) {
            db.execSQL("DELETE FROM `" + table + "`");
        }
    }

    @Override
    public AppLaunchDao appLaunchDao() {
        return appLaunchDao;
    }

    @Override
    public AppNotifyDao appNotifyDao() {
        return appNotifyDao;
    }

    @Override
    public UserLikeDao userLikeDao() {
        return userLikeDao;
    }

    @Override
    public GDTInstallsDao gdtInstallsDao() {
        return gdtInstallsDao;
    }

    @Override
    public WebHtmlCacheDao webHtmlCacheDao() {
        return webHtmlCacheDao;
    }

    @Override
    public WeMediaClickDao weMediaClickDao() {
        return weMediaClickDao;
    }

    @Override
    public DataPvDao dataPvDao() {
        return dataPvDao;
    }

    @Override
    public UserActionDao userActionDao() {
        return userActionDao;
    }

    @Override
    public NewsListDao newsCacheDao() {
        return newsCacheDao;
    }

    @Override
    public PlayAnimRecordDao animPlayRecordDao() {
        return animPlayRecordDao;
    }

    @Override
    public NewsReadDao newsReadDao() {
        return newsReadDao;
    }

    @Override
    public MainActivityDao mainActivityDao() {
        return mainActivityDao;
    }

    @Override
    public MainPopDao mainPopDao() {
        return mainPopDao;
    }

    @Override
    public H5StorageDao h5StorageDao() {
        return h5StorageDao;
    }
}
