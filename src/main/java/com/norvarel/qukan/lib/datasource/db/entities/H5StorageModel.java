package com.norvarel.qukan.lib.datasource.db.entities;

/**
 * A row of table h5_locale, keyed by localKey.
 */
public class H5StorageModel {
    public String localKey;
    public String localValue;
}
