/*
 * Keeps page-view records in the data_pv table. Inserts go through a prepared insertion adapter
 * inside a transaction. Old rows are pruned by save time through a shared prepared delete. exist
 * checks whether a row for a given member, page source, content and menu is already stored. Each
 * method holds its statement only for the call: pooled queries and the shared delete are released
 * in finally blocks so they can be reused.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.norvarel.qukan.lib.datasource.db.entities.DataPvModel;

public class DataPvDao_Impl extends DataPvDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<DataPvModel> __insertionAdapterOfDataPvModel;

    private final SharedSQLiteStatement __preparedStmtOfDeleteItemsBefore;

    public DataPvDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDataPvModel = new EntityInsertionAdapter<DataPvModel>(__db) {
            @Override
            public String createQuery() {
                // nullif maps an id of 0 to NULL, so an unset id does not become key 0. OR REPLACE
                // lets a row that conflicts with an existing key overwrite it.
                return "INSERT OR REPLACE INTO `data_pv`(`id`,`page_source`,`member_id`,`menu_id`,`content_id`,`save_time`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DataPvModel value) {
                stmt.bindLong(1, value.id);
                // Each nullable string field is bound as SQL NULL when absent, so positions 2 to 5
                // stay aligned with the column list.
                if (value.pageSource == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.pageSource);
                }
                if (value.memberId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.memberId);
                }
                if (value.menuId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.menuId);
                }
                if (value.contentId == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.contentId);
                }
                stmt.bindLong(6, value.saveTime);
            }
        };
        // One compiled delete is shared across calls. acquire hands out the statement and release
        // returns it, so every acquire must be paired with a release.
        this.__preparedStmtOfDeleteItemsBefore = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "delete from data_pv where save_time < ?";
                return _query;
            }
        };
    }

    @Override
    long insert(DataPvModel model) {
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfDataPvModel.insertAndReturnId(model);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes rows whose save_time is strictly below savedTime and returns how many were removed.
     * With savedTime 1000, a row saved at 999 is deleted and one saved at 1000 is kept. The delete
     * runs in its own transaction, and the statement is released even if it throws.
     */
    @Override
    int deleteItemsBefore(long savedTime) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItemsBefore.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, savedTime);
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteItemsBefore.release(_stmt);
        }
    }

    @Override
    boolean exist(String memberId, int pageSource, String contentId, String menuId) {
        // count(*) > 0 yields a single 0 or 1, which is read back as a boolean. A null member,
        // content or menu id binds NULL, which never equals a column value, so the result is then
        // false.
        final String _sql = "select count(*) > 0 from data_pv where member_id = ? and page_source = ? and content_id = ? and menu_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        if (memberId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, memberId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, pageSource);
        _argIndex = 3;
        if (contentId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, contentId);
        }
        _argIndex = 4;
        if (menuId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, menuId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final boolean _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
