/*
 * Buffers statistic events in a per-process SQLite table and hands them back for reporting.
 * saveLocal queues events in memory and schedules a task on the shared database scheduler, which
 * drains the queue into one insert transaction; if that insert fails, the batch goes straight to
 * the NOW service instead. query reads a batch of stored rows back as events, and deleteLocal
 * later removes rows by their row id. Each database operation gets the helper's database and
 * closes it again in its finally block, so no connection is held between calls.
 */
package com.norvarel.qukan.lib.statistic;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.log.Logger;
import com.norvarel.framework.core.utils.ProcessUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance per process, obtained only through instance(Context), since the constructor is
 * private.
 */
class StatisticDatabaseManager {

    /**
     * Events waiting for the next scheduled insert; guarded by its own monitor because saveLocal
     * adds from any thread while the scheduled task drains it.
     */
    private final List<NewReportEvent> saveQueue = new LinkedList<>();
    private StatisticDatabaseHelper databaseHelper;
    /**
     * volatile so the unlocked check in instance(Context) sees a fully constructed object.
     */
    private static volatile StatisticDatabaseManager instance;

    /**
     * Shared no-op returned by getDeleteAction for a null or empty list, so callers always get
     * something they can schedule.
     */
    private static Runnable EMPTY_ACTION = new Runnable() {
        @Override
        public void run() {
        }
    };

    private StatisticDatabaseManager(Context context) {
        // The helper is bound to this process's database name, so each process keeps its own file.
        this.databaseHelper = new StatisticDatabaseHelper(context, getDbName(context));
    }

    /**
     * Returns the JSON text with a logId field set; when data is not a JSON object the exception
     * is printed and the text comes back unchanged.
     */
    private String addLogIdToData(String logId, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            jsonObject.putOpt("logId", logId);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return data;
        }
    }

    private String getDbName(Context context) {
        String defaultDbName = "statistic_all_new_log.db";
        // The main process, or a process whose name can't be read or has no suffix, uses the
        // default file; a process named, e.g., com.example:push gets
        // statistic_all_new_log.db_push.
        if (!ProcessUtil.runInMainProcess(context)) {
            String processName = App.getProcessName(context);
            if (TextUtils.isEmpty(processName)) {
                return defaultDbName;
            }
            String processNameSuffix = getProcessNameSuffix(processName);
            return !TextUtils.isEmpty(processNameSuffix) ? "statistic_all_new_log.db_" + processNameSuffix : "statistic_all_new_log.db";
        }
        return defaultDbName;
    }

    @NonNull
    private String getProcessNameSuffix(String processName) {
        // Names without a colon have no suffix; otherwise the suffix is everything after the last
        // colon, so a:b:c gives c.
        if (TextUtils.isEmpty(processName) || !processName.contains(":")) {
            return "";
        }
        try {
            return processName.substring(processName.lastIndexOf(":") + 1, processName.length());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Joins the stored log id and the row id, e.g. abc and 42 give abc|42, so rows sharing a log
     * id still get different combined ids.
     */
    private String getRealLogId(String logId, long dbId) {
        return logId + "|" + dbId;
    }

    /**
     * Double-checked lazy creation; only the context passed on the first call is used, and later
     * contexts are ignored.
     */
    public static StatisticDatabaseManager instance(Context context) {
        if (instance != null) {
            return instance;
        }
        synchronized (StatisticDatabaseManager.class) {
            if (instance == null) {
                instance = new StatisticDatabaseManager(context);
            }
        }
        return instance;
    }

    /**
     * Inserts the whole batch in one transaction, so either every row of the list is stored or
     * none is.
     */
    private void internalSaveLocal(List<NewReportEvent> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        SQLiteDatabase database = null;
        SQLiteStatement statement = null;
        try {
            database = databaseHelper.getWritableDatabase();
            if (database != null && database.isOpen()) {
                // One compiled statement is reused for every row; its seven placeholders match the
                // seven bind calls below, in order.
                statement = database.compileStatement(String.format("INSERT INTO %s(%s, %s, %s, %s, %s, %s, %s) VALUES (?, ?, ?, ?, ?, ?, ?)", "logs", "log_id", "cmd", "action_time", "version_name", "version_code", "network_type", "data"));
                database.beginTransaction();
                for (NewReportEvent newReportEvent : list) {
                    statement.bindString(1, newReportEvent.getLogId());
                    statement.bindLong(2, newReportEvent.getCmd());
                    statement.bindLong(3, newReportEvent.getActionTime());
                    statement.bindString(4, newReportEvent.getVersionName());
                    // The version code is bound as text, matching query, which reads it back with
                    // getString.
                    statement.bindString(5, String.valueOf(newReportEvent.getVersionCode()));
                    statement.bindString(6, newReportEvent.getNetworkType());
                    statement.bindString(7, newReportEvent.toJson());
                    statement.executeInsert();
                    Logger.d("TAG6666", "video finish new new");
                }
                // Marking success before endTransaction is what commits; without it endTransaction
                // would roll the batch back.
                database.setTransactionSuccessful();
                database.endTransaction();
            }
        } catch (Exception e) {
            // Saving failed: roll back this batch and report the events right away instead
            Logger.d("TAG6666", "video finish new new error");
            // inTransaction avoids ending a transaction that was never begun, e.g. when
            // getWritableDatabase or compileStatement threw.
            if (database != null && database.inTransaction()) {
                database.endTransaction();
            }
            postToImmediate(list);
        } finally {
            safeClose(statement);
            safeClose(database);
        }
    }

    private void postToImmediate(List<NewReportEvent> list) {
        for (NewReportEvent newReportEvent : list) {
            StatisticService.NOW.onEvent(newReportEvent);
        }
    }

    /**
     * Close failures are only printed, so they cannot replace the caller's result or exception.
     */
    private static void safeClose(SQLiteDatabase database) {
        if (database != null) {
            try {
                database.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletion runs asynchronously on a worker of the database scheduler; a null or empty list
     * schedules nothing.
     */
    void deleteLocal(List<NewReportEvent> list) {
        if (list != null && !list.isEmpty()) {
            EventConstants.DB_SCHEDULER.createWorker().schedule(getDeleteAction(list));
        }
    }

    Runnable getDeleteAction(final List<NewReportEvent> list) {
        if (list == null || list.isEmpty()) {
            return EMPTY_ACTION;
        }
        return new Runnable() {

            private long[] idSet(List<NewReportEvent> list) {
                // A null first element makes the whole list yield no ids, so nothing is deleted.
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    return new long[0];
                }
                long[] ids = new long[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    ids[i] = list.get(i).getDbId();
                }
                return ids;
            }

            @Override
            public void run() {
                long[] idSet = idSet(list);
                if (idSet != null && idSet.length != 0) {
                    SQLiteDatabase database = null;
                    String idString = Arrays.toString(idSet);
                    // Arrays.toString gives e.g. [3, 7, 9]; stripping the brackets makes the
                    // statement DELETE FROM logs WHERE _id in (3, 7, 9);.
                    String deleteSql = String.format("DELETE FROM %s WHERE %s in (%s);", "logs", "_id", idString.substring(1, idString.length() - 1));
                    Logger.d("Statistic", "Execute Delete sql " + deleteSql);
                    try {
                        database = databaseHelper.getWritableDatabase();
                        if (database != null && database.isOpen()) {
                            database.execSQL(deleteSql);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        safeClose(database);
                    }
                }
            }
        };
    }

    /**
     * Returns up to limit events of a single version name, lowest row id first, or null when no
     * row matches, the database isn't open or reading fails; it never returns an empty list.
     */
    List<NewReportEvent> query(int limit) {
        SQLiteDatabase database = null;
        // Oldest rows of the lowest stored version name
        String querySql = "SELECT * FROM logs\nwhere version_name=(select version_name from logs order by version_name limit 1)\nORDER BY _id\nLIMIT " + limit;
        Logger.d("Statistic", "Execute Query sql " + querySql);
        Cursor cursor = null;
        try {
            database = databaseHelper.getReadableDatabase();
            if (database != null && database.isOpen()) {
                cursor = database.rawQuery(querySql, null);
                if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                    List<NewReportEvent> events = new ArrayList<>(32);
                    do {
                        long dbId = cursor.getLong(cursor.getColumnIndex("_id"));
                        String logId = cursor.getString(cursor.getColumnIndex("log_id"));
                        int cmd = cursor.getInt(cursor.getColumnIndex("cmd"));
                        long actionTime = cursor.getLong(cursor.getColumnIndex("action_time"));
                        String versionName = cursor.getString(cursor.getColumnIndex("version_name"));
                        String versionCode = cursor.getString(cursor.getColumnIndex("version_code"));
                        String networkType = cursor.getString(cursor.getColumnIndex("network_type"));
                        String data = cursor.getString(cursor.getColumnIndex("data"));
                        String realLogId = getRealLogId(logId, dbId);
                        // Only the data JSON carries the combined id; the event keeps the plain
                        // log id and the row id that deleteLocal needs.
                        data = addLogIdToData(realLogId, data);
                        events.add(new NewReportEvent(dbId, cmd, logId, versionName, versionCode, actionTime, networkType, data));
                    } while (cursor.moveToNext());
                    return events;
                }
            }
            return null;
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            safeClose(database);
        }
    }

    /**
     * Each call schedules a task, but the first task to run drains every queued event; later tasks
     * find the queue empty and return, so a burst of events becomes one insert batch.
     */
    void saveLocal(NewReportEvent newReportEvent) {
        synchronized (this.saveQueue) {
            saveQueue.add(newReportEvent);
        }
        EventConstants.DB_SCHEDULER.createWorker().schedule(new Runnable() {
            @Override
            public void run() {
                List<NewReportEvent> batch;
                synchronized (StatisticDatabaseManager.this.saveQueue) {
                    if (StatisticDatabaseManager.this.saveQueue.isEmpty()) {
                        return;
                    }
                    // Copying and clearing under the lock lets new events be queued while this
                    // batch is being written.
                    batch = new LinkedList<>(StatisticDatabaseManager.this.saveQueue);
                    StatisticDatabaseManager.this.saveQueue.clear();
                }

                if (!batch.isEmpty()) {
                    StatisticDatabaseManager.this.internalSaveLocal(batch);
                }
            }
        });
    }

    private static void safeClose(SQLiteStatement statement) {
        if (statement != null) {
            try {
                statement.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
