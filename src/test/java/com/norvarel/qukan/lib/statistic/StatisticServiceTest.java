/*
 * Sends statistic events through the now() and delay() paths of Modules.statistic() and checks
 * what a stub server receives at /report. Each test first counts the reports already received,
 * sends its events, and then polls until a later report arrives. awaitReport checks the report's
 * topic, and its headers against StatisticsUtil.getPostHead, then parses its data parameter as a
 * JSON array of events. The delayed path stores events in StatisticDatabaseManager, whose work
 * runs on EventConstants.DB_SCHEDULER, so the tests queue their own tasks on that scheduler to
 * read the store after its pending work.
 */
package com.norvarel.qukan.lib.statistic;

import com.norvarel.qukan.basic.QkAppProps;
import com.norvarel.qukan.lib.Modules;
import com.norvarel.stub.SignInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StatisticServiceTest {

    /**
     * Rebuilt on every call, since the server's list of received requests keeps growing while the
     * tests poll.
     */
    private static List<SignInServer.Received> reports(SignInServer server) {
        List<SignInServer.Received> reports = new ArrayList<>();
        for (SignInServer.Received received : server.received) {
            if (received.path.equals("/report")) {
                reports.add(received);
            }
        }
        return reports;
    }

    /** Waits for the report after the first {@code before}, checks its topic and headers, gives its events. */
    private static JSONArray awaitReport(SignInServer server, int before) throws Exception {
        // Polls up to 100 times at 100 ms, about ten seconds; if no report arrives, the get below
        // throws instead of returning stale data.
        for (int i = 0; i < 100 && reports(server).size() <= before; i++) {
            Thread.sleep(100);
        }
        SignInServer.Received report = reports(server).get(before);
        assertEquals(StatisticTopicHelper.TOPIC_FOR_ALL_USER_ACTION, report.params.get("topic"));
        Map<String, String> head = StatisticsUtil.getPostHead(QkAppProps.getVersionCode(), QkAppProps.getVersionName());
        // SERVER_TIME is left out of the comparison, so every other header must match exactly.
        head.remove("SERVER_TIME");
        for (Map.Entry<String, String> entry : head.entrySet()) {
            assertEquals(entry.getKey(), entry.getValue(), report.headers.getFirst(entry.getKey()));
        }
        return new JSONArray(report.params.get("data"));
    }

    @Test
    public void nowPostsTheEventAtOnce() throws Exception {
        SignInServer server = SignInServer.start();
        // Reports received before this point are skipped, so only the one caused by this test is
        // checked.
        int before = reports(server).size();
        Modules.statistic().now().onEvent(new NewReportEvent(7, "{\"page\":\"home\"}"));

        JSONObject event = awaitReport(server, before).getJSONObject(0);
        assertEquals(7, event.getInt("cmd"));
        // The fields of the event's JSON data are merged into the uploaded object, next to cmd and
        // version_name.
        assertEquals("home", event.getString("page"));
        assertEquals(QkAppProps.getVersionName(), event.getString("version_name"));
    }

    @Test
    public void delayUploadsTheStoredBatchAndDeletesIt() throws Exception {
        SignInServer server = SignInServer.start();
        int before = reports(server).size();
        for (int cmd = 1; cmd <= 3; cmd++) {
            Modules.statistic().delay().onEvent(new NewReportEvent(cmd, "{}"));
        }

        JSONArray batch = awaitReport(server, before);
        assertEquals(3, batch.length());
        for (int i = 0; i < 3; i++) {
            assertEquals(i + 1, batch.getJSONObject(i).getInt("cmd"));
            // Each logId must read as some text, a bar, then digits.
            assertTrue(batch.getJSONObject(i).getString("logId").matches(".+\\|\\d+"));
        }
        List<NewReportEvent> rows = null;
        for (int i = 0; i < 50; i++) {
            FutureTask<List<NewReportEvent>> query = new FutureTask<>(
                    () -> StatisticDatabaseManager.instance(RuntimeEnvironment.getApplication()).query(50));
            EventConstants.DB_SCHEDULER.createWorker().schedule(query);
            // A null result is taken as an empty store; the loop retries for about five seconds
            // until the uploaded batch has been deleted.
            if ((rows = query.get()) == null) {
                break;
            }
            Thread.sleep(100);
        }
        assertNull(rows);
    }

    @Test
    public void delayedEventWithEmptyDataStillGoesUpAsAnObject() throws Exception {
        SignInServer server = SignInServer.start();
        int before = reports(server).size();
        Modules.statistic().delay().onEvent(new NewReportEvent(31, "{\"ok\":1}"));
        // Empty data still produces a JSON object for event 32, carrying its cmd and version_name.
        Modules.statistic().delay().onEvent(new NewReportEvent(32, ""));

        JSONArray batch = awaitReport(server, before);
        assertEquals(2, batch.length());
        assertEquals(31, batch.getJSONObject(0).getInt("cmd"));
        assertEquals(32, batch.getJSONObject(1).getInt("cmd"));
        assertEquals(QkAppProps.getVersionName(), batch.getJSONObject(1).getString("version_name"));
    }

    @Test
    public void aBatchThatFailsToStoreLeavesTheStoreWritable() throws Exception {
        SignInServer server = SignInServer.start();
        // An event with null data cannot be stored; the test checks that this failure does not
        // block later events.
        Modules.statistic().delay().onEvent(new NewReportEvent(41, null));
        FutureTask<Void> drained = new FutureTask<>(() -> null);
        EventConstants.DB_SCHEDULER.createWorker().schedule(drained);
        // Waiting for a no-op task queued behind event 41's store work lets that work run first,
        // so event 42 goes in afterwards.
        drained.get();
        int before = reports(server).size();
        Modules.statistic().delay().onEvent(new NewReportEvent(42, "{}"));

        // The first event in the next report is 42, so the failed event 41 was never uploaded.
        JSONObject event = awaitReport(server, before).getJSONObject(0);
        assertEquals(42, event.getInt("cmd"));
        assertTrue(event.getString("logId").matches(".+\\|\\d+"));
    }
}
