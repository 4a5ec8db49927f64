/*
 * Maps MainActivityModel objects to and from rows of the main_activity2 table through Room. Writes
 * go through adapters and shared statements built once in the constructor. Each write method wraps
 * its work in a transaction that endTransaction commits only when setTransactionSuccessful was
 * reached, so an exception rolls the change back. The two read methods bind a timestamp, and
 * optionally a member id, into a pooled query. They copy every column of each matching row into a
 * new model, then close the cursor and return the query to its pool.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.norvarel.qukan.lib.datasource.db.entities.MainActivityModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one database handle and four statement helpers, all created in the constructor and final,
 * so the same compiled statements serve every call made on this instance.
 */
public class MainActivityDao_Impl extends MainActivityDao {
  private final RoomDatabase __db;
  /**
   * Writes a full row with INSERT OR REPLACE, so a model that collides with an existing row on a
   * unique constraint replaces that row instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMainActivityModel;
  /**
   * Deletes by the member_id and aid pair only; every other field of the model passed in is
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMainActivityModel;
  /**
   * Shared statements are compiled once and handed out by acquire; each caller must release its
   * statement afterwards so the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearTable;
  private final SharedSQLiteStatement __preparedStmtOfClearUser;
  public MainActivityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMainActivityModel = new EntityInsertionAdapter<MainActivityModel>(__db) {
      @Override
      public String createQuery() {
        // The 21 column names here fix the positions that bind must fill: member_id is 1,
        // card_type is 6, has_focus is 14, is_read is 20 and card_condition is 21. Adding or
        // reordering a column means changing this list, bind and both readers together.
        return "INSERT OR REPLACE INTO `main_activity2`(`member_id`,`aid`,`url`,`pic`,`card_position`,`card_type`,`start_time`,`last_show_time`,`show_time`,`end_time`,`interval`,`locale_count`,`max_count`,`has_focus`,`act_small`,`act_big`,`button`,`nickname`,`avatar`,`is_read`,`card_condition`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MainActivityModel value) {
        // Each nullable string column gets bindNull when its field is null, because bindString
        // does not accept a null value.
        if (value.memberId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.memberId);
        }
        if (value.aid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.aid);
        }
        if (value.url == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.url);
        }
        if (value.pic == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.pic);
        }
        if (value.cardPosition == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.cardPosition);
        }
        // Plain numeric fields are bound with bindLong; the readers take card_type, interval,
        // locale_count and max_count back with getInt and the time columns with getLong.
        stmt.bindLong(6, value.cardType);
        stmt.bindLong(7, value.startTime);
        stmt.bindLong(8, value.lastShowTime);
        stmt.bindLong(9, value.showTime);
        stmt.bindLong(10, value.endTime);
        stmt.bindLong(11, value.interval);
        // The field localCount is written to the column named locale_count, and the readers map it
        // back the same way.
        stmt.bindLong(12, value.localCount);
        stmt.bindLong(13, value.maxCount);
        final int _tmp;
        // Booleans are stored as 1 for true and 0 for false; the readers turn any nonzero value
        // back into true.
        _tmp = value.hasFocus ? 1 : 0;
        stmt.bindLong(14, _tmp);
        if (value.act_small == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.act_small);
        }
        if (value.act_big == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.act_big);
        }
        if (value.button == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.button);
        }
        if (value.nickname == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.nickname);
        }
        if (value.avatar == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.avatar);
        }
        final int _tmp_1;
        _tmp_1 = value.isRead ? 1 : 0;
        stmt.bindLong(20, _tmp_1);
        if (value.cardCondition == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.cardCondition);
        }
      }
    };
    this.__deletionAdapterOfMainActivityModel = new EntityDeletionOrUpdateAdapter<MainActivityModel>(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is member_id and 2 is aid, matching the bind order below. A null in either
        // binds NULL, and since NULL = NULL is not true in SQL, such a model deletes no row.
        return "DELETE FROM `main_activity2` WHERE `member_id` = ? AND `aid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MainActivityModel value) {
        if (value.memberId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.memberId);
        }
        if (value.aid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.aid);
        }
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row of the table, with no condition.
        final String _query = "DELETE FROM main_activity2;";
        return _query;
      }
    };
    this.__preparedStmtOfClearUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all rows of one member; the single placeholder is filled in by clearUser on each
        // call.
        final String _query = "DELETE FROM main_activity2 WHERE member_id = ? ;";
        return _query;
      }
    };
  }

  @Override
  public long insert(final MainActivityModel model) {
    // The transaction makes the insert all or nothing: if insertAndReturnId throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back.
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the written row.
      long _result = __insertionAdapterOfMainActivityModel.insertAndReturnId(model);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> addMainActivities(final List<MainActivityModel> models) {
    __db.beginTransaction();
    try {
      // All models are written inside one transaction, so a failure on any of them rolls back the
      // whole batch; the returned ids follow the order of the input list.
      List<Long> _result = __insertionAdapterOfMainActivityModel.insertAndReturnIdsList(models);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int clearTable() {
    // The statement is acquired before the transaction and released only in finally, after
    // endTransaction, so it goes back for reuse on success and on failure alike.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of rows deleted, which is 0 when the table was already empty.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  @Override
  public int clearUser(final String mId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearUser.acquire();
    __db.beginTransaction();
    try {
      // A null mId binds NULL, which no member_id equals in SQL, so nothing is deleted and the
      // result is 0.
      int _argIndex = 1;
      if (mId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, mId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearUser.release(_stmt);
    }
  }

  @Override
  public int deleteMainActivity(final MainActivityModel model) {
    // handle returns the number of rows the DELETE removed, so _total is 0 when no row matches
    // this member_id and aid pair.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __deletionAdapterOfMainActivityModel.handle(model);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MainActivityModel> loadMainActivitiesLiveDuringTimestamp(final long ts) {
    // A row is live when ts lies inside its window with both ends included: for start_time 100 and
    // end_time 200, ts values 100 and 200 match but 201 does not.
    final String _sql = "SELECT * FROM main_activity2 WHERE start_time <= ? AND end_time >= ? ;";
    // acquire hands out a pooled query sized for two arguments; it must be released, which the
    // finally block does after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The same ts fills both placeholders, once for each end of the window.
    _statement.bindLong(_argIndex, ts);
    _argIndex = 2;
    _statement.bindLong(_argIndex, ts);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once before the loop; getColumnIndexOrThrow throws at once
      // if the result lacks any of these columns.
      final int _cursorIndexOfMId = _cursor.getColumnIndexOrThrow("member_id");
      final int _cursorIndexOfAid = _cursor.getColumnIndexOrThrow("aid");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfPic = _cursor.getColumnIndexOrThrow("pic");
      final int _cursorIndexOfCardPosition = _cursor.getColumnIndexOrThrow("card_position");
      final int _cursorIndexOfCardType = _cursor.getColumnIndexOrThrow("card_type");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfLastShowTime = _cursor.getColumnIndexOrThrow("last_show_time");
      final int _cursorIndexOfShowTime = _cursor.getColumnIndexOrThrow("show_time");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
      final int _cursorIndexOfInterval = _cursor.getColumnIndexOrThrow("interval");
      final int _cursorIndexOfLocalCount = _cursor.getColumnIndexOrThrow("locale_count");
      final int _cursorIndexOfMaxCount = _cursor.getColumnIndexOrThrow("max_count");
      final int _cursorIndexOfHasFocus = _cursor.getColumnIndexOrThrow("has_focus");
      final int _cursorIndexOfActSmall = _cursor.getColumnIndexOrThrow("act_small");
      final int _cursorIndexOfActBig = _cursor.getColumnIndexOrThrow("act_big");
      final int _cursorIndexOfButton = _cursor.getColumnIndexOrThrow("button");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
      final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfCardCondition = _cursor.getColumnIndexOrThrow("card_condition");
      // Sized from the row count; an empty result gives an empty list, not null.
      final List<MainActivityModel> _result = new ArrayList<MainActivityModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MainActivityModel _item;
        _item = new MainActivityModel();
        // Each row becomes a new model with every column copied, mirroring the field-to-column
        // pairs that the insert adapter binds.
        _item.memberId = _cursor.getString(_cursorIndexOfMId);
        _item.aid = _cursor.getString(_cursorIndexOfAid);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.pic = _cursor.getString(_cursorIndexOfPic);
        _item.cardPosition = _cursor.getString(_cursorIndexOfCardPosition);
        _item.cardType = _cursor.getInt(_cursorIndexOfCardType);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.lastShowTime = _cursor.getLong(_cursorIndexOfLastShowTime);
        _item.showTime = _cursor.getLong(_cursorIndexOfShowTime);
        _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item.interval = _cursor.getInt(_cursorIndexOfInterval);
        _item.localCount = _cursor.getInt(_cursorIndexOfLocalCount);
        _item.maxCount = _cursor.getInt(_cursorIndexOfMaxCount);
        final int _tmp;
        // has_focus and is_read come back as ints, and any nonzero value reads as true.
        _tmp = _cursor.getInt(_cursorIndexOfHasFocus);
        _item.hasFocus = _tmp != 0;
        _item.act_small = _cursor.getString(_cursorIndexOfActSmall);
        _item.act_big = _cursor.getString(_cursorIndexOfActBig);
        _item.button = _cursor.getString(_cursorIndexOfButton);
        _item.nickname = _cursor.getString(_cursorIndexOfNickname);
        _item.avatar = _cursor.getString(_cursorIndexOfAvatar);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        _item.isRead = _tmp_1 != 0;
        _item.cardCondition = _cursor.getString(_cursorIndexOfCardCondition);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement frees the result set and then returns
      // the query object to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MainActivityModel> loadMainActivitiesLiveDuringTimestampWithMemberId(String memberId,
      long ts) {
    // Same inclusive window test as loadMainActivitiesLiveDuringTimestamp, narrowed to one
    // member_id, which fills the third placeholder.
    final String _sql = "SELECT * FROM main_activity2 WHERE start_time <= ? AND end_time >= ? AND member_id = ? ;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ts);
    _argIndex = 2;
    _statement.bindLong(_argIndex, ts);
    _argIndex = 3;
    // A null memberId binds NULL, and member_id = NULL is never true, so the method then returns
    // an empty list.
    if (memberId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, memberId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // From here the cursor handling matches the other loader: indices looked up once, one new
      // model per row, then the cursor closed and the query released.
      final int _cursorIndexOfMId = _cursor.getColumnIndexOrThrow("member_id");
      final int _cursorIndexOfAid = _cursor.getColumnIndexOrThrow("aid");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfPic = _cursor.getColumnIndexOrThrow("pic");
      final int _cursorIndexOfCardPosition = _cursor.getColumnIndexOrThrow("card_position");
      final int _cursorIndexOfCardType = _cursor.getColumnIndexOrThrow("card_type");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfLastShowTime = _cursor.getColumnIndexOrThrow("last_show_time");
      final int _cursorIndexOfShowTime = _cursor.getColumnIndexOrThrow("show_time");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
      final int _cursorIndexOfInterval = _cursor.getColumnIndexOrThrow("interval");
      final int _cursorIndexOfLocalCount = _cursor.getColumnIndexOrThrow("locale_count");
      final int _cursorIndexOfMaxCount = _cursor.getColumnIndexOrThrow("max_count");
      final int _cursorIndexOfHasFocus = _cursor.getColumnIndexOrThrow("has_focus");
      final int _cursorIndexOfActSmall = _cursor.getColumnIndexOrThrow("act_small");
      final int _cursorIndexOfActBig = _cursor.getColumnIndexOrThrow("act_big");
      final int _cursorIndexOfButton = _cursor.getColumnIndexOrThrow("button");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
      final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfCardCondition = _cursor.getColumnIndexOrThrow("card_condition");
      final List<MainActivityModel> _result = new ArrayList<MainActivityModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MainActivityModel _item;
        _item = new MainActivityModel();
        _item.memberId = _cursor.getString(_cursorIndexOfMId);
        _item.aid = _cursor.getString(_cursorIndexOfAid);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.pic = _cursor.getString(_cursorIndexOfPic);
        _item.cardPosition = _cursor.getString(_cursorIndexOfCardPosition);
        _item.cardType = _cursor.getInt(_cursorIndexOfCardType);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.lastShowTime = _cursor.getLong(_cursorIndexOfLastShowTime);
        _item.showTime = _cursor.getLong(_cursorIndexOfShowTime);
        _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item.interval = _cursor.getInt(_cursorIndexOfInterval);
        _item.localCount = _cursor.getInt(_cursorIndexOfLocalCount);
        _item.maxCount = _cursor.getInt(_cursorIndexOfMaxCount);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasFocus);
        _item.hasFocus = _tmp != 0;
        _item.act_small = _cursor.getString(_cursorIndexOfActSmall);
        _item.act_big = _cursor.getString(_cursorIndexOfActBig);
        _item.button = _cursor.getString(_cursorIndexOfButton);
        _item.nickname = _cursor.getString(_cursorIndexOfNickname);
        _item.avatar = _cursor.getString(_cursorIndexOfAvatar);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        _item.isRead = _tmp_1 != 0;
        _item.cardCondition = _cursor.getString(_cursorIndexOfCardCondition);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on both the normal and the exception path, so a failed read still frees the cursor
      // and the pooled query.
      _cursor.close();
      _statement.release();
    }
  }
}
