package com.norvarel.qukan.lib.datasource.db.entities;

/**
 * A clicked we-media item, a row of table we_media_click keyed by itemId.
 */
public class WeMediaClickModel {
    public long itemId;
}
