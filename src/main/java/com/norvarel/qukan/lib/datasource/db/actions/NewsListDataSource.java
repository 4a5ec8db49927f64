/*
 * Exposes NewsListDao operations keyed by a cid and an isVideo flag: delete a list, fetch it, read
 * its pre-save time and save a list. Each operation comes in two forms. The direct form runs on
 * the calling thread and rethrows any SQLiteException as a new one that holds only its message.
 * The reactive form wraps the same call in Single.create or Completable.create with
 * subscribeOn(Schedulers.io()). Nothing touches the database until someone subscribes, the work
 * then runs on an io thread, and every new subscription repeats it.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import android.database.sqlite.SQLiteException;

import com.norvarel.qukan.lib.datasource.api.Optional;
import com.norvarel.qukan.lib.datasource.db.entities.DbNewsListModel;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class NewsListDataSource {

    /**
     * Set once through wrap and used by every method; the private constructor makes wrap the only
     * entry point.
     */
    private final NewsListDao delegate;

    private NewsListDataSource(@NonNull NewsListDao delegate) {
        this.delegate = delegate;
    }

    public static NewsListDataSource wrap(NewsListDao dao) {
        return new NewsListDataSource(dao);
    }

    public void deleteNewsList(final String cid, final boolean isVideo) throws SQLiteException {
        try {
            delegate.deleteNewsList(cid, isVideo);
        } catch (SQLiteException ex) {
            throw new SQLiteException(ex.getMessage());
        }
    }

    /**
     * Completes only after deleteNewsList returns; if the call throws, Completable.create routes
     * the exception to onError instead.
     */
    public Completable deleteNewsListCompletable(final String cid, final boolean isVideo) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override public void subscribe(final CompletableEmitter emitter) {
                delegate.deleteNewsList(cid, isVideo);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    public List<DbNewsListModel> getNewsList(final String cid, final boolean isVideo) throws SQLiteException {
        try {
            return delegate.getNewsList(cid, isVideo);
        } catch (SQLiteException ex) {
            throw new SQLiteException(ex.getMessage());
        }
    }

    /**
     * The DAO's list is wrapped in Optional before it goes to onSuccess, not emitted bare.
     */
    public Single<Optional<List<DbNewsListModel>>> getNewsListSingle(final String cid, final boolean isVideo) {
        return Single.create(new SingleOnSubscribe<Optional<List<DbNewsListModel>>>() {
            @Override public void subscribe(final SingleEmitter<Optional<List<DbNewsListModel>>> emitter) {
                final List<DbNewsListModel> result = delegate.getNewsList(cid, isVideo);
                emitter.onSuccess(new Optional<>(result));
            }
        }).subscribeOn(Schedulers.io());
    }

    public long getPreSaveTime(final String cid, final boolean isVideo) throws SQLiteException {
        try {
            return delegate.getPreSaveTime(cid, isVideo);
        } catch (SQLiteException ex) {
            throw new SQLiteException(ex.getMessage());
        }
    }

    public Single<Optional<Long>> getPreSaveTimeSingle(final String cid, final boolean isVideo) {
        return Single.create(new SingleOnSubscribe<Optional<Long>>() {
            @Override public void subscribe(final SingleEmitter<Optional<Long>> emitter) {
                // The long from the DAO is boxed into a Long here so it can go into Optional.
                final Long result = delegate.getPreSaveTime(cid, isVideo);
                emitter.onSuccess(new Optional<>(result));
            }
        }).subscribeOn(Schedulers.io());
    }

    public void saveNewsList(final List<DbNewsListModel> dbModels) throws SQLiteException {
        try {
            delegate.saveNewsList(dbModels);
        } catch (SQLiteException ex) {
            throw new SQLiteException(ex.getMessage());
        }
    }

    /**
     * Saves the whole list in one DAO call, and subscribers see onComplete only after that call
     * returns.
     */
    public Completable saveNewsListCompletable(final List<DbNewsListModel> dbModels) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override public void subscribe(final CompletableEmitter emitter) {
                delegate.saveNewsList(dbModels);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }
}
