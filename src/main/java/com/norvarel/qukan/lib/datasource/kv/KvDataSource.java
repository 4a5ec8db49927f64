package com.norvarel.qukan.lib.datasource.kv;

/**
 * String reads and writes on a Kv. Writes are committed before they return.
 */
public class KvDataSource {
    private final Kv kv;

    private KvDataSource(Kv kv) {
        this.kv = kv;
    }

    public static KvDataSource wrap(Kv kv) {
        return new KvDataSource(kv);
    }

    public String getString(String key, String defValue) {
        return kv.preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        kv.preferences.edit().putString(key, value).commit();
    }

    public void remove(String key) {
        kv.preferences.edit().remove(key).commit();
    }
}
