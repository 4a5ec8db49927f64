/*
 * Checks two things: ComponentManager's version registry, and CommonCompContext's attach step
 * through a ShopContext subclass that records what its factory methods see. The registry test uses
 * the shared getInstance() object.
 */
package com.norvarel.qukan;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ComponentTest {

    /**
     * Records flavor/buildType only if the host application is already set when
     * createComponentApplication runs. seenFlavor therefore shows that attachApplication stores
     * the host before calling the factory.
     */
    static class ShopContext extends CommonCompContext<Application, Application, BuildProps, BuildProps> {
        String seenFlavor;

        ShopContext() {
            super("shop", "1.2");
        }

        @Override
        protected Application createComponentApplication(String name, String flavor, String buildType) {
            seenFlavor = getSystemApplication() == null ? null : flavor + "/" + buildType;
            return new Application();
        }

        @Override
        protected BuildProps createComponentProps(String name, String flavor, String buildType) {
            return new BuildProps.Builder().setProp("name", name).build();
        }
    }

    @Test
    public void registryDumpsJsonAndHandsOutCopies() {
        ComponentManager manager = ComponentManager.getInstance();
        // Adding the same name twice keeps only the later version, and the JSON dump uses the
        // short keys n and v.
        manager.addComponent("api-biz", "0.9.7");
        manager.addComponent("api-biz", "0.9.8");
        assertEquals("[{\"n\":\"api-biz\",\"v\":\"0.9.8\"}]", manager.dumpComponentJson());

        // getAllComponent hands out copies: editing an entry's version leaves the registered one
        // at 0.9.8.
        Map<String, ComponentManager.ComponentEntity> all = manager.getAllComponent();
        all.get("api-biz").version = "changed";
        assertEquals("0.9.8", manager.getComponent("api-biz").version);
    }

    @Test
    public void attachGivesTheComponentTheHostBaseContextAndProps() {
        Application host = RuntimeEnvironment.getApplication();
        // KEY_DEBUG is given as the string "true" and KEY_LOGGABLE as the boolean false;
        // isDebugMode and isLoggable must read them as true and false.
        BuildProps hostProps = new BuildProps.Builder()
                .setProp(BuildProps.KEY_DEBUG, "true").setProp(BuildProps.KEY_LOGGABLE, false).build();
        ShopContext context = new ShopContext();
        context.attachApplication(host, hostProps, "online", "release");

        assertEquals("online/release", context.seenFlavor);
        // The component application shares the host's base context, and getPackageName answers
        // with the host's package.
        assertSame(host.getBaseContext(), context.getComponentApplication().getBaseContext());
        assertEquals("shop", context.getComponentProps().getProp("name", ""));
        assertEquals(host.getPackageName(), context.getPackageName());
        assertTrue(context.isDebugMode());
        assertFalse(context.isLoggable());
    }
}
