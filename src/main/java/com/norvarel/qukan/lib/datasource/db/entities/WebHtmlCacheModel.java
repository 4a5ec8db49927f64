package com.norvarel.qukan.lib.datasource.db.entities;

/**
 * A cached page of table web_html_cache, keyed by url.
 */
public class WebHtmlCacheModel {
    public String url;
    public String md5;
    public String content;
}
