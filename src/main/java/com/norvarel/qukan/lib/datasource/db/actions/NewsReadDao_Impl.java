/*
 * Stores and reads read flags for news items in the news_read table through a RoomDatabase. insert
 * writes one model inside a transaction, using an insertion adapter whose SQL and bindings are set
 * up in the constructor. loadReadNewsIn builds a query with one placeholder per requested nid and
 * maps each result row back into a NewsReadModel.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.norvarel.qukan.lib.datasource.db.entities.NewsReadModel;

import java.util.ArrayList;
import java.util.List;

public class NewsReadDao_Impl extends NewsReadDao {
    private final RoomDatabase __db;

    /**
     * Built once per DAO and reused by every insert; it holds the INSERT statement and its bind
     * logic.
     */
    private final EntityInsertionAdapter __insertionAdapterOfNewsReadModel;

    public NewsReadDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfNewsReadModel = new EntityInsertionAdapter<NewsReadModel>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that conflicts with an existing one on a unique key
                // replaces it instead of failing.
                return "INSERT OR REPLACE INTO `news_read`(`nid`,`read`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NewsReadModel value) {
                if (value.nid == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.nid);
                }
                final int _tmp;
                // SQLite has no boolean type, so read is stored as 1 for true and 0 for false;
                // loadReadNewsIn turns it back into a boolean.
                _tmp = value.read ? 1 : 0;
                stmt.bindLong(2, _tmp);
            }
        };
    }

    @Override
    public long insert(final NewsReadModel model) {
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction in
        // finally rolls the write back; on success the new row id is returned.
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfNewsReadModel.insertAndReturnId(model);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<NewsReadModel> loadReadNewsIn(List<String> nids) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("select * from news_read where nid in (");
        final int _inputSize = nids.size();
        // Adds one placeholder per nid, so three nids give "in (?,?,?)" and the argument count
        // matches the binds below.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final int _statementSize = _inputSize;
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _statementSize + 0);
        int _argIndex = 1;
        for (String _item : nids) {
            // A null entry is bound as NULL; under SQL rules nid IN (NULL) never matches, so it
            // adds no rows.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column indices are looked up once by name before the loop, and a missing column
            // throws.
            final int _cursorIndexOfNid = _cursor.getColumnIndexOrThrow("nid");
            final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
            final List<NewsReadModel> _result = new ArrayList<NewsReadModel>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final NewsReadModel _item;
                _item = new NewsReadModel();
                final String _tmpNid;
                _tmpNid = _cursor.getString(_cursorIndexOfNid);
                _item.nid = _tmpNid;
                final boolean _tmp;
                final int _tmp2;
                _tmp2 = _cursor.getInt(_cursorIndexOfRead);
                // Any nonzero stored value reads as true.
                _tmp = _tmp2 != 0;
                _item.read = _tmp;
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled statement released even when mapping a row
            // throws.
            _cursor.close();
            _statement.release();
        }
    }
}
