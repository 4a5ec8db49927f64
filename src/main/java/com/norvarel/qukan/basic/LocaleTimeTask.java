package com.norvarel.qukan.basic;

/**
 * The time as the server sees it: the local clock plus the offset from the last server time that
 * an answer carried.
 */
public class LocaleTimeTask {

    private static final LocaleTimeTask INSTANCE = new LocaleTimeTask();

    private volatile Long offset;

    public static LocaleTimeTask getInstance() {
        return INSTANCE;
    }

    /**
     * @param serverTime the server's time in milliseconds, as an answer reports it
     */
    public void setServerTime(long serverTime) {
        offset = serverTime - System.currentTimeMillis();
    }

    /**
     * @return the server-corrected time in milliseconds, or the local time before any server
     * answer
     */
    public long currentTimeOrLocale() {
        Long current = offset;
        return System.currentTimeMillis() + (current == null ? 0 : current);
    }
}
