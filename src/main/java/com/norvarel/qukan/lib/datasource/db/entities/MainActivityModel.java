/*
 * Plain holder of one main_activity2 row, with public mutable fields and no logic, so callers read
 * and write every field directly. Unset fields stay at Java defaults: null strings, zero numbers
 * and false flags.
 */
package com.norvarel.qukan.lib.datasource.db.entities;

/**
 * A row of table main_activity2, keyed by memberId and aid.
 */
public class MainActivityModel {
    public String memberId;
    public String aid;
    public String url;
    public String pic;
    public String cardPosition;
    public int cardType;
    public long startTime;
    public long lastShowTime;
    public long showTime;
    public long endTime;
    public int interval;
    public int localCount;
    public int maxCount;
    public boolean hasFocus;
    public String act_small;
    public String act_big;
    public String button;
    public String nickname;
    public String avatar;
    public boolean isRead;
    public String cardCondition;
}
