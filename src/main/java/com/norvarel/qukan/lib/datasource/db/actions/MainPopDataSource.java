/*
 * Wraps a MainPopDao so callers can run its inserts and id lookups either directly or as lazy
 * RxJava Singles. The blocking methods call the DAO on the caller's thread and turn any
 * SQLiteException into a new SQLiteException that carries only its message. The Single methods
 * wait until subscription to make the same DAO call, run it on the io scheduler and wrap the
 * result in Optional. An exception thrown inside subscribe reaches the subscriber through onError
 * instead of being rethrown.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import android.database.sqlite.SQLiteException;

import com.norvarel.qukan.lib.datasource.api.Optional;
import com.norvarel.qukan.lib.datasource.db.entities.MainPopModel;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MainPopDataSource {

    /**
     * The only state, set once by wrap and shared by every method.
     */
    private final MainPopDao delegate;

    /**
     * Private, so wrap is the only way to get an instance.
     */
    private MainPopDataSource(@NonNull MainPopDao delegate) {
        this.delegate = delegate;
    }

    public static MainPopDataSource wrap(MainPopDao dao) {
        return new MainPopDataSource(dao);
    }

    public long insert(final MainPopModel model) throws SQLiteException {
        try {
            return delegate.insert(model);
        } catch (SQLiteException ex) {
            // The new exception keeps the message but does not carry the original as its cause.
            throw new SQLiteException(ex.getMessage());
        }
    }

    public Single<Optional<Long>> insertSingle(final MainPopModel model) {
        return Single.create(new SingleOnSubscribe<Optional<Long>>() {
            @Override public void subscribe(final SingleEmitter<Optional<Long>> emitter) {
                // Each subscription repeats the insert, and the primitive id is boxed into a Long
                // here.
                final Long result = delegate.insert(model);
                emitter.onSuccess(new Optional<>(result));
            }
        }).subscribeOn(Schedulers.io());
    }

    public MainPopModel loadById(final String id) throws SQLiteException {
        try {
            return delegate.loadById(id);
        } catch (SQLiteException ex) {
            throw new SQLiteException(ex.getMessage());
        }
    }

    public Single<Optional<MainPopModel>> loadByIdSingle(final String id) {
        return Single.create(new SingleOnSubscribe<Optional<MainPopModel>>() {
            @Override public void subscribe(final SingleEmitter<Optional<MainPopModel>> emitter) {
                final MainPopModel result = delegate.loadById(id);
                emitter.onSuccess(new Optional<>(result));
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Batch overload that hands the whole list to the DAO's list insert in a single call.
     */
    public List<Long> insert(final List<MainPopModel> model) throws SQLiteException {
        try {
            return delegate.insert(model);
        } catch (SQLiteException ex) {
            throw new SQLiteException(ex.getMessage());
        }
    }

    public Single<Optional<List<Long>>> insertSingle(final List<MainPopModel> models) {
        return Single.create(new SingleOnSubscribe<Optional<List<Long>>>() {
            @Override public void subscribe(final SingleEmitter<Optional<List<Long>>> emitter) {
                final List<Long> result = delegate.insert(models);
                emitter.onSuccess(new Optional<>(result));
            }
        }).subscribeOn(Schedulers.io());
    }
}
