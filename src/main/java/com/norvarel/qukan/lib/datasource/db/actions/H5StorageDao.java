/*
 * Declares a key-value store on h5_locale: insert an entry, then load its value by key.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import com.norvarel.qukan.lib.datasource.db.entities.H5StorageModel;

/**
 * Table h5_locale; see H5StorageDao_Impl.
 */
public abstract class H5StorageDao {
    abstract long insert(H5StorageModel model);

    abstract String load(String key);
}
