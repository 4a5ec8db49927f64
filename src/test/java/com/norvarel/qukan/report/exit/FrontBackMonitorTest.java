/*
 * Checks FrontBackMonitor as an activity lifecycle callback: its listener records "foreground" and
 * "background" into events, and the tests compare that list and getForegroundCount after each
 * lifecycle step. A full start and stop gives one event of each and a count of 0, while a recreate
 * adds no event and keeps the count at 1.
 */
package com.norvarel.qukan.report.exit;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FrontBackMonitorTest {

    private final List<String> events = new ArrayList<>();
    /**
     * Kept as fields, so the new test instance JUnit makes for each method gives every test an
     * empty list and its own monitor.
     */
    private final FrontBackMonitor monitor = new FrontBackMonitor().addListener(new FrontBackMonitor.Callback() {
        @Override
        public void enterBackground(Activity activity) {
            events.add("background");
        }

        @Override
        public void enterForeground(Activity activity) {
            events.add("foreground");
        }
    });

    private ActivityController<Activity> register() {
        Application app = RuntimeEnvironment.getApplication();
        // Registered before the activity is built, so its create and start callbacks reach the
        // monitor.
        app.registerActivityLifecycleCallbacks(monitor);
        return Robolectric.buildActivity(Activity.class);
    }

    @Test
    public void startAndStopFireOnceEach() {
        ActivityController<Activity> controller = register().setup();
        assertEquals(asList("foreground"), events);
        controller.pause().stop();
        assertEquals(asList("foreground", "background"), events);
        assertEquals(0, monitor.getForegroundCount());
    }

    @Test
    public void configurationChangeStaysInForeground() {
        ActivityController<Activity> controller = register().setup();
        controller.recreate();
        assertEquals(asList("foreground"), events);
        assertEquals(1, monitor.getForegroundCount());
        controller.pause().stop();
        assertEquals(asList("foreground", "background"), events);
    }
}
