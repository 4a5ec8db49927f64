/*
 * Implements the launch-record DAO on a Room database. insert writes one launch row inside a
 * transaction, and getLaunchCountForUser counts the rows for a user with a pooled, parameterized
 * query.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.norvarel.qukan.lib.datasource.db.entities.AppLaunchModel;

public class AppLaunchDao_Impl implements AppLaunchDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<AppLaunchModel> __insertionAdapterOfAppLaunchModel;

    public AppLaunchDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The prepared insert is reused for each insert. nullif turns an id of 0 into NULL, so a
        // model with no id set does not claim key 0. OR REPLACE makes a row that conflicts with an
        // existing key replace that row.
        this.__insertionAdapterOfAppLaunchModel = new EntityInsertionAdapter<AppLaunchModel>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `launches`(`id`,`uid`,`timestamp`,`dialog_reason_id`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AppLaunchModel value) {
                stmt.bindLong(1, value.id);
                if (value.uid == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.uid);
                }
                stmt.bindLong(3, value.timestamp);
                stmt.bindLong(4, value.dialogReasonId);
            }
        };
    }

    @Override
    public long insert(AppLaunchModel launchModel) {
        // If the insert throws, endTransaction runs without setTransactionSuccessful and the
        // transaction is rolled back. On success, the new row id is returned.
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfAppLaunchModel.insertAndReturnId(launchModel);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int getLaunchCountForUser(String uid) {
        final String _sql = "select count(*) from launches where uid = ?;";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null uid binds NULL, and uid = NULL never matches in SQL, so the count is then 0.
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            // count(*) always yields one row; the 0 branch only covers an empty cursor.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even when reading fails.
            _cursor.close();
            _statement.release();
        }
    }
}
