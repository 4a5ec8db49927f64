/*
 * Declares storing a notification record and fetching one back by its message id, both
 * package-private.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import com.norvarel.qukan.lib.datasource.db.entities.AppNotifyModel;

/**
 * Table app_notify_new; see AppNotifyDao_Impl.
 */
public abstract class AppNotifyDao {
    abstract long insert(AppNotifyModel appNotifyModel);

    abstract AppNotifyModel loadById(String msgId);
}
