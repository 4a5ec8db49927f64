/*
 * Implements WebHtmlCacheDao with Room over the web_html_cache table, which stores page content
 * and an md5 value for each url. The constructor prepares two reusable statements, an insert
 * adapter and a delete by url; insert and deleteByUrl run these inside transactions. loadHtmlCache
 * and rxLoadHtmlCache build pooled queries, map cursor rows into WebHtmlCacheModel objects, and
 * release the cursor and query in finally blocks.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.norvarel.qukan.lib.datasource.db.entities.WebHtmlCacheModel;

import java.util.ArrayList;
import java.util.List;

public class WebHtmlCacheDao_Impl extends WebHtmlCacheDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfWebHtmlCacheModel;
    /**
     * A compiled delete statement shared across calls; each acquire must be paired with a release
     * on the same call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByUrl;

    public WebHtmlCacheDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfWebHtmlCacheModel = new EntityInsertionAdapter<WebHtmlCacheModel>(__db) {
            public String createQuery() {
                // No nullif is applied here, unlike like_list. OR REPLACE deletes any row that
                // conflicts on a unique or primary key constraint and then writes the new one.
                return "INSERT OR REPLACE INTO `web_html_cache`(`url`,`md5`,`content`) VALUES (?,?,?)";
            }

            // Each null field is bound as SQL NULL, not as a string.
            public void bind(SupportSQLiteStatement stmt, WebHtmlCacheModel value) {
                if (value.url == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.url);
                }
                if (value.md5 == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.md5);
                }
                if (value.content == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.content);
                }
            }
        };
        this.__preparedStmtOfDeleteByUrl = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "delete from web_html_cache where url = ?";
            }
        };
    }

    public long insert(WebHtmlCacheModel model) {
        this.__db.beginTransaction();

        long insertedId;
        try {
            // Returns the rowid of the written row. If this throws, the transaction is not marked
            // successful and endTransaction rolls it back.
            insertedId = this.__insertionAdapterOfWebHtmlCacheModel.insertAndReturnId(model);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

        return insertedId;
    }

    public int deleteByUrl(String url) {
        // The statement is acquired before the transaction and released after it ends in the
        // finally block, so the shared statement is returned even when the delete throws.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByUrl.acquire();
        this.__db.beginTransaction();

        int deletedRows;
        try {
            int _argIndex = 1;
            // A null url binds NULL, and "url = NULL" matches no row, so the result is then 0.
            if (url == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, url);
            }

            // The number of rows removed, which is 0 when no entry has this url.
            deletedRows = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByUrl.release(_stmt);
        }

        return deletedRows;
    }

    public WebHtmlCacheModel loadHtmlCache(String url) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from web_html_cache where url = ?;", 1);
        int _argIndex = 1;
        if (url == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, url);
        }

        Cursor _cursor = this.__db.query(_statement);

        WebHtmlCacheModel _result;
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException if any of these columns is
            // missing from the result.
            int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
            int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
            int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            // Only the first matching row is mapped; when nothing matches, the method returns
            // null.
            if (_cursor.moveToFirst()) {
                _result = new WebHtmlCacheModel();
                _result.url = _cursor.getString(_cursorIndexOfUrl);

                _result.md5 = _cursor.getString(_cursorIndexOfMd5);

                _result.content = _cursor.getString(_cursorIndexOfContent);
            } else {
                _result = null;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    public List<WebHtmlCacheModel> rxLoadHtmlCache() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from web_html_cache;", 0);
        Cursor _cursor = this.__db.query(_statement);

        List<WebHtmlCacheModel> _result;
        try {
            int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
            int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
            int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            // The list is sized from the row count up front. An empty table yields an empty list,
            // never null.
            _result = new ArrayList<>(_cursor.getCount());

            // moveToNext starts from before the first row, so the loop visits each row once in
            // cursor order.
            while (_cursor.moveToNext()) {
                WebHtmlCacheModel _item = new WebHtmlCacheModel();
                _item.url = _cursor.getString(_cursorIndexOfUrl);

                _item.md5 = _cursor.getString(_cursorIndexOfMd5);

                _item.content = _cursor.getString(_cursorIndexOfContent);
                _result.add(_item);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }
}
