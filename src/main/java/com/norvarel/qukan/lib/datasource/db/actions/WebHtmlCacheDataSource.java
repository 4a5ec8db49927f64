package com.norvarel.qukan.lib.datasource.db.actions;

import android.database.sqlite.SQLiteException;

import com.norvarel.qukan.lib.datasource.api.Optional;
import com.norvarel.qukan.lib.datasource.db.entities.WebHtmlCacheModel;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.i;
import io.reactivex.k.f;
import io.reactivex.schedulers.a_2;

import java.util.List;

/**
 * Wraps a WebHtmlCacheDao; every call has a blocking form and one run through a SingleOnSubscribe
 * that wraps the result in Optional.
 */
public class WebHtmlCacheDataSource {

    private final WebHtmlCacheDao delegate;

    private WebHtmlCacheDataSource(@f WebHtmlCacheDao delegate) {
        this.delegate = delegate;
    }

    public static WebHtmlCacheDataSource wrap(WebHtmlCacheDao delegate) {
        return new WebHtmlCacheDataSource(delegate);
    }

    /**
     * Returns the number of rows removed; a null url removes none and returns 0.
     */
    public int deleteByUrl(String url) throws SQLiteException {
        try {
            return this.delegate.deleteByUrl(url);
        } catch (SQLiteException e) {
            // The rethrown exception holds only the original message, not the original as cause.
            throw new SQLiteException(e.getMessage());
        }
    }

    /**
     * The count is boxed into Optional; DAO exceptions leave the lambda without rewrapping.
     */
    public i<Optional<Integer>> deleteByUrlSingle(final String url) {
        return i.a((SingleOnSubscribe<Optional<Integer>>) (SingleEmitter<Optional<Integer>> emitter) -> {
            int result = WebHtmlCacheDataSource.this.delegate.deleteByUrl(url);
            emitter.onSuccess(new Optional<>(result));
        }).b(a_2.b());
    }

    public long insert(WebHtmlCacheModel model)
            throws SQLiteException {
        try {
            return this.delegate.insert(model);
        } catch (SQLiteException e) {
            throw new SQLiteException(e.getMessage());
        }
    }

    public i<Optional<Long>> insertSingle(final WebHtmlCacheModel model) {
        return i.a((SingleOnSubscribe<Optional<Long>>) (SingleEmitter<Optional<Long>> emitter) -> {
            long id = WebHtmlCacheDataSource.this.delegate.insert(model);
            emitter.onSuccess(new Optional<>(id));
        }).b(a_2.b());
    }

    /**
     * Returns null when no row matches the url.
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
     * key is matched against url. Optional carries null when nothing is cached, since RxJava 2
     * onSuccess does not accept null.
     */
    public i<Optional<WebHtmlCacheModel>> loadHtmlCacheSingle(final String key) {
        return i.a((SingleOnSubscribe<Optional<WebHtmlCacheModel>>) (SingleEmitter<Optional<WebHtmlCacheModel>> emitter) -> {
            WebHtmlCacheModel cache = WebHtmlCacheDataSource.this.delegate.loadHtmlCache(key);
            emitter.onSuccess(new Optional<>(cache));
        }).b(a_2.b());
    }

    /**
     * Blocking call that reads the whole table on the calling thread.
     */
    public List<WebHtmlCacheModel> rxLoadHtmlCache()
            throws SQLiteException {
        try {
            return this.delegate.rxLoadHtmlCache();
        } catch (SQLiteException e) {
            throw new SQLiteException(e.getMessage());
        }
    }

    public i<Optional<List<WebHtmlCacheModel>>> rxLoadHtmlCacheSingle() {
        return i.a((SingleOnSubscribe<Optional<List<WebHtmlCacheModel>>>) (SingleEmitter<Optional<List<WebHtmlCacheModel>>> emitter) -> {
            List<WebHtmlCacheModel> result = WebHtmlCacheDataSource.this.delegate.rxLoadHtmlCache();
            emitter.onSuccess(new Optional<>(result));
        }).b(a_2.b());
    }

}
