/*
 * Wraps NewsReadDao so that read-state inserts and lookups can run either directly or as lazy
 * Singles on the io scheduler. Direct calls rethrow any SQLiteException as a new one that holds
 * only the message. The Single versions make the DAO call only when subscribed, wrap the result in
 * Optional and let a thrown exception reach onError.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import android.database.sqlite.SQLiteException;

import com.norvarel.qukan.lib.datasource.api.Optional;
import com.norvarel.qukan.lib.datasource.db.entities.NewsReadModel;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class NewsReadDataSource {

    private final NewsReadDao delegate;

    private NewsReadDataSource(@NonNull NewsReadDao delegate) {
        this.delegate = delegate;
    }

    /**
     * The only way to get an instance, because the constructor is private.
     */
    public static NewsReadDataSource wrap(NewsReadDao dao) {
        return new NewsReadDataSource(dao);
    }

    public long insert(final NewsReadModel model) throws SQLiteException {
        try {
            return delegate.insert(model);
        } catch (SQLiteException ex) {
            throw new SQLiteException(ex.getMessage());
        }
    }

    public Single<Optional<Long>> insertSingle(final NewsReadModel model) {
        return Single.create(new SingleOnSubscribe<Optional<Long>>() {
            @Override public void subscribe(final SingleEmitter<Optional<Long>> emitter) {
                final Long result = delegate.insert(model);
                emitter.onSuccess(new Optional<>(result));
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Only nids that have a row come back, so the result can be shorter than nids and must be
     * matched by nid, not by position.
     */
    public List<NewsReadModel> loadReadNewsIn(final List<String> nids) throws SQLiteException {
        try {
            return delegate.loadReadNewsIn(nids);
        } catch (SQLiteException ex) {
            throw new SQLiteException(ex.getMessage());
        }
    }

    public Single<Optional<List<NewsReadModel>>> loadReadNewsInSingle(final List<String> nids) {
        return Single.create(new SingleOnSubscribe<Optional<List<NewsReadModel>>>() {
            @Override public void subscribe(final SingleEmitter<Optional<List<NewsReadModel>>> emitter) {
                // Runs the full IN query on every subscription, on an io thread.
                final List<NewsReadModel> result = delegate.loadReadNewsIn(nids);
                emitter.onSuccess(new Optional<>(result));
            }
        }).subscribeOn(Schedulers.io());
    }
}
