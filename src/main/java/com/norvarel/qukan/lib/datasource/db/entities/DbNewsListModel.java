package com.norvarel.qukan.lib.datasource.db.entities;

/**
 * A cached news item of table news_list, one list per cid and video flag; id 0 means not yet saved.
 */
public class DbNewsListModel {
    public long id;
    public String cid;
    public boolean isVideo;
    public long saveTime;
    public String content;
}
