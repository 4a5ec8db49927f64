/*
 * The stores callers reach through this module. Fourteen accessors have the same names as the DAO
 * accessors of AppDatabase, apart from the suffix. kv() is the one store with no DAO there.
 */
package com.norvarel.qukan.lib.datasource;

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
import com.norvarel.qukan.lib.datasource.kv.KvDataSource;

/**
 * The stores of the data-source module: one per database table, and the key-value store.
 */
public interface IDataSourceModule {
    AppLaunchDataSource appLaunch();

    AppNotifyDataSource appNotify();

    UserLikeDataSource userLike();

    GDTInstallsDataSource gdtInstalls();

    WebHtmlCacheDataSource webHtmlCache();

    KvDataSource kv();

    WeMediaClickDataSource weMediaClick();

    DataPvDataSource dataPv();

    UserActionDataSource userAction();

    /**
     * Named newsCache but typed NewsListDataSource; its AppDatabase counterpart is newsCacheDao,
     * which returns a NewsListDao.
     */
    NewsListDataSource newsCache();

    /**
     * animPlay pairs with AppDatabase's animPlayRecordDao and returns PlayAnimRecordDataSource.
     */
    PlayAnimRecordDataSource animPlay();

    NewsReadDataSource newsRead();

    MainActivityDataSource mainActivity();

    MainPopDataSource mainPop();

    H5StorageDataSource h5Storage();
}
