/*
 * Stores and looks up clicked item ids in we_media_click through Room. insert writes one row
 * inside a transaction through an INSERT OR REPLACE adapter and returns its row id.
 * loadWeMediaClickList builds an IN query sized to the given id list, binds each id, and maps
 * every returned row to a model that holds only the id.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.norvarel.qukan.lib.datasource.db.entities.WeMediaClickModel;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for the we_media_click table: one row per clicked item id.
 */
public class WeMediaClickDao_Impl extends WeMediaClickDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<WeMediaClickModel> __insertionAdapterOfWeMediaClickModel;

    public WeMediaClickDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Built once; it compiles the insert and binds the item id as its single parameter.
        this.__insertionAdapterOfWeMediaClickModel = new EntityInsertionAdapter<WeMediaClickModel>(__db) {
            @Override
            public String createQuery() {
                // Clicking an item again replaces its row.
                return "INSERT OR REPLACE INTO `we_media_click`(`item_id`) VALUES (?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, WeMediaClickModel value) {
                stmt.bindLong(1, value.itemId);
            }
        };
    }

    @Override
    long insert(WeMediaClickModel model) {
        __db.beginTransaction();
        try {
            // The return runs only after finally has ended the transaction, so the caller receives
            // the id once the write is committed.
            long _result = __insertionAdapterOfWeMediaClickModel.insertAndReturnId(model);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    List<WeMediaClickModel> loadWeMediaClickList(List<Long> itemIds) {
        // One placeholder per id; a null id is bound as NULL and matches nothing.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("select * from we_media_click where item_id in (");
        // Appends one placeholder per id, separated by commas; for ids [5, 9] the SQL becomes "...
        // item_id in (?,?)".
        StringUtil.appendPlaceholders(_stringBuilder, itemIds.size());
        _stringBuilder.append(")");
        // The argument count given to acquire has to equal the number of placeholders appended
        // above.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), itemIds.size());
        // SQLite parameters are numbered from 1.
        int _argIndex = 1;
        for (Long _item : itemIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("item_id");
            // Ids with no stored row are simply absent from the result, and a repeated id in
            // itemIds still matches its row only once.
            final List<WeMediaClickModel> _result = new ArrayList<WeMediaClickModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final WeMediaClickModel _item = new WeMediaClickModel();
                _item.itemId = _cursor.getLong(_cursorIndexOfItemId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
