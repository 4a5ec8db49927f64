/*
 * Implements the news_list cache on Room: rows are written through an INSERT OR REPLACE adapter,
 * and they are read, deleted or summarized by queries filtered on cid and the video flag. Every
 * query binds cid first and the flag second, so a null cid binds NULL, which no `cid = ?`
 * comparison matches. Writes and deletes run inside a transaction on the shared database. Each
 * acquired statement or query is released in a finally block so that it can be reused.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.norvarel.qukan.lib.datasource.db.entities.DbNewsListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for the news_list cache. A list is kept per cid and video flag; the flag is stored as 1 or 0.
 */
public class NewsListDao_Impl extends NewsListDao {
    /**
     * The Room database that every statement runs on; its transactions wrap the delete and the
     * batch save.
     */
    private final RoomDatabase __db;

    /**
     * Built once in the constructor and reused for every save; it binds a DbNewsListModel to the
     * five columns of the INSERT.
     */
    private final EntityInsertionAdapter<DbNewsListModel> __insertionAdapterOfDbNewsListModel;

    /**
     * A reusable delete statement: acquire hands it out and release returns it, so deleteNewsList
     * pairs the two in a finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteNewsList;

    public NewsListDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDbNewsListModel = new EntityInsertionAdapter<DbNewsListModel>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so the database assigns a new key.
                return "INSERT OR REPLACE INTO `news_list`(`id`,`cid`,`is_video`,`save_time`,`content`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DbNewsListModel value) {
                // A nonzero id, for example 7, meets the existing key 7, and OR REPLACE overwrites
                // that row instead of failing.
                stmt.bindLong(1, value.id);
                if (value.cid == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.cid);
                }
                // Must match the 1 or 0 that the queries bind for is_video, or saved rows would
                // never be found again.
                stmt.bindLong(3, value.isVideo ? 1 : 0);
                stmt.bindLong(4, value.saveTime);
                if (value.content == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.content);
                }
            }
        };
        this.__preparedStmtOfDeleteNewsList = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "delete from news_list where cid = ? and is_video = ?";
            }
        };
    }

    @Override
    void deleteNewsList(String cid, boolean isVideo) {
        // Acquired before the transaction begins; the finally block ends the transaction first and
        // then releases the statement for the next caller.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNewsList.acquire();
        __db.beginTransaction();
        try {
            if (cid == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, cid);
            }
            _stmt.bindLong(2, isVideo ? 1 : 0);
            // Removes every row of that cid and flag; when no row matches, nothing changes and no
            // error is raised.
            _stmt.executeUpdateDelete();
            // Without this mark, endTransaction rolls the delete back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteNewsList.release(_stmt);
        }
    }

    @Override
    List<DbNewsListModel> getNewsList(String cid, boolean isVideo) {
        // Items come back in the order they were saved.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from news_list where cid = ? and is_video = ? order by id", 2);
        bindList(_statement, cid, isVideo);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column indexes are looked up once before the loop; a missing column throws instead
            // of reading the wrong field.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfCid = _cursor.getColumnIndexOrThrow("cid");
            final int _cursorIndexOfIsVideo = _cursor.getColumnIndexOrThrow("is_video");
            final int _cursorIndexOfSaveTime = _cursor.getColumnIndexOrThrow("save_time");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            // Sized to the row count; a cid with no rows gives an empty list, not null.
            final List<DbNewsListModel> _result = new ArrayList<DbNewsListModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DbNewsListModel _item = new DbNewsListModel();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.cid = _cursor.getString(_cursorIndexOfCid);
                // Any nonzero stored value reads back as true.
                _item.isVideo = _cursor.getInt(_cursorIndexOfIsVideo) != 0;
                _item.saveTime = _cursor.getLong(_cursorIndexOfSaveTime);
                _item.content = _cursor.getString(_cursorIndexOfContent);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    long getPreSaveTime(String cid, boolean isVideo) {
        // The latest save time of the list, or 0 when nothing is saved (max of no rows is NULL).
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select max(save_time) from news_list where cid = ? and is_video = ?", 2);
        bindList(_statement, cid, isVideo);
        final Cursor _cursor = __db.query(_statement);
        try {
            // An aggregate returns one row even when no row matches, so moveToFirst normally
            // succeeds; the 0 branch covers a cursor with no rows.
            return _cursor.moveToFirst() ? _cursor.getLong(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    void saveNewsList(List<DbNewsListModel> models) {
        // One transaction: if any row fails, none is kept.
        __db.beginTransaction();
        try {
            // Inserts the models one by one in list order within the open transaction.
            __insertionAdapterOfDbNewsListModel.insert(models);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Shared by both reads: binds cid to parameter 1 (NULL when cid is null) and the flag as 1 or
     * 0 to parameter 2, the same values the insert adapter writes.
     */
    private static void bindList(RoomSQLiteQuery statement, String cid, boolean isVideo) {
        if (cid == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, cid);
        }
        statement.bindLong(2, isVideo ? 1 : 0);
    }
}
