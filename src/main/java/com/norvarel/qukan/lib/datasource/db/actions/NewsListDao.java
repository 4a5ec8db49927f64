/*
 * Declares the news list cache: delete, load and save a list and read its latest save time, each
 * keyed by cid and the video flag; NewsListDao_Impl supplies the SQL.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import com.norvarel.qukan.lib.datasource.db.entities.DbNewsListModel;

import java.util.List;

/**
 * Table news_list; see NewsListDao_Impl.
 */
public abstract class NewsListDao {
    abstract void deleteNewsList(String cid, boolean isVideo);

    abstract List<DbNewsListModel> getNewsList(String cid, boolean isVideo);

    abstract long getPreSaveTime(String cid, boolean isVideo);

    abstract void saveNewsList(List<DbNewsListModel> models);
}
