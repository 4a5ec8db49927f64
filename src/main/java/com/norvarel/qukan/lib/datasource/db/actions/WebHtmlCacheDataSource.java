/*
 * Wraps a WebHtmlCacheDao and gives each of its four operations (delete by url, insert, load by
 * url and load all) a blocking form and a Single form. The blocking forms forward to the DAO and
 * rethrow SQLiteException as a new one with the same message. The Single forms run the DAO call on
 * the io scheduler only when subscribed, repeat it on each subscription and emit the result inside
 * an Optional. They report DAO exceptions through onError.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import android.database.sqlite.SQLiteException;

import com.norvarel.qukan.lib.datasource.api.Optional;
import com.norvarel.qukan.lib.datasource.db.entities.WebHtmlCacheModel;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class WebHtmlCacheDataSource {

    private final WebHtmlCacheDao delegate;

    private WebHtmlCacheDataSource(@NonNull WebHtmlCacheDao delegate) {
        this.delegate = delegate;
    }

    public static WebHtmlCacheDataSource wrap(WebHtmlCacheDao delegate) {
        return new WebHtmlCacheDataSource(delegate);
    }

    /**
     * Returns the deleted row count from the DAO; with WebHtmlCacheDao_Impl this is 0 when nothing
     * matched.
     */
    public int deleteByUrl(String url) throws SQLiteException {
        try {
            return this.delegate.deleteByUrl(url);
        } catch (SQLiteException e) {
            throw new SQLiteException(e.getMessage());
        }
    }

    /**
     * The int count is boxed to Integer before it is wrapped.
     */
    public Single<Optional<Integer>> deleteByUrlSingle(final String url) {
        return Single.create((SingleEmitter<Optional<Integer>> emitter) -> {
            int result = WebHtmlCacheDataSource.this.delegate.deleteByUrl(url);
            emitter.onSuccess(new Optional<>(result));
        }).subscribeOn(Schedulers.io());
    }

    public long insert(WebHtmlCacheModel model)
            throws SQLiteException {
        try {
            return this.delegate.insert(model);
        } catch (SQLiteException e) {
            throw new SQLiteException(e.getMessage());
        }
    }

    public Single<Optional<Long>> insertSingle(final WebHtmlCacheModel model) {
        return Single.create((SingleEmitter<Optional<Long>> emitter) -> {
            long id = WebHtmlCacheDataSource.this.delegate.insert(model);
            emitter.onSuccess(new Optional<>(id));
        }).subscribeOn(Schedulers.io());
    }

    /**
     * With WebHtmlCacheDao_Impl as the delegate, this returns null when no row has the given url,
     * so callers must check the result.
     */
    public WebHtmlCacheModel loadHtmlCache(String url)
            throws SQLiteException {
        try {
            return this.delegate.loadHtmlCache(url);
        } catch (SQLiteException e) {
            throw new SQLiteException(e.getMessage());
        }
    }

    /**
     * The key is passed to the DAO as the url. When no row matches, the value handed to the
     * Optional is null.
     */
    public Single<Optional<WebHtmlCacheModel>> loadHtmlCacheSingle(final String key) {
        return Single.create((SingleEmitter<Optional<WebHtmlCacheModel>> emitter) -> {
            WebHtmlCacheModel cache = WebHtmlCacheDataSource.this.delegate.loadHtmlCache(key);
            emitter.onSuccess(new Optional<>(cache));
        }).subscribeOn(Schedulers.io());
    }

    public List<WebHtmlCacheModel> rxLoadHtmlCache()
            throws SQLiteException {
        try {
            // Returns every cached row; with WebHtmlCacheDao_Impl the list is empty, not null,
            // when the table is empty.
            return this.delegate.rxLoadHtmlCache();
        } catch (SQLiteException e) {
            throw new SQLiteException(e.getMessage());
        }
    }

    /**
     * Loads the whole table, with all stored page contents, on an io thread so the subscribing
     * thread is not blocked.
     */
    public Single<Optional<List<WebHtmlCacheModel>>> rxLoadHtmlCacheSingle() {
        return Single.create((SingleEmitter<Optional<List<WebHtmlCacheModel>>> emitter) -> {
            List<WebHtmlCacheModel> result = WebHtmlCacheDataSource.this.delegate.rxLoadHtmlCache();
            emitter.onSuccess(new Optional<>(result));
        }).subscribeOn(Schedulers.io());
    }

}
