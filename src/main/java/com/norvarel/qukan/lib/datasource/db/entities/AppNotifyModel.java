package com.norvarel.qukan.lib.datasource.db.entities;

/**
 * A row of table app_notify_new: msgId is column notify_id, notifyId is notify_locale_id.
 */
public class AppNotifyModel {
    public String msgId;
    public int notifyId;
}
