package com.norvarel.qukan.lib.datasource.db;

import com.google.gson.Gson;

/**
 * Stores a String[] in one text column as a JSON array. Each method undoes the other; null stays
 * null.
 */
public class ArrayTypeConverter {
    private static final Gson GSON = new Gson();

    public static String fromStringArray(String[] array) {
        return array == null ? null : GSON.toJson(array);
    }

    public static String[] strToStringArray(String value) {
        return value == null ? null : GSON.fromJson(value, String[].class);
    }
}
