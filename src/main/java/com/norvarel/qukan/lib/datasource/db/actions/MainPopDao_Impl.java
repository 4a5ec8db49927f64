/*
 * Reads and writes MainPopModel rows in the main_pop table through Room. Both insert methods share
 * one INSERT OR REPLACE adapter and run inside a transaction that rolls back if the write throws.
 * loadById runs a pooled query for a single pid and turns the first matching row, if any, into a
 * model.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.norvarel.qukan.lib.datasource.db.entities.MainPopModel;

import java.util.List;

public class MainPopDao_Impl extends MainPopDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter __insertionAdapterOfMainPopModel;
  public MainPopDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMainPopModel = new EntityInsertionAdapter<MainPopModel>(__db) {
      @Override
      public String createQuery() {
        // Positions follow this column list: pid is 1, click 2, show_count 3 and max_count 4. A
        // row that collides on a unique constraint is replaced.
        return "INSERT OR REPLACE INTO `main_pop`(`pid`,`click`,`show_count`,`max_count`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MainPopModel value) {
        if (value.pid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.pid);
        }
        final int _tmp;
        // click is stored as 1 or 0 and read back as true for any nonzero value.
        _tmp = value.click ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.showCount);
        stmt.bindLong(4, value.maxCount);
      }
    };
  }

  @Override
  public long insert(final MainPopModel model) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMainPopModel.insertAndReturnId(model);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<MainPopModel> model) {
    __db.beginTransaction();
    try {
      // The list is written in one transaction, so one failing model rolls back all of them; ids
      // come back in input order.
      List<Long> _result = __insertionAdapterOfMainPopModel.insertAndReturnIdsList(model);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public MainPopModel loadById(String pid) {
    final String _sql = "select * from main_pop where pid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null pid binds NULL, which never equals a stored pid, so the method then returns null.
    if (pid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPid = _cursor.getColumnIndexOrThrow("pid");
      final int _cursorIndexOfClick = _cursor.getColumnIndexOrThrow("click");
      final int _cursorIndexOfShowCount = _cursor.getColumnIndexOrThrow("show_count");
      final int _cursorIndexOfMaxCount = _cursor.getColumnIndexOrThrow("max_count");
      final MainPopModel _result;
      // Only the first row is read; when no row matches, the result is null rather than an empty
      // model.
      if(_cursor.moveToFirst()) {
        _result = new MainPopModel();
        _result.pid = _cursor.getString(_cursorIndexOfPid);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfClick);
        _result.click = _tmp != 0;
        _result.showCount = _cursor.getInt(_cursorIndexOfShowCount);
        _result.maxCount = _cursor.getInt(_cursorIndexOfMaxCount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to its pool on both the normal and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }
}
