/*
 * Declares the main_activity2 operations: single and batch inserts, clearing the whole table or
 * one member's rows, deleting one model, and loading the activities for a timestamp, optionally
 * limited to one member id.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import com.norvarel.qukan.lib.datasource.db.entities.MainActivityModel;

import java.util.List;

/**
 * Table main_activity2; see MainActivityDao_Impl.
 */
public abstract class MainActivityDao {
    public abstract long insert(MainActivityModel model);

    public abstract List<Long> addMainActivities(List<MainActivityModel> models);

    public abstract int clearTable();

    public abstract int clearUser(String mId);

    public abstract int deleteMainActivity(MainActivityModel model);

    public abstract List<MainActivityModel> loadMainActivitiesLiveDuringTimestamp(long ts);

    public abstract List<MainActivityModel> loadMainActivitiesLiveDuringTimestampWithMemberId(String memberId, long ts);
}
