/*
 * Declares inserting a launch record and counting the launches recorded for one user id.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import com.norvarel.qukan.lib.datasource.db.entities.AppLaunchModel;

/**
 * Table launches; see AppLaunchDao_Impl.
 */
public interface AppLaunchDao {
    long insert(AppLaunchModel launchModel);

    int getLaunchCountForUser(String uid);
}
