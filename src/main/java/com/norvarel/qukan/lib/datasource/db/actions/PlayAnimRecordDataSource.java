/*
 * Wraps PlayAnimRecordDao so callers can insert a record, fetch the records after a start time or
 * count them. Each operation is available as a direct call on the caller's thread and as a lazy
 * Single on the io scheduler. Direct calls rethrow any SQLiteException as a new exception that
 * holds only its message. The Single forms run the DAO method only when subscribed, wrap its
 * result in Optional and send a thrown exception to onError. The DAO's methods are
 * package-private, so code outside this package needs this wrapper to call them.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import android.database.sqlite.SQLiteException;

import com.norvarel.qukan.lib.datasource.api.Optional;
import com.norvarel.qukan.lib.datasource.db.entities.PlayAnimRecordModel;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PlayAnimRecordDataSource {

    /**
     * Set once via wrap; the private constructor rules out direct construction.
     */
    private final PlayAnimRecordDao delegate;

    private PlayAnimRecordDataSource(@NonNull PlayAnimRecordDao delegate) {
        this.delegate = delegate;
    }

    public static PlayAnimRecordDataSource wrap(PlayAnimRecordDao dao) {
        return new PlayAnimRecordDataSource(dao);
    }

    public long insert(final PlayAnimRecordModel model) throws SQLiteException {
        try {
            return delegate.insert(model);
        } catch (SQLiteException ex) {
            throw new SQLiteException(ex.getMessage());
        }
    }

    public Single<Optional<Long>> insertSingle(final PlayAnimRecordModel model) {
        return Single.create(new SingleOnSubscribe<Optional<Long>>() {
            @Override public void subscribe(final SingleEmitter<Optional<Long>> emitter) {
                final Long result = delegate.insert(model);
                emitter.onSuccess(new Optional<>(result));
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * startTime is exclusive, so only plays strictly after it are returned.
     */
    public List<PlayAnimRecordModel> loadAnim(final String animId, final long startTime) throws SQLiteException {
        try {
            return delegate.loadAnim(animId, startTime);
        } catch (SQLiteException ex) {
            throw new SQLiteException(ex.getMessage());
        }
    }

    /**
     * Uses the same filter as loadAnim and returns 0 when nothing matches.
     */
    public int loadAnimCount(final String animId, final long startTime) throws SQLiteException {
        try {
            return delegate.loadAnimCount(animId, startTime);
        } catch (SQLiteException ex) {
            throw new SQLiteException(ex.getMessage());
        }
    }

    public Single<Optional<Integer>> loadAnimCountSingle(final String animId, final long startTime) {
        return Single.create(new SingleOnSubscribe<Optional<Integer>>() {
            @Override public void subscribe(final SingleEmitter<Optional<Integer>> emitter) {
                // The int count is boxed to an Integer so it can go into Optional.
                final Integer result = delegate.loadAnimCount(animId, startTime);
                emitter.onSuccess(new Optional<>(result));
            }
        }).subscribeOn(Schedulers.io());
    }

    public Single<Optional<List<PlayAnimRecordModel>>> loadAnimSingle(final String animId, final long startTime) {
        return Single.create(new SingleOnSubscribe<Optional<List<PlayAnimRecordModel>>>() {
            @Override public void subscribe(final SingleEmitter<Optional<List<PlayAnimRecordModel>>> emitter) {
                // Every subscription runs the query again on an io thread, so a resubscribe sees
                // the current data.
                final List<PlayAnimRecordModel> result = delegate.loadAnim(animId, startTime);
                emitter.onSuccess(new Optional<>(result));
            }
        }).subscribeOn(Schedulers.io());
    }
}
