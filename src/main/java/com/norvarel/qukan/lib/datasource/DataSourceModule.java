/*
 * Serves as the one shared entry point to local storage, handing out a wrapper for each table's
 * DAO plus a key-value store. get creates the instance once, and that instance keeps its context;
 * each table accessor then picks the database name for the current process through
 * provideDatabase, asks AppDatabase for that database, takes the matching DAO from it and wraps it
 * in its data source class. The key-value accessor opens the store named by KV_NAME instead. The
 * module also reports a fixed name and version to the module framework.
 */
package com.norvarel.qukan.lib.datasource;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.model.Module;
import com.norvarel.framework.core.utils.ProcessUtil;
import com.norvarel.framework.http.napi.util.Preconditions;
import com.norvarel.qukan.lib.datasource.db.actions.AppDatabase;
import com.norvarel.qukan.lib.datasource.db.actions.AppLaunchDataSource;
import com.norvarel.qukan.lib.datasource.db.actions.AppNotifyDataSource;
import com.norvarel.qukan.lib.datasource.db.actions.DataPvDataSource;
import com.norvarel.qukan.lib.datasource.db.actions.GDTInstallsDataSource;
import com.norvarel.qukan.lib.datasource.db.actions.H5StorageDataSource;
import com.norvarel.qukan.lib.datasource.db.actions.MainActivityDataSource;
import com.norvarel.qukan.lib.datasource.db.actions.MainPopDataSource;
import com.norvarel.qukan.lib.datasource.db.actions.NewsListDataSource;
import com.norvarel.qukan.lib.datasource.db.actions.NewsReadDataSource;
import com.norvarel.qukan.lib.datasource.db.actions.PlayAnimRecordDataSource;
import com.norvarel.qukan.lib.datasource.db.actions.UserActionDataSource;
import com.norvarel.qukan.lib.datasource.db.actions.UserLikeDataSource;
import com.norvarel.qukan.lib.datasource.db.actions.WeMediaClickDataSource;
import com.norvarel.qukan.lib.datasource.db.actions.WebHtmlCacheDataSource;
import com.norvarel.qukan.lib.datasource.kv.Kv;
import com.norvarel.qukan.lib.datasource.kv.KvDataSource;

public class DataSourceModule implements IDataSourceModule, Module {
    private static final String NAME = "datasource";
    private static final String KV_NAME = "qk_app";
    private static final String TAG = "com.norvarel.qukan.lib.datasource.DataSourceModule";

    @SuppressLint("StaticFieldLeak")
    private static DataSourceModule INSTANCE;
    private Context context;


    /**
     * Synchronized so that concurrent first calls create only one instance. The context is
     * null-checked on every call but stored only the first time: after get(a) and then get(b), the
     * instance still holds a.
     */
    public static synchronized DataSourceModule get(Context context) {
        Preconditions.checkNotNull(context);
        if (INSTANCE == null) {
            INSTANCE = new DataSourceModule(context);
        }
        return INSTANCE;
    }

    private DataSourceModule(Context context) {
        this.context = context;
    }

    /**
     * Chooses the database name from the process. The main process uses QK_room, and a secondary
     * process whose name ends in :pushservice uses QK_room_pushservice. Any other secondary
     * process, for example app:remote, falls back to QK_room. It runs again on every accessor
     * call, so the name is worked out anew each time rather than stored here.
     */
    private static AppDatabase provideDatabase(Context context) {
        String dbName = "QK_room";
        if (!ProcessUtil.runInMainProcess(context)) {
            String processName = App.getProcessName(context);
            if (!TextUtils.isEmpty(processName)) {
                String processNameSuffix = getProcessNameSuffix(processName);
                if (!TextUtils.isEmpty(processNameSuffix) && "pushservice".equals(processNameSuffix)) {
                    // the push service process gets its own database file
                    dbName = dbName + "_" + processNameSuffix;
                }
            }
        }
        return AppDatabase.get(context, dbName);
    }

    @NonNull
    private static String getProcessNameSuffix(String processName) {
        if (TextUtils.isEmpty(processName)) {
            return "";
        }
        if (!processName.contains(":")) {
            return "";
        }
        try {
            return processName.substring(processName.lastIndexOf(":") + 1, processName.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public AppLaunchDataSource appLaunch() {
        return AppLaunchDataSource.wrap(provideDatabase(context).appLaunchDao());
    }

    @Override
    public AppNotifyDataSource appNotify() {
        return AppNotifyDataSource.wrap(provideDatabase(context).appNotifyDao());
    }

    @Override
    public UserLikeDataSource userLike() {
        return UserLikeDataSource.wrap(provideDatabase(context).userLikeDao());
    }

    @Override
    public GDTInstallsDataSource gdtInstalls() {
        return GDTInstallsDataSource.wrap(provideDatabase(context).gdtInstallsDao());
    }

    @Override
    public WebHtmlCacheDataSource webHtmlCache() {
        return WebHtmlCacheDataSource.wrap(provideDatabase(context).webHtmlCacheDao());
    }

    @Override
    public KvDataSource kv() {
        return KvDataSource.wrap(Kv.get(context, KV_NAME));
    }

    @Override
    public WeMediaClickDataSource weMediaClick() {
        return WeMediaClickDataSource.wrap(provideDatabase(context).weMediaClickDao());
    }

    @Override
    public DataPvDataSource dataPv() {
        return DataPvDataSource.wrap(provideDatabase(context).dataPvDao());
    }

    @Override
    public UserActionDataSource userAction() {
        return UserActionDataSource.wrap(provideDatabase(context).userActionDao());
    }

    @Override
    public NewsListDataSource newsCache() {
        return NewsListDataSource.wrap(provideDatabase(context).newsCacheDao());
    }

    @Override
    public PlayAnimRecordDataSource animPlay() {
        return PlayAnimRecordDataSource.wrap(provideDatabase(context).animPlayRecordDao());
    }

    @Override
    public NewsReadDataSource newsRead() {
        return NewsReadDataSource.wrap(provideDatabase(context).newsReadDao());
    }

    @Override
    public MainActivityDataSource mainActivity() {
        return MainActivityDataSource.wrap(provideDatabase(context).mainActivityDao());
    }

    @Override
    public MainPopDataSource mainPop() {
        return MainPopDataSource.wrap(provideDatabase(context).mainPopDao());
    }

    @Override
    public H5StorageDataSource h5Storage() {
        return H5StorageDataSource.wrap(provideDatabase(context).h5StorageDao());
    }

    @Override
    public String moduleName() {
        return NAME;
    }

    @Override
    public int moduleVersion() {
        return 1;
    }
}
