package com.norvarel.qukan.lib.datasource.db.entities;

/**
 * A row of table data_pv; id 0 means not yet saved.
 */
public class DataPvModel {
    public long id;
    public String pageSource;
    public String memberId;
    public String menuId;
    public String contentId;
    public long saveTime;
}
