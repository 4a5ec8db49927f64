/*
 * Wraps a MainActivityDao so that each DAO operation is offered twice: as a blocking method that
 * calls the DAO on the caller's thread, and as a Single that makes the same call on the RxJava io
 * scheduler when subscribed. The blocking methods rethrow any SQLiteException as a new one
 * carrying only its message. The Single methods wrap the DAO result in the project's Optional and
 * emit it through onSuccess. Instances are made only through wrap, and the one delegate each holds
 * never changes.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import android.database.sqlite.SQLiteException;

import com.norvarel.qukan.lib.datasource.api.Optional;
import com.norvarel.qukan.lib.datasource.db.entities.MainActivityModel;

import io.reactivex.SingleEmitter;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MainActivityDataSource {
  private final MainActivityDao delegate;

  /**
   * Private, so wrap is the only way to build an instance.
   */
  private MainActivityDataSource(@NonNull MainActivityDao delegate) {
    this.delegate = delegate;
  }

  public static MainActivityDataSource wrap(MainActivityDao delegate) {
    return new MainActivityDataSource(delegate);
  }

  public long insert(final MainActivityModel model) throws SQLiteException {
    try {
      return delegate.insert(model);
    } catch (SQLiteException e) {
      throw new SQLiteException(e.getMessage());
    }
  }

  /**
   * Nothing touches the database until subscription, and each new subscriber runs the insert again
   * on an io thread.
   */
  public io.reactivex.Single<Optional<Long>> insertSingle(final MainActivityModel model) {
    return io.reactivex.Single
        .create(new io.reactivex.SingleOnSubscribe<Optional<Long>>() {
          @Override public void subscribe(SingleEmitter<Optional<Long>> emitter) {
            // An exception thrown here is delivered to the subscriber as an error by Single.create
            // rather than rethrown, and it is not rewrapped the way insert does it.
            final Long result = MainActivityDataSource.this.delegate.insert(model);
            emitter.onSuccess(new Optional<Long>(result));
          }
        }).subscribeOn(Schedulers.io());
  }

  public List<Long> addMainActivities(final List<MainActivityModel> models) throws SQLiteException {
    try {
      return delegate.addMainActivities(models);
    } catch (SQLiteException e) {
      throw new SQLiteException(e.getMessage());
    }
  }

  public io.reactivex.Single<Optional<List<Long>>> addMainActivitiesSingle(final List<MainActivityModel> models) {
    return io.reactivex.Single
        .create(new io.reactivex.SingleOnSubscribe<Optional<List<Long>>>() {
          @Override public void subscribe(SingleEmitter<Optional<List<Long>>> emitter) {
            // The whole list goes to the DAO in one call, so the batch is still written in a
            // single transaction.
            final List<Long> result = MainActivityDataSource.this.delegate.addMainActivities(models);
            emitter.onSuccess(new Optional<List<Long>>(result));
          }
        }).subscribeOn(Schedulers.io());
  }

  public int clearTable() throws SQLiteException {
    try {
      return delegate.clearTable();
    } catch (SQLiteException e) {
      throw new SQLiteException(e.getMessage());
    }
  }

  public io.reactivex.Single<Optional<Integer>> clearTableSingle() {
    return io.reactivex.Single
        .create(new io.reactivex.SingleOnSubscribe<Optional<Integer>>() {
          @Override public void subscribe(SingleEmitter<Optional<Integer>> emitter) {
            // The deleted-row count is boxed into an Integer for the Optional.
            final int result = MainActivityDataSource.this.delegate.clearTable();
            emitter.onSuccess(new Optional<Integer>(result));
          }
        }).subscribeOn(Schedulers.io());
  }

  public int clearUser(final String mid) throws SQLiteException {
    try {
      return delegate.clearUser(mid);
    } catch (SQLiteException e) {
      throw new SQLiteException(e.getMessage());
    }
  }

  public io.reactivex.Single<Optional<Integer>> clearUserSingle(final String mid) {
    return io.reactivex.Single
        .create(new io.reactivex.SingleOnSubscribe<Optional<Integer>>() {
          @Override public void subscribe(SingleEmitter<Optional<Integer>> emitter) {
            // mid is captured when the Single is created; a null mid reaches the DAO unchanged and
            // deletes nothing.
            final int result = MainActivityDataSource.this.delegate.clearUser(mid);
            emitter.onSuccess(new Optional<Integer>(result));
          }
        }).subscribeOn(Schedulers.io());
  }

  public int deleteMainActivity(final MainActivityModel model) throws SQLiteException {
    try {
      return delegate.deleteMainActivity(model);
    } catch (SQLiteException e) {
      throw new SQLiteException(e.getMessage());
    }
  }

  public io.reactivex.Single<Optional<Integer>> deleteMainActivitySingle(final MainActivityModel model) {
    return io.reactivex.Single
        .create(new io.reactivex.SingleOnSubscribe<Optional<Integer>>() {
          @Override public void subscribe(SingleEmitter<Optional<Integer>> emitter) {
            // Emits 0 inside the Optional when no row matched the model's member_id and aid pair.
            final int result = MainActivityDataSource.this.delegate.deleteMainActivity(model);
            emitter.onSuccess(new Optional<Integer>(result));
          }
        }).subscribeOn(Schedulers.io());
  }

  public List<MainActivityModel> loadMainActivitiesLiveDuringTimestamp(final long ts) throws
      SQLiteException {
    try {
      return delegate.loadMainActivitiesLiveDuringTimestamp(ts);
    } catch (SQLiteException e) {
      throw new SQLiteException(e.getMessage());
    }
  }

  public io.reactivex.Single<Optional<List<MainActivityModel>>> loadMainActivitiesLiveDuringTimestampSingle(final long ts) {
    return io.reactivex.Single
        .create(new io.reactivex.SingleOnSubscribe<Optional<List<MainActivityModel>>>() {
          @Override public void subscribe(SingleEmitter<Optional<List<MainActivityModel>>> emitter) {
            // ts is captured when the Single is created, so a later subscription still queries the
            // original timestamp rather than the current time.
            final List<MainActivityModel> result = MainActivityDataSource.this.delegate.loadMainActivitiesLiveDuringTimestamp(ts);
            emitter.onSuccess(new Optional<List<MainActivityModel>>(result));
          }
        }).subscribeOn(Schedulers.io());
  }

  public List<MainActivityModel> loadMainActivitiesLiveDuringTimestampWithMemberId(
      final String memberId, final long ts) throws SQLiteException {
    try {
      return delegate.loadMainActivitiesLiveDuringTimestampWithMemberId(memberId, ts);
    } catch (SQLiteException e) {
      throw new SQLiteException(e.getMessage());
    }
  }

  public io.reactivex.Single<Optional<List<MainActivityModel>>> loadMainActivitiesLiveDuringTimestampWithMemberIdSingle(
      final String memberId, final long ts) {
    return io.reactivex.Single
        .create(new io.reactivex.SingleOnSubscribe<Optional<List<MainActivityModel>>>() {
          @Override public void subscribe(SingleEmitter<Optional<List<MainActivityModel>>> emitter) {
            final List<MainActivityModel> result = MainActivityDataSource.this.delegate.loadMainActivitiesLiveDuringTimestampWithMemberId(memberId, ts);
            emitter.onSuccess(new Optional<List<MainActivityModel>>(result));
          }
        }).subscribeOn(Schedulers.io());
  }
}
