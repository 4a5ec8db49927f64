package com.norvarel.qukan.lib.datasource.db.entities;

/**
 * A row of table news_read, keyed by nid.
 */
public class NewsReadModel {
    public String nid;
    public boolean read;
}
