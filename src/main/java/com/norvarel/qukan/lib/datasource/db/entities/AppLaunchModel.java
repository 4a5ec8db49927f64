package com.norvarel.qukan.lib.datasource.db.entities;

/**
 * A row of table launches; id 0 means not yet saved.
 */
public class AppLaunchModel {
    public long id;
    public String uid;
    public long timestamp;
    public int dialogReasonId;
}
