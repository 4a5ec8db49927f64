/*
 * Declares page-view record operations: insert one, delete items before a saved time, and check
 * whether a record with these four values exists.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import com.norvarel.qukan.lib.datasource.db.entities.DataPvModel;

/**
 * Table data_pv; see DataPvDao_Impl.
 */
public abstract class DataPvDao {
    abstract long insert(DataPvModel model);

    abstract int deleteItemsBefore(long savedTime);

    abstract boolean exist(String memberId, int pageSource, String contentId, String menuId);
}
