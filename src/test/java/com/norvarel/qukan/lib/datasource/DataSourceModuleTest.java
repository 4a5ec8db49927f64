/*
 * Exercises the data sources that DataSourceModule hands out, against real Room databases under
 * Robolectric. Before each test, freshModule drops the cached module and closes every cached
 * AppDatabase, so each test starts from empty tables. Most tests write rows through a data source
 * and read them back two ways: by a blocking call, and by a Single or Completable that blockingGet
 * or blockingAwait turns back into a value. The tests pin down how each query treats its bounds,
 * how inserts replace rows, which fields a delete matches, which database file each process name
 * uses, and that a SQLite error reaches the caller. The private builders at the end fill models
 * with fixed values that the assertions rely on.
 */
package com.norvarel.qukan.lib.datasource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.os.Process;

import com.norvarel.qukan.lib.datasource.db.actions.AppDatabase;
import com.norvarel.qukan.lib.datasource.db.actions.MainActivityDataSource;
import com.norvarel.qukan.lib.datasource.db.actions.NewsListDataSource;
import com.norvarel.qukan.lib.datasource.db.actions.UserActionDataSource;
import com.norvarel.qukan.lib.datasource.db.entities.AppLaunchModel;
import com.norvarel.qukan.lib.datasource.db.entities.AppNotifyModel;
import com.norvarel.qukan.lib.datasource.db.entities.DataPvModel;
import com.norvarel.qukan.lib.datasource.db.entities.DbNewsListModel;
import com.norvarel.qukan.lib.datasource.db.entities.GDTADInstallModel;
import com.norvarel.qukan.lib.datasource.db.entities.H5StorageModel;
import com.norvarel.qukan.lib.datasource.db.entities.MainActivityModel;
import com.norvarel.qukan.lib.datasource.db.entities.MainPopModel;
import com.norvarel.qukan.lib.datasource.db.entities.NewsReadModel;
import com.norvarel.qukan.lib.datasource.db.entities.PlayAnimRecordModel;
import com.norvarel.qukan.lib.datasource.db.entities.UserActionModel;
import com.norvarel.qukan.lib.datasource.db.entities.UserLikeModel;
import com.norvarel.qukan.lib.datasource.db.entities.WeMediaClickModel;
import com.norvarel.qukan.lib.datasource.db.entities.WebHtmlCacheModel;
import com.norvarel.qukan.lib.datasource.kv.KvDataSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DataSourceModuleTest {
    /**
     * The Robolectric application used here is the same one whose database paths and shared
     * preferences the assertions inspect.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Rebuilt by freshModule before every test, so no test sees another's module or rows.
     */
    private DataSourceModule module;

    @Before
    @SuppressWarnings("unchecked")
    public void freshModule() throws Exception {
        // The module and the databases are kept in statics, which outlive each test's Application.
        Field instance = DataSourceModule.class.getDeclaredField("INSTANCE");
        // The field is static, so the null target in the next call is ignored and only the stored
        // value is cleared.
        instance.setAccessible(true);
        instance.set(null, null);
        // The cached databases live in a static map keyed by String, outside the module reset
        // above.
        Field databases = AppDatabase.class.getDeclaredField("INSTANCES");
        databases.setAccessible(true);
        Map<String, AppDatabase> open = (Map<String, AppDatabase>) databases.get(null);
        // Each database is closed before the map is cleared, so no handle from an earlier test
        // stays open once its entry is gone.
        for (AppDatabase database : open.values()) {
            database.close();
        }
        open.clear();
        // This must run after both statics are cleared; otherwise get would return the previous
        // test's module, still bound to its databases.
        module = DataSourceModule.get(app);
    }

    @Test
    public void appLaunchCountsLaunchesPerUser() {
        // Two launches for u1 and one for u2; the counts below must come out per uid, as 2 and 1.
        module.appLaunch().insert(launch("u1"));
        module.appLaunch().insert(launch("u1"));
        // blockingGet waits for the Single insert to finish, so the u2 count below cannot run
        // before the row exists.
        module.appLaunch().insertSingle(launch("u2")).blockingGet();
        assertEquals(2, module.appLaunch().getLaunchCountForUser("u1"));
        // The (int) cast unboxes the wrapped count, so assertEquals compares numbers rather than
        // objects.
        assertEquals(1, (int) module.appLaunch().getLaunchCountForUserSingle("u2").blockingGet().get());
    }

    @Test
    public void appNotifyLoadsByMessageId() {
        AppNotifyModel notify = new AppNotifyModel();
        notify.msgId = "m1";
        notify.notifyId = 7;
        module.appNotify().insert(notify);
        AppNotifyModel loaded = module.appNotify().loadById("m1");
        assertEquals("m1", loaded.msgId);
        assertEquals(7, loaded.notifyId);
        // A message id with no row gives a wrapper whose get() returns null, not an error.
        assertNull(module.appNotify().loadByIdSingle("m2").blockingGet().get());
    }

    @Test
    public void userLikeAnswersWhetherLiked() {
        UserLikeModel like = new UserLikeModel();
        like.memberId = "m";
        like.contentId = "c";
        module.userLike().insert(like);
        assertTrue(module.userLike().isUserLike("m", "c"));
        // The same member with a different content id has no row, so the answer is false.
        assertFalse(module.userLike().isUserLikeSingle("m", "other").blockingGet().get());
    }

    @Test
    public void gdtInstallsGiveBackTheUrlArray() {
        module.gdtInstalls().insertAppToInstall(install("p"));
        GDTADInstallModel loaded = module.gdtInstalls().load("p");
        assertEquals("click", loaded.clickId);
        // The first element holds both a comma and quotes, yet it comes back as one element, so
        // the stored form keeps the boundaries between elements: two strings in, two strings out.
        assertArrayEquals(new String[]{"a,\"b\"", "c"}, loaded.installReportUrl);
        assertEquals(5, loaded.timestamp);
        // count reports the single row, and allSingle wraps the full list of stored installs.
        assertEquals(1, module.gdtInstalls().count());
        assertEquals("p", module.gdtInstalls().allSingle().blockingGet().get().get(0).packageName);
    }

    @Test
    public void webHtmlCacheLoadsByUrl() {
        module.webHtmlCache().insert(page("u", "old"));
        WebHtmlCacheModel loaded = module.webHtmlCache().loadHtmlCache("u");
        assertEquals("md5", loaded.md5);
        assertEquals("old", loaded.content);
        // rxLoadHtmlCache returns the stored pages directly, without a wrapper; with one page
        // stored, its size is 1.
        assertEquals(1, module.webHtmlCache().rxLoadHtmlCache().size());
        assertEquals("old", module.webHtmlCache().loadHtmlCacheSingle("u").blockingGet().get().content);
    }

    @Test
    public void weMediaClickLoadsTheClickedIdsOfTheList() {
        module.weMediaClick().insert(click(5));
        module.weMediaClick().insertSingle(click(6)).blockingGet();
        // Only ids that are both asked for and stored come back: 5 is stored, 7 never was, and 6
        // is not asked for, so the result is just item 5.
        List<WeMediaClickModel> clicked = module.weMediaClick().loadWeMediaClickList(Arrays.asList(5L, 7L));
        assertEquals(1, clicked.size());
        assertEquals(5, clicked.get(0).itemId);
        // Asking for 5 and 6 gives 2, which also shows that the Single insert of 6 above
        // completed.
        assertEquals(2, module.weMediaClick().loadWeMediaClickListSingle(Arrays.asList(5L, 6L)).blockingGet().get().size());
    }

    @Test
    public void dataPvFindsAPageViewByItsFourKeys() {
        module.dataPv().insert(pageView(1000));
        // pageView stores pageSource as the string "3", while exist takes the int 3, and the
        // lookup still matches; every one of the four values must match.
        assertTrue(module.dataPv().exist("m", 3, "c", "menu"));
        assertFalse(module.dataPv().existSingle("m", 3, "other", "menu").blockingGet().get());
    }

    @Test
    public void userActionLoadsByMetric() {
        module.userAction().insert(action("u", 10));
        // The first argument of load is a lower bound on time that counts equality: the row at
        // time 10 comes back for 0 here and for 10 in the bounds test.
        UserActionModel loaded = module.userAction().load(0, "open").get(0);
        assertEquals("u", loaded.uid);
        assertEquals(10, loaded.time);
        assertEquals(2020, loaded.year);
        assertEquals("d", loaded.data);
        assertEquals(1, module.userAction().loadSingle(0, "open").blockingGet().get().size());
    }

    @Test
    public void newsCacheKeepsOneListPerChannelAndKind() {
        NewsListDataSource news = module.newsCache();
        // The two non-video items go in through the blocking save and the video item through the
        // Completable; blockingAwait makes sure the video row exists before the reads.
        news.saveNewsList(Arrays.asList(newsItem(false, 100, "n1"), newsItem(false, 200, "n2")));
        news.saveNewsListCompletable(Collections.singletonList(newsItem(true, 300, "v1"))).blockingAwait();
        List<DbNewsListModel> list = news.getNewsList("c", false);
        assertEquals(2, list.size());
        // The items come back in the order they were saved, which is also ascending saveTime here
        // (100, then 200).
        assertEquals("n1", list.get(0).content);
        assertEquals("n2", list.get(1).content);
        // The pre-save time is 200, the saveTime of n2; once the list is deleted it falls back to
        // 0.
        assertEquals(200, news.getPreSaveTime("c", false));
        news.deleteNewsList("c", false);
        assertTrue(news.getNewsList("c", false).isEmpty());
        assertEquals(0, news.getPreSaveTime("c", false));
        // Deleting the non-video list of channel c leaves its video list in place, so lists are
        // kept apart by both channel and kind.
        assertEquals("v1", news.getNewsListSingle("c", true).blockingGet().get().get(0).content);
    }

    @Test
    public void animPlayCountsPlaysOfOneAnimation() {
        module.animPlay().insert(play("a", 100));
        module.animPlay().insert(play("b", 100));
        // Only rows of the named animation come back; b was played at the same time but is
        // excluded.
        assertEquals("a", module.animPlay().loadAnim("a", 0).get(0).animId);
        assertEquals(1, (int) module.animPlay().loadAnimCountSingle("a", 0).blockingGet().get());
    }

    @Test
    public void newsReadLoadsOnlyTheIdsInTheList() {
        module.newsRead().insert(read("n1", true));
        module.newsRead().insert(read("n2", false));
        module.newsRead().insert(read("n3", true));
        // n9 was never stored and n3 is not asked for, so only n1 and n2 are returned.
        List<NewsReadModel> loaded = module.newsRead().loadReadNewsIn(Arrays.asList("n1", "n2", "n9"));
        assertEquals(2, loaded.size());
        for (NewsReadModel model : loaded) {
            // The read flag comes back as stored: true for n1 and false for n2.
            assertEquals("n1".equals(model.nid), model.read);
        }
        // An empty id list gives an empty result rather than an error.
        assertTrue(module.newsRead().loadReadNewsInSingle(Collections.<String>emptyList()).blockingGet().get().isEmpty());
    }

    @Test
    public void mainActivityLoadsLiveActivities() {
        MainActivityDataSource activities = module.mainActivity();
        activities.insert(activity("m1", "a1"));
        // The list insert adds two rows for m2; together with m1's row, three activities are live
        // at 150, which falls inside the 100..200 window set by activity().
        activities.addMainActivities(Arrays.asList(activity("m2", "a1"), activity("m2", "a2")));
        MainActivityModel loaded = activities.loadMainActivitiesLiveDuringTimestampWithMemberId("m1", 150).get(0);
        assertEquals("url", loaded.url);
        assertEquals(2, loaded.cardType);
        assertEquals(200, loaded.endTime);
        assertTrue(loaded.hasFocus);
        // isRead is never set by activity(), so it comes back false.
        assertFalse(loaded.isRead);
        assertEquals("cond", loaded.cardCondition);
        assertEquals(3, activities.loadMainActivitiesLiveDuringTimestampSingle(150).blockingGet().get().size());
        // clearTable returns the number of rows removed, which is all three.
        assertEquals(3, activities.clearTable());
        assertTrue(activities.loadMainActivitiesLiveDuringTimestamp(150).isEmpty());
    }

    @Test
    public void mainPopLoadsById() {
        module.mainPop().insert(pop("p1", 1));
        // The list overload of insert stores every model, as the later load of p3 shows.
        module.mainPop().insert(Arrays.asList(pop("p2", 2), pop("p3", 3)));
        MainPopModel loaded = module.mainPop().loadById("p1");
        assertTrue(loaded.click);
        assertEquals(1, loaded.showCount);
        assertEquals(3, module.mainPop().loadByIdSingle("p3").blockingGet().get().showCount);
    }

    @Test
    public void h5StorageLoadsByKey() {
        module.h5Storage().insert(h5("k", "v"));
        // load returns the stored value string itself, not the model.
        assertEquals("v", module.h5Storage().load("k"));
        assertEquals("v", module.h5Storage().loadSingle("k").blockingGet().get());
    }

    @Test
    public void kvKeepsStringsInTheNamedPreferencesUntilRemoved() {
        // Writing through one kv() call and reading through another shows that both use the same
        // storage.
        module.kv().putString("key", "value");
        KvDataSource kv = module.kv();
        assertEquals("value", kv.getString("key", ""));
        // The value is visible in the private shared preferences file named qk_app, where kv()
        // keeps its data.
        assertEquals("value", app.getSharedPreferences("qk_app", Context.MODE_PRIVATE).getString("key", null));
        kv.remove("key");
        // Once the key is removed, getString falls back to the default passed in.
        assertEquals("none", module.kv().getString("key", "none"));
    }

    @Test
    public void nullifGivesNewIdsAndAnIdReplacesItsRow() {
        UserActionDataSource actions = module.userAction();
        // The models from action() leave id unset; each insert returns the new row's id, so the
        // two ids differ.
        long first = actions.insert(action("u", 1));
        long second = actions.insertSingle(action("u", 2)).blockingGet().get();
        assertNotEquals(first, second);
        UserActionModel replacement = action("u", 3);
        replacement.id = first;
        // Inserting a model that carries an existing id replaces that row and returns the same id,
        // so the table still holds two rows.
        assertEquals(first, actions.insert(replacement));
        List<UserActionModel> rows = actions.load(0, "open");
        assertEquals(2, rows.size());
        for (UserActionModel row : rows) {
            // The replaced row now has time 3, and the untouched row keeps time 2.
            assertEquals(row.id == first ? 3 : 2, row.time);
        }
    }

    @Test
    public void orReplaceOverwritesTheRowOfTheSameKey() {
        module.h5Storage().insert(h5("k", "v1"));
        // A second insert under the same key overwrites the value instead of failing or adding a
        // row.
        module.h5Storage().insert(h5("k", "v2"));
        assertEquals("v2", module.h5Storage().load("k"));
        MainActivityModel again = activity("m", "a");
        // A copy with the same memberId and aid, now marked read, replaces the first row: one row
        // remains, with isRead true.
        module.mainActivity().insert(activity("m", "a"));
        again.isRead = true;
        module.mainActivity().insert(again);
        List<MainActivityModel> rows = module.mainActivity().loadMainActivitiesLiveDuringTimestamp(150);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).isRead);
    }

    @Test
    public void timeBoundsAreInclusiveOrExclusiveAsStated() {
        MainActivityDataSource activities = module.mainActivity();
        activities.insert(activity("m", "a"));
        // The activity window is 100..200 and both ends count: 100 and 200 match, while 99 and 201
        // do not.
        assertEquals(1, activities.loadMainActivitiesLiveDuringTimestamp(100).size());
        assertEquals(1, activities.loadMainActivitiesLiveDuringTimestamp(200).size());
        assertTrue(activities.loadMainActivitiesLiveDuringTimestamp(99).isEmpty());
        assertTrue(activities.loadMainActivitiesLiveDuringTimestampWithMemberId("m", 201).isEmpty());

        module.animPlay().insert(play("a", 100));
        module.animPlay().insert(play("a", 200));
        module.animPlay().insert(play("a", 300));
        // For loadAnimCount the time bound is strict: of the plays at 100, 200 and 300, only 300
        // is later than 200.
        assertEquals(1, module.animPlay().loadAnimCount("a", 200));
        assertEquals(300, module.animPlay().loadAnimSingle("a", 200).blockingGet().get().get(0).animPlayTime);

        module.userAction().insert(action("u", 10));
        assertEquals(1, module.userAction().load(10, "open").size());
        // For loadOf the time bound is strict as well: a row at time 10 is not returned for 10,
        // while load above does return it.
        assertTrue(module.userAction().loadOf("u", "open", 10, 0, 10).isEmpty());

        module.dataPv().insert(pageView(999));
        module.dataPv().insertSingle(pageView(1000)).blockingGet();
        // deleteItemsBefore is strict: with saveTimes 999 and 1000, only the 999 row goes, and a
        // second call finds nothing to delete.
        assertEquals(1, module.dataPv().deleteItemsBefore(1000));
        assertEquals(0, (int) module.dataPv().deleteItemsBeforeSingle(1000).blockingGet().get());
    }

    @Test
    public void loadOfPagesNewestFirstWithLimitThenOffset() {
        for (int time = 1; time <= 5; time++) {
            module.userAction().insert(action("u", time));
        }
        module.userAction().insert(action("other", 6));
        // After the fourth argument the next two are offset and limit. With times 5,4,3,2,1 newest
        // first, offset 1 and limit 2 give 4 and 3; the other user's time 6 is never included.
        List<UserActionModel> page = module.userAction().loadOf("u", "open", 0, 1, 2);
        assertEquals(2, page.size());
        assertEquals(4, page.get(0).time);
        assertEquals(3, page.get(1).time);
        // Offset 4 and limit 2 leave only time 1, so the page holds one row.
        assertEquals(1, module.userAction().loadOfSingle("u", "open", 0, 4, 2).blockingGet().get().size());
    }

    @Test
    public void deletesMatchOnlyTheKey() {
        module.gdtInstalls().insertAppToInstall(install("p1"));
        module.gdtInstalls().insertAppToInstall(install("p2"));
        GDTADInstallModel byName = new GDTADInstallModel();
        byName.packageName = "p1";
        // The probe model has only packageName set, yet it deletes the stored p1 row, so the
        // delete matches on the package name alone.
        assertEquals(1, module.gdtInstalls().delete(byName));
        assertNull(module.gdtInstalls().load("p1"));
        assertEquals(1, (int) module.gdtInstalls().countSingle().blockingGet().get());
        // Deleting the same key again removes nothing and returns 0.
        assertEquals(0, (int) module.gdtInstalls().deleteSingle(byName).blockingGet().get());

        module.webHtmlCache().insert(page("u1", "x"));
        module.webHtmlCache().insert(page("u2", "y"));
        assertEquals(1, module.webHtmlCache().deleteByUrl("u1"));
        assertNull(module.webHtmlCache().loadHtmlCache("u1"));
        assertEquals("y", module.webHtmlCache().loadHtmlCache("u2").content);

        MainActivityDataSource activities = module.mainActivity();
        activities.addMainActivities(Arrays.asList(activity("m1", "a1"), activity("m1", "a2"), activity("m2", "a1")));
        // A freshly built model with the same memberId and aid removes exactly one stored row.
        assertEquals(1, activities.deleteMainActivity(activity("m1", "a1")));
        // clearUser removes m1's remaining row (a2) and leaves m2's row.
        assertEquals(1, activities.clearUser("m1"));
        List<MainActivityModel> left = activities.loadMainActivitiesLiveDuringTimestamp(150);
        assertEquals(1, left.size());
        assertEquals("m2", left.get(0).memberId);
    }

    @Test
    public void pushServiceProcessUsesItsOwnDatabaseFile() {
        module.h5Storage().insert(h5("k", "main"));
        // In the default process, data goes to the database file QK_room.
        assertTrue(app.getDatabasePath("QK_room").exists());
        // The module built before this switch now reads from a different file, so the file is
        // chosen after the module is built, from the process name reported at the time of the
        // call.
        runIn(app.getPackageName() + ":pushservice");
        assertNull(module.h5Storage().load("k"));
        module.h5Storage().insert(h5("k", "push"));
        // Under the :pushservice process name, data goes to its own file, QK_room_pushservice.
        assertTrue(app.getDatabasePath("QK_room_pushservice").exists());
        runIn(app.getPackageName() + ":other");
        // Any other suffix, like the plain package name, uses the main file.
        assertEquals("main", module.h5Storage().load("k"));
        runIn(app.getPackageName());
        assertEquals("main", module.h5Storage().load("k"));
        runIn(app.getPackageName() + ":pushservice");
        // Both files keep their own value for the same key.
        assertEquals("push", module.h5Storage().load("k"));
    }

    @Test
    public void daoSQLiteExceptionReachesTheBlockingCaller() {
        try {
            // A model with no fields set breaks a NOT NULL column; fail() guards that the insert
            // throws rather than returning.
            module.appNotify().insert(new AppNotifyModel());
            fail();
        } catch (SQLiteException e) {
            // The message is also passed as the assertion text, so a failure shows what SQLite
            // reported.
            assertTrue(e.getMessage(), e.getMessage().contains("NOT NULL"));
        }
    }

    private void runIn(String processName) {
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The shadowed ActivityManager now reports a single running process, with this pid and the
        // given name, so any lookup of the current process name by pid returns processName.
        shadowOf(manager).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo(processName, Process.myPid(), null)));
    }

    private static AppLaunchModel launch(String uid) {
        AppLaunchModel model = new AppLaunchModel();
        model.uid = uid;
        return model;
    }

    /**
     * The install report array holds a comma and quotes in one element, to check that the array
     * round-trips intact.
     */
    private static GDTADInstallModel install(String packageName) {
        GDTADInstallModel model = new GDTADInstallModel();
        model.packageName = packageName;
        model.clickId = "click";
        model.installReportUrl = new String[]{"a,\"b\"", "c"};
        model.timestamp = 5;
        return model;
    }

    private static WebHtmlCacheModel page(String url, String content) {
        WebHtmlCacheModel model = new WebHtmlCacheModel();
        model.url = url;
        model.md5 = "md5";
        model.content = content;
        return model;
    }

    private static WeMediaClickModel click(long itemId) {
        WeMediaClickModel model = new WeMediaClickModel();
        model.itemId = itemId;
        return model;
    }

    /**
     * pageSource is the string "3", while the lookups pass the int 3.
     */
    private static DataPvModel pageView(long saveTime) {
        DataPvModel model = new DataPvModel();
        model.pageSource = "3";
        model.memberId = "m";
        model.contentId = "c";
        model.menuId = "menu";
        model.saveTime = saveTime;
        return model;
    }

    /**
     * Every action shares metric open, year 2020 and data d, so rows differ only in uid and time.
     */
    private static UserActionModel action(String uid, long time) {
        UserActionModel model = new UserActionModel();
        model.uid = uid;
        model.metric = "open";
        model.time = time;
        model.year = 2020;
        model.data = "d";
        return model;
    }

    /**
     * Every item belongs to channel c; isVideo selects which of that channel's lists it joins.
     */
    private static DbNewsListModel newsItem(boolean isVideo, long saveTime, String content) {
        DbNewsListModel model = new DbNewsListModel();
        model.cid = "c";
        model.isVideo = isVideo;
        model.saveTime = saveTime;
        model.content = content;
        return model;
    }

    private static PlayAnimRecordModel play(String animId, long time) {
        PlayAnimRecordModel model = new PlayAnimRecordModel();
        model.animId = animId;
        model.animPlayTime = time;
        return model;
    }

    private static NewsReadModel read(String nid, boolean read) {
        NewsReadModel model = new NewsReadModel();
        model.nid = nid;
        model.read = read;
        return model;
    }

    /**
     * Every activity is live from 100 to 200 inclusive and leaves isRead unset.
     */
    private static MainActivityModel activity(String memberId, String aid) {
        MainActivityModel model = new MainActivityModel();
        model.memberId = memberId;
        model.aid = aid;
        model.url = "url";
        model.cardType = 2;
        model.startTime = 100;
        model.endTime = 200;
        model.hasFocus = true;
        model.cardCondition = "cond";
        return model;
    }

    private static MainPopModel pop(String pid, int showCount) {
        MainPopModel model = new MainPopModel();
        model.pid = pid;
        model.click = true;
        model.showCount = showCount;
        return model;
    }

    private static H5StorageModel h5(String key, String value) {
        H5StorageModel model = new H5StorageModel();
        model.localKey = key;
        model.localValue = value;
        return model;
    }
}
