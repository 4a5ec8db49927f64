/*
 * Turns color strings from outside into ARGB ints, checks them against the #RGB, #RRGGBB and
 * #AARRGGBB forms, and falls back when a check fails. Both getValidColorValue overloads add a
 * missing '#', validate with isValidColor and parse through parseColor. They differ in the
 * fallback, which is either a second string or a color resource. setColor applies the resource
 * form to a TextView.
 */
package com.norvarel.qukan.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import com.norvarel.qukan.common.R;

import java.util.regex.Pattern;

public class ColorUtil {

    /**
     * An empty color is invalid and falls back like any other. A missing '#' is added, e.g.
     * "ff0000" becomes "#ff0000". alterColor gets no such prefix, and white is the last fallback.
     */
    @ColorInt
    public static int getValidColorValue(@NonNull String color, @NonNull String alterColor) {
        String trimmedColor = color.trim();
        if (trimmedColor.isEmpty() || trimmedColor.charAt(0) != '#') {
            trimmedColor = "#" + trimmedColor;
        }
        if (!isValidColor(trimmedColor)) {
            if (isValidColor(alterColor)){
                trimmedColor = alterColor;
            } else{
                trimmedColor = "#FFFFFF";
            }
        }
        return parseColor(trimmedColor);
    }

    public static boolean isValidColor(String color) {
        if (color == null || color.isEmpty()) {
            return false;
        }
        //判断是否是有效颜色
        String tmpColor = color.trim();
        Pattern p;
        // Length alone picks the pattern. For example, "#abc" (length 4) needs 3 digits, "#ff0000"
        // (7) needs 6 and "#80ff0000" (9) needs 8, so "#abcd" (5) fails.
        if (tmpColor.length() < 6) {
            p = Pattern.compile("^#([0-9a-fA-F]{3})$");
        } else if (tmpColor.length() < 8) {
            p = Pattern.compile("^#([0-9a-fA-F]{6})$");
        } else {
            p = Pattern.compile("^#([0-9a-fA-F]{8})$");
        }
        return p.matcher(tmpColor.trim()).matches();
    }

    public static void setColor(Context context, TextView textView, String validColor) {
        // Invalid or empty colors show as the gray_b1 resource.
        textView.setTextColor(getValidColorValue(context, validColor, R.color.gray_b1));
    }

    @ColorInt
    public static int getValidColorValue(Context context, String color, @ColorRes int defaultColorRes) {
        // A null context yields 0, which as a color int is fully transparent black.
        if (context == null) return 0;
        // A null or empty color skips parsing and goes straight to the fallback: the resource if
        // one is given, otherwise white.
        if (TextUtils.isEmpty(color)) {
            if (defaultColorRes == 0) {
                return Color.parseColor("#FFFFFF");
            } else {
                return context.getResources().getColor(defaultColorRes);
            }
        }
        String trimmedColor = color.trim();
        if (trimmedColor.isEmpty() || trimmedColor.charAt(0) != '#') {
            trimmedColor = "#" + trimmedColor;
        }
        if (!isValidColor(trimmedColor)) {
            if (defaultColorRes == 0) {
                return Color.parseColor("#FFFFFF");
            } else {
                return context.getResources().getColor(defaultColorRes);
            }
        }
        return parseColor(trimmedColor);
    }

    /**
     * Color.parseColor takes no #RGB, so its digits are doubled first: "#abc" becomes "#aabbcc".
     */
    @ColorInt
    private static int parseColor(String color) {
        // The replacement fires only for exactly three hex digits, so six- and eight-digit values
        // pass through unchanged, and Color.parseColor reads eight digits with the alpha first.
        return Color.parseColor(color.trim().replaceAll("^#(\\p{XDigit})(\\p{XDigit})(\\p{XDigit})$", "#$1$1$2$2$3$3"));
    }
}
