/*
 * Declares storing a clicked item and loading the stored clicks for a list of item ids;
 * WeMediaClickDao_Impl supplies the SQL.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import com.norvarel.qukan.lib.datasource.db.entities.WeMediaClickModel;

import java.util.List;

/**
 * Table we_media_click; see WeMediaClickDao_Impl.
 */
public abstract class WeMediaClickDao {
    abstract long insert(WeMediaClickModel model);

    abstract List<WeMediaClickModel> loadWeMediaClickList(List<Long> itemIds);
}
