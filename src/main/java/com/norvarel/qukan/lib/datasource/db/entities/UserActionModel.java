package com.norvarel.qukan.lib.datasource.db.entities;

/**
 * A row of table user_action; id 0 means not yet saved.
 */
public class UserActionModel {
    public long id;
    public String uid;
    public String metric;
    public long time;
    public int year;
    public int month;
    public int day;
    public String data;
}
