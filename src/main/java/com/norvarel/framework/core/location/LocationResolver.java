/*
 * Picks the freshest cached fix across the enabled providers without asking for a new one. Every
 * failing case returns {0, 0} instead of null.
 */
package com.norvarel.framework.core.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

public class LocationResolver {

    /**
     * @return {latitude, longitude} of the newest last-known fix of any provider, or {0, 0} when
     * there is none or the app may not read the location
     */
    public static double[] getBDLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // Fine or coarse permission is enough. Without either one, getLastKnownLocation would
        // throw a SecurityException, so the loop is skipped.
        if (manager != null && (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // The newest fix by time wins, whatever order getProviders gives: a fix stamped
                // 1000 ms beats one stamped 900 ms.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        }
        return best == null ? new double[]{0, 0} : new double[]{best.getLatitude(), best.getLongitude()};
    }
}
