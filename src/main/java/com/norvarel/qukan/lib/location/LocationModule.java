/*
 * Hands out one lazily created instance shared by all callers, created under the class lock.
 */
package com.norvarel.qukan.lib.location;

public class LocationModule implements ILocationModule {

    private static LocationModule INSTANCE;

    public static synchronized ILocationModule get() {
        if (INSTANCE == null) {
            INSTANCE = new LocationModule();
        }
        return INSTANCE;
    }
}
