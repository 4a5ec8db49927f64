/*
 * Declares news_read operations: record one read state and load the records whose nid is in a
 * given list.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import com.norvarel.qukan.lib.datasource.db.entities.NewsReadModel;

import java.util.List;

/**
 * Table news_read; see NewsReadDao_Impl.
 */
public abstract class NewsReadDao {
    public abstract long insert(NewsReadModel model);

    public abstract List<NewsReadModel> loadReadNewsIn(List<String> nids);
}
