/*
 * Wraps a WeMediaClickDao so clicks can be loaded for a list of item ids and new clicks inserted,
 * either directly or through Singles. Direct calls rethrow SQLiteException as a new one with the
 * same message. The Single forms defer the DAO call to subscription time, run it on the io
 * scheduler and emit the result in an Optional.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import android.database.sqlite.SQLiteException;

import com.norvarel.qukan.lib.datasource.api.Optional;
import com.norvarel.qukan.lib.datasource.db.entities.WeMediaClickModel;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class WeMediaClickDataSource {
    private final WeMediaClickDao delegate;

    private WeMediaClickDataSource(@NonNull WeMediaClickDao delegate) {
        this.delegate = delegate;
    }

    public static WeMediaClickDataSource wrap(WeMediaClickDao delegate) {
        return new WeMediaClickDataSource(delegate);
    }

    /**
     * The id list goes to the DAO as given; this method adds no checks for a null or empty list.
     */
    public List<WeMediaClickModel> loadWeMediaClickList(List<Long> itemIds)
            throws SQLiteException {
        try {
            return this.delegate.loadWeMediaClickList(itemIds);
        } catch (SQLiteException e) {
            throw new SQLiteException(e.getMessage());
        }
    }

    public Single<Optional<List<WeMediaClickModel>>> loadWeMediaClickListSingle(final List<Long> itemIds) {
        // Runs on an io thread, and any exception thrown by the DAO is delivered to the subscriber
        // through onError.
        return Single.create((SingleEmitter<Optional<List<WeMediaClickModel>>> emitter) -> {
            List<WeMediaClickModel> result = WeMediaClickDataSource.this.delegate.loadWeMediaClickList(itemIds);
            emitter.onSuccess(new Optional<>(result));
        }).subscribeOn(Schedulers.io());
    }


    public long insert(WeMediaClickModel model)
            throws SQLiteException {
        try {
            return this.delegate.insert(model);
        } catch (SQLiteException e) {
            throw new SQLiteException(e.getMessage());
        }
    }

    /**
     * Re-subscribing repeats the insert, since nothing is cached between subscriptions.
     */
    public Single<Optional<Long>> insertSingle(final WeMediaClickModel model) {
        return Single.create((SingleEmitter<Optional<Long>> emitter) -> {
            long id = WeMediaClickDataSource.this.delegate.insert(model);
            emitter.onSuccess(new Optional<>(id));
        }).subscribeOn(Schedulers.io());
    }
}
