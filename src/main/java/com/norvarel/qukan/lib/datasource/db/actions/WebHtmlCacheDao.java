/*
 * Declares web_html_cache operations: insert a cached page, delete or load one by url, and load
 * all cached pages through rxLoadHtmlCache.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import com.norvarel.qukan.lib.datasource.db.entities.WebHtmlCacheModel;

import java.util.List;

/**
 * Table web_html_cache; see WebHtmlCacheDao_Impl.
 */
public abstract class WebHtmlCacheDao {
    public abstract long insert(WebHtmlCacheModel model);

    public abstract int deleteByUrl(String url);

    public abstract WebHtmlCacheModel loadHtmlCache(String url);

    public abstract List<WebHtmlCacheModel> rxLoadHtmlCache();
}
