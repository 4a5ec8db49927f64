/*
 * Runs the host side of the library against SignInServer. It registers a printing FrontBackMonitor
 * and a component, starts the server and an activity, and shows a NetNoticeDialog through
 * DialogManager. It then logs in by telephone, writes and reads an H5 storage row, and sends a
 * statistic event. Results are printed instead of asserted, and the last step polls the server's
 * received list for the /report request.
 */
package com.quaveza.gcenter;

import android.app.Activity;
import android.app.Application;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.qukan.ComponentManager;
import com.norvarel.qukan.dialog.NetNoticeDialog;
import com.norvarel.qukan.lib.Modules;
import com.norvarel.qukan.lib.account.model.UserModel;
import com.norvarel.qukan.lib.datasource.db.entities.H5StorageModel;
import com.norvarel.qukan.lib.statistic.NewReportEvent;
import com.norvarel.qukan.pop.DialogManager;
import com.norvarel.qukan.report.exit.FrontBackMonitor;
import com.norvarel.stub.SignInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The library's example: the host app's part, run in Robolectric. Only on request:
 * {@code mvn -B -q test -Dtest=Example}.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        // Registered on the application before the activity is built, so that activity's start
        // reaches the listener.
        app.registerActivityLifecycleCallbacks(new FrontBackMonitor().addListener(new FrontBackMonitor.Callback() {
            @Override
            public void enterBackground(Activity activity) {
                System.out.println("monitor: background");
            }

            @Override
            public void enterForeground(Activity activity) {
                System.out.println("monitor: foreground");
            }
        }));
        ComponentManager.getInstance().addComponent("gcenter", GcShellVersion.shellVersion);
        System.out.println("components: " + ComponentManager.getInstance().dumpComponentJson());

        // The build points the setting qukan.server at a free port of 127.0.0.1.
        SignInServer server = SignInServer.start();
        System.out.println("sign-in stand-in: " + System.getProperty("qukan.server"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        System.out.println("activity started: " + activity.getLocalClassName());

        NetNoticeDialog dialog = new NetNoticeDialog(activity);
        dialog.setType(NetNoticeDialog.TYPE_ERROR);
        DialogManager.showDialog(activity, dialog);
        System.out.println("net notice showing: " + dialog.isShowing());

        // telephone and captcha are the two parameters the server's /member/loginByTelephone path
        // requires; blockingGet keeps getUser from running before the login finishes.
        UserModel login = Modules.account().loginTel(app, NameValueUtils.init()
                .append("telephone", "13800000001").append("captcha", "1234").build()).blockingGet();
        UserModel user = Modules.account().getUser(app);
        System.out.println("login by telephone: member " + login.getMemberId() + ", read back member "
                + user.getMemberId() + " token " + user.getToken());

        H5StorageModel row = new H5StorageModel();
        row.localKey = "greeting";
        row.localValue = "hello";
        // insert returns the new row's id, and load looks the row up by its localKey.
        long id = Modules.dataSource(app).h5Storage().insert(row);
        System.out.println("data source row " + id + ": greeting = " + Modules.dataSource(app).h5Storage().load("greeting"));

        Modules.statistic().now().onEvent(new NewReportEvent(1, "{\"page\":\"example\"}"));
        SignInServer.Received report = null;
        // Polls up to 50 times with 100 ms sleeps, about 5 seconds in all; received is a
        // CopyOnWriteArrayList, so reading it while the server's thread adds to it does not throw
        // ConcurrentModificationException.
        for (int i = 0; i < 50 && report == null; i++) {
            Thread.sleep(100);
            for (SignInServer.Received received : server.received) {
                if (received.path.equals("/report")) {
                    report = received;
                }
            }
        }
        // Prints "none" when no /report request arrived within the wait; otherwise it prints the
        // data parameter the server received.
        System.out.println("statistic event received by the server: " + (report == null ? "none" : report.params.get("data")));
    }
}
