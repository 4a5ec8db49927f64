/*
 * Checks ColorUtil's color parsing and its fallbacks. isValidColor takes "#" followed by 3, 6 or 8
 * hex digits. getValidColorValue adds a missing "#", then falls back to a second color string and
 * then to white, or in its context form to a color resource. setColor applies that same fallback
 * to a TextView.
 */
package com.norvarel.qukan.utils;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.norvarel.framework.core.common.App;
import com.norvarel.qukan.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ColorUtilTest {

    @Test
    public void acceptsOnlyTheFormOfItsLength() {
        assertTrue(ColorUtil.isValidColor("#abc"));
        assertTrue(ColorUtil.isValidColor("#A0B1C2"));
        assertTrue(ColorUtil.isValidColor("#80A0B1C2"));
        assertFalse(ColorUtil.isValidColor("#abcde"));
        assertFalse(ColorUtil.isValidColor("#abcdefg"));
        // Unlike getValidColorValue, isValidColor does not add a missing "#": "abc" fails here,
        // while "ff0000" parses to red below.
        assertFalse(ColorUtil.isValidColor("abc"));
        assertFalse(ColorUtil.isValidColor(""));
        assertFalse(ColorUtil.isValidColor(null));
    }

    @Test
    public void addsTheHashAndFallsBackToTheAlternativeThenWhite() {
        assertEquals(Color.RED, ColorUtil.getValidColorValue("ff0000", "#00ff00"));
        assertEquals(Color.GREEN, ColorUtil.getValidColorValue("#zz", "#00ff00"));
        assertEquals(Color.GREEN, ColorUtil.getValidColorValue(" ", "#00ff00"));
        // The alternative gets no "#" added, so "00ff00" is rejected as well and the result is
        // white.
        assertEquals(Color.WHITE, ColorUtil.getValidColorValue("#zz", "00ff00"));
    }

    @Test
    public void threeDigitColorsParseAsTheirSixDigitForm() {
        // Built from the six-digit form, since Color.parseColor does not accept "#abc"; each digit
        // of "abc" is doubled to give "aabbcc".
        int aabbcc = Color.parseColor("#aabbcc");
        assertEquals(aabbcc, ColorUtil.getValidColorValue(RuntimeEnvironment.getApplication(), "abc", R.color.gray_b1));
        assertEquals(aabbcc, ColorUtil.getValidColorValue("#zz", "#abc"));
    }

    @Test
    public void fallsBackToGrayB1FromTheResourceApk() {
        Context context = RuntimeEnvironment.getApplication();
        assertSame(context, App.get());
        int grayB1 = Color.parseColor("#b1b1b1");
        assertEquals(grayB1, ColorUtil.getValidColorValue(context, "not a color", R.color.gray_b1));
        assertEquals(grayB1, ColorUtil.getValidColorValue(context, "", R.color.gray_b1));
        assertEquals(grayB1, ColorUtil.getValidColorValue(context, " ", R.color.gray_b1));
        // A resource id of 0 gives white, and a null context gives 0 even for the valid "#fff".
        assertEquals(Color.WHITE, ColorUtil.getValidColorValue(context, "#zz", 0));
        assertEquals(Color.BLUE, ColorUtil.getValidColorValue(context, "0000ff", R.color.gray_b1));
        assertEquals(0, ColorUtil.getValidColorValue(null, "#fff", R.color.gray_b1));

        TextView view = new TextView(context);
        ColorUtil.setColor(context, view, "nothex");
        assertEquals(grayB1, view.getCurrentTextColor());
    }
}
