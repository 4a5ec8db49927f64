package com.norvarel.qukan.lib.datasource.db.entities;

/**
 * A row of table gdt_installs, keyed by packageName.
 */
public class GDTADInstallModel {
    public String packageName;
    public String clickId;
    public String[] installReportUrl;
    public long timestamp;
}
