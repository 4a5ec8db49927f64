/*
 * Checks BuildProps through its builder, its typed getters, the two-layer wrapper and
 * CommonBuildProps.copyFrom, each test with its own props. expectFailure compares exact exception
 * classes, so a subclass of the expected exception fails the test.
 */
package com.norvarel.qukan;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class BuildPropsTest {

    @Test
    public void builderFillsThePropsItBuilt() throws Exception {
        BuildProps.Builder builder = new BuildProps.Builder().setProp("a", 1);
        BuildProps props = builder.build();
        // A prop set on the builder after build() is still read from props, so the built object
        // sees later builder writes.
        builder.setProp("b", "x");
        assertEquals(1, props.getProp("a"));
        assertEquals("x", props.getProp("b"));
        try {
            // getProp without a default throws NotFoundException for a missing key, while
            // getPropQuality returns null for the same key.
            props.getProp("missing");
            fail();
        } catch (BuildProps.NotFoundException expected) {
            assertNull(props.getPropQuality("missing"));
        }
    }

    @Test
    public void typedGettersConvertOrFail() {
        BuildProps props = new BuildProps.Builder()
                .setProp("int", 5).setProp("double", 3.9).setProp("big", 3000000000L)
                .setProp("str", "5").setProp("TRUE", "TRUE").setProp("yes", "yes").setProp("bool", true)
                .build();
        // The type of the default picks the conversion. A String default gives "5" for the int 5,
        // a long default truncates 3.9 to 3, and an int default narrows 3000000000 to 3000000000 −
        // 4294967296 = −1294967296.
        assertEquals("5", props.getProp("int", "d"));
        assertEquals("d", props.getProp("missing", "d"));
        assertEquals(3L, props.getProp("double", 0L));
        assertEquals(-1294967296, props.getProp("big", 0));
        assertEquals(5.0, props.getProp("int", 0.0), 0.0);
        assertEquals(7, props.getProp("missing", 7));
        // The string "TRUE" reads as true, but "yes" reads as false rather than as the default;
        // only a missing key returns the default.
        assertTrue(props.getProp("TRUE", false));
        assertFalse(props.getProp("yes", true));
        assertTrue(props.getProp("bool", false));
        assertTrue(props.getProp("missing", true));
        // The string "5" is not converted to any number type and an int is not converted to a
        // boolean; each call throws the listed exception.
        expectFailure(() -> props.getProp("str", 0L), NumberFormatException.class);
        expectFailure(() -> props.getProp("str", 0), NumberFormatException.class);
        expectFailure(() -> props.getProp("str", 0.0), NumberFormatException.class);
        expectFailure(() -> props.getProp("int", false), UnsupportedOperationException.class);
        // setProp refuses a null value with NullPointerException.
        expectFailure(() -> props.setProp("null", null), NullPointerException.class);
    }

    @Test
    public void wrapperReadsHighOverLowAndRefusesWrites() {
        BuildProps high = new BuildProps.Builder().setProp("k", "high").setProp("h", 1).build();
        BuildProps low = new BuildProps.Builder().setProp("k", "low").setProp("l", 2).build();
        // wrap puts high first. A key in both reads from high, a key only in low still reads
        // through, getProps merges both into three keys, and writes are refused.
        BuildProps wrapped = BuildPropsWrapper.wrap(high, low);

        assertEquals("high", wrapped.getProp("k", ""));
        assertEquals(2, wrapped.getProp("l", 0));
        Map<String, Object> all = wrapped.getProps();
        assertEquals(3, all.size());
        assertEquals("high", all.get("k"));
        expectFailure(() -> wrapped.setProp("k", "v"), UnsupportedOperationException.class);
    }

    @Test
    public void copyFromOverwritesAndSnapshotsStayApart() {
        CommonBuildProps props = new CommonBuildProps(null);
        props.setProp("keep", 1);
        props.setProp("k", "old");
        props.copyFrom(new BuildProps.Builder().setProp("k", "new").build());
        // getProps hands out a copy: changing it leaves the stored "new", while copyFrom overwrote
        // k and kept keep.
        props.getProps().put("k", "changed");
        assertEquals("new", props.getProp("k", ""));
        assertEquals(1, props.getProp("keep", 0));
    }

    private static void expectFailure(Runnable call, Class<? extends Throwable> type) {
        try {
            call.run();
            fail("expected " + type.getSimpleName());
        } catch (Throwable e) {
            // Throwable is caught so that the AssertionError from fail() also lands here and is
            // reported as a class mismatch.
            assertEquals(type, e.getClass());
        }
    }
}
