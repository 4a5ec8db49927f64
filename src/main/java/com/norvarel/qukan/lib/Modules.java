/*
 * Gives static access points to app-wide modules by delegating each call to that module's own
 * factory or singleton getter; `os()` returns null. A separate thread-safe name-to-module map is
 * filled by `mount` and emptied by `unmount`, and nothing in this class reads it back.
 */
package com.norvarel.qukan.lib;

import android.content.Context;

import com.norvarel.framework.core.model.Module;
import com.norvarel.framework.http.napi.INAPIModule;
import com.norvarel.framework.http.napi.NAPIModule;
import com.norvarel.qukan.lib.account.AccountModuleInternal;
import com.norvarel.qukan.lib.account.IAccountModule;
import com.norvarel.qukan.lib.datasource.DataSourceModule;
import com.norvarel.qukan.lib.datasource.IDataSourceModule;
import com.norvarel.qukan.lib.location.ILocationModule;
import com.norvarel.qukan.lib.location.LocationModule;
import com.norvarel.qukan.lib.os.IOSModule;
import com.norvarel.qukan.lib.statistic.IStatisticModule;
import com.norvarel.qukan.lib.statistic.StatisticModule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Modules {

    /**
     * `ConcurrentHashMap` rejects null keys and values, so `mount` with a null name or module
     * throws `NullPointerException`. Mounting the same name twice replaces the earlier module.
     */
    private static final Map<String, Module> sModules = new ConcurrentHashMap<>();

    public static INAPIModule napi() {
        return NAPIModule.napi();
    }

    public static IAccountModule account() {
        return AccountModuleInternal.generate();
    }

    public static ILocationModule location() {
        return LocationModule.get();
    }

    public static IStatisticModule statistic() {
        return StatisticModule.get();
    }

    public static IOSModule os() {
        return null;
    }

    public static IDataSourceModule dataSource(Context context) {
        // The context is passed straight through to the data-source factory.
        return DataSourceModule.get(context);
    }

    public static void mount(String name, Module module) {
        sModules.put(name, module);
    }

    public static void unmount(String name) {
        sModules.remove(name);
    }
}
