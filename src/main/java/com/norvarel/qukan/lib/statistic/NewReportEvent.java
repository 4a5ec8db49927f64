package com.norvarel.qukan.lib.statistic;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.qukan.basic.LocaleTimeTask;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One report: a command, its JSON data, and when, by which version and over which network it
 * happened.
 */
public class NewReportEvent {

    private final long dbId;
    private final int cmd;
    private final String logId;
    private final String versionName;
    private final String versionCode;
    private final long actionTime;
    private final String networkType;
    private final String data;

    /**
     * A new event of this app's version, now, on the current network.
     *
     * @param data a JSON object's text
     */
    public NewReportEvent(int cmd, String data) {
        this(0, cmd, UUID.randomUUID().toString(), StatisticsUtil.getGlobalVersionName(),
                StatisticsUtil.getGlobalVersionCode(), LocaleTimeTask.getInstance().currentTimeOrLocale(),
                NetworkUtil.getNetwork(App.get()), data);
    }

    /**
     * An event as stored, with its row id.
     */
    NewReportEvent(long dbId, int cmd, String logId, String versionName, String versionCode,
            long actionTime, String networkType, String data) {
        this.dbId = dbId;
        this.cmd = cmd;
        this.logId = logId;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.actionTime = actionTime;
        this.networkType = networkType;
        this.data = data;
    }

    long getDbId() {
        return dbId;
    }

    int getCmd() {
        return cmd;
    }

    String getLogId() {
        return logId;
    }

    String getVersionName() {
        return versionName;
    }

    String getVersionCode() {
        return versionCode;
    }

    long getActionTime() {
        return actionTime;
    }

    String getNetworkType() {
        return networkType;
    }

    /**
     * @return the data object with the event's fields added; a logId already there (a stored row's
     * "logId|rowId") stays. Data that is not a JSON object gives an object of the event's fields alone.
     */
    String toJson() {
        try {
            JSONObject json = new JSONObject(data);
            json.put("cmd", cmd);
            json.put("action_time", actionTime);
            json.put("version_name", versionName);
            json.put("version_code", versionCode);
            json.put("network_type", networkType);
            if (!json.has("logId")) {
                json.put("logId", logId);
            }
            return json.toString();
        } catch (JSONException e) {
            return new NewReportEvent(dbId, cmd, logId, versionName, versionCode, actionTime, networkType, "{}").toJson();
        }
    }
}
