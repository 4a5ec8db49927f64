/*
 * Stores one value of each type through the AbTestSpUtil singleton and reads it back with a
 * default. Boolean, String, int, long and float come back as stored, a missing key gives its
 * default, and a stored double is expected to read back as null.
 */
package com.norvarel.qukan.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AbTestSpUtilTest {

    @Test
    public void eachStoredTypeComesBack() {
        AbTestSpUtil util = AbTestSpUtil.getInstance(RuntimeEnvironment.getApplication());
        util.putData("b", true);
        util.putData("s", "ids");
        util.putData("i", 7);
        util.putData("l", 8L);
        util.putData("f", 1.5f);
        util.putData("d", 2.5);
        assertEquals(true, util.getData("b", false));
        assertEquals("ids", util.getData("s", ""));
        assertEquals(Integer.valueOf(7), util.getData("i", 0));
        assertEquals(Long.valueOf(8L), util.getData("l", 0L));
        assertEquals(Float.valueOf(1.5f), util.getData("f", 0f));
        assertNull(util.getData("d", 0.0));
        assertEquals("none", util.getData("missing", "none"));
    }
}
