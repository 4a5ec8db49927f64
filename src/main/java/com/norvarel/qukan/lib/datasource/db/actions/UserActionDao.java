/*
 * Declares user_action operations: insert an action, load by a from value and a metric, and load
 * one user's actions for a metric and start time, paged by offset and limit.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import com.norvarel.qukan.lib.datasource.db.entities.UserActionModel;

import java.util.List;

/**
 * Table user_action; see UserActionDao_Impl.
 */
public abstract class UserActionDao {
    public abstract long insert(UserActionModel model);

    public abstract List<UserActionModel> load(long from, String metric);

    public abstract List<UserActionModel> loadOf(String uid, String metric, long startTime, long offset, long limit);
}
