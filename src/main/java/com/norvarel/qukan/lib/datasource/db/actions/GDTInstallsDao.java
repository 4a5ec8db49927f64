/*
 * Declares operations on install records keyed by package name: insert one, delete one, load one
 * by package, load all, and count them.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import com.norvarel.qukan.lib.datasource.db.entities.GDTADInstallModel;

import java.util.List;

/**
 * Table gdt_installs; see GDTInstallsDao_Impl.
 */
public interface GDTInstallsDao {
    long insertAppToInstall(GDTADInstallModel install);

    int delete(GDTADInstallModel install);

    GDTADInstallModel load(String pkgName);

    List<GDTADInstallModel> all();

    int count();
}
