/*
 * Stores and reads notification records in the app_notify_new table. insert writes a record inside
 * a transaction, and loadById looks one up by its message id, mapping the notify_id column to
 * msgId and notify_locale_id to notifyId.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.norvarel.qukan.lib.datasource.db.entities.AppNotifyModel;

public class AppNotifyDao_Impl extends AppNotifyDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<AppNotifyModel> __insertionAdapterOfAppNotifyModel;

    public AppNotifyDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAppNotifyModel = new EntityInsertionAdapter<AppNotifyModel>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, inserting a record whose values conflict with an existing
                // unique key replaces that row instead of failing.
                return "INSERT OR REPLACE INTO `app_notify_new`(`notify_id`,`notify_locale_id`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AppNotifyModel value) {
                if (value.msgId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.msgId);
                }
                stmt.bindLong(2, value.notifyId);
            }
        };
    }

    @Override
    long insert(AppNotifyModel appNotifyModel) {
        // A failed insert leaves the transaction unmarked, so endTransaction rolls it back. On
        // success, the new row id is returned.
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfAppNotifyModel.insertAndReturnId(appNotifyModel);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    AppNotifyModel loadById(String msgId) {
        final String _sql = "select * from app_notify_new where notify_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null msgId binds NULL, which notify_id = NULL never matches, so the lookup then
        // returns null.
        if (msgId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, msgId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column indexes are resolved by name before reading. A missing column makes
            // getColumnIndexOrThrow throw rather than read the wrong column.
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("notify_id");
            final int _cursorIndexOfNotifyId = _cursor.getColumnIndexOrThrow("notify_locale_id");
            final AppNotifyModel _result;
            // Only the first matching row is read. With no row, the method returns null rather
            // than an empty model.
            if (_cursor.moveToFirst()) {
                _result = new AppNotifyModel();
                _result.msgId = _cursor.getString(_cursorIndexOfMsgId);
                _result.notifyId = _cursor.getInt(_cursorIndexOfNotifyId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
