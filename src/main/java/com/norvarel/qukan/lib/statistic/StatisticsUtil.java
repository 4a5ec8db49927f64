/*
 * Gathers device, app and user details for statistic reporting. A static block URL-encodes the OS
 * release, model and manufacturer once as UTF-8, falling back to unknown when encoding fails.
 * getPostHead then builds a request header map from those cached values, the version strings it is
 * given and lookups through the application context, turning each null value into an empty string
 * with setNotNull.
 */
package com.norvarel.qukan.lib.statistic;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.location.LocationResolver;
import com.norvarel.framework.core.utils.AppUtil;
import com.norvarel.framework.core.utils.DeviceUtil;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.platform.quid.QuidUtils;
import com.norvarel.qukan.basic.LocaleTimeTask;
import com.norvarel.qukan.basic.QkAppProps;
import com.norvarel.qukan.lib.Modules;
import com.norvarel.qukan.utils.AbTestSpUtil;
import com.norvarel.qukan.utils.InnoTkUtil;

import io.reactivex.annotations.NonNull;

import java.net.URLEncoder;
import java.util.HashMap;

class StatisticsUtil {

    private static String sOV;
    private static String sMO;
    private static String sMA;

    static {
        // Encoding happens once at class load; each field has its own try, so one failure leaves
        // the other two encoded.
        try {
            sOV = URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8");
        } catch (Exception e) {
            sOV = "unknown";
            e.printStackTrace();
        }
        try {
            sMO = URLEncoder.encode(Build.MODEL, "UTF-8");
        } catch (Exception e) {
            sMO = "unknown";
            e.printStackTrace();
        }
        try {
            sMA = URLEncoder.encode(Build.MANUFACTURER, "UTF-8");
        } catch (Exception e) {
            sMA = "unknown";
            e.printStackTrace();
        }
    }

    static String getDistinctId(Context context) {
        return QuidUtils.getQuid(context);
    }

    static String getGlobalVersionCode() {
        return QkAppProps.getVersionCode();
    }

    static String getGlobalVersionName() {
        return QkAppProps.getVersionName();
    }

    /**
     * Returns an empty map when no application context is available; otherwise every header except
     * EXPIDS is always present.
     */
    static HashMap<String, String> getPostHead(@NonNull String versionCode, @NonNull String versionName) {
        String memberId;
        String guid;
        Context context = App.get();
        if (context == null) {
            return new HashMap<>();
        }
        try {
            // Any failure while reading the member id falls back to 0.
            memberId = Modules.account().getMemberIdOrZero(context);
        } catch (Exception e) {
            e.printStackTrace();
            memberId = "0";
        }
        String tk = InnoTkUtil.getTk(context);
        String tuid = InnoTkUtil.getTuid(context);
        try {
            // Asks the app's own push content provider for the guid; a null bundle or any failure
            // gives an empty guid.
            Bundle bundle = context.getContentResolver().call(Uri.parse("content://" + context.getPackageName() + ".push.contentprovider"), "get_guid", null, null);
            guid = bundle != null ? bundle.getString("guid", "") : "";
        } catch (Exception e) {
            e.printStackTrace();
            guid = "";
        }
        // The array needs at least two entries, since LAT reads index 0 and LON reads index 1.
        double[] bdLocation = LocationResolver.getBDLocation(context);
        String data = AbTestSpUtil.getInstance(context).getData("key_ab_test_ids", "");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("SYS", "1");
        headers.put("DC", setNotNull(DeviceUtil.getDeviceCode(context)));
        headers.put("VER", setNotNull(versionCode));
        headers.put("VN", setNotNull(versionName));
        headers.put("UUID", setNotNull(DeviceUtil.getUUID(context)));
        headers.put("NET", setNotNull(NetworkUtil.getNetwork(context)));
        headers.put("OV", setNotNull(sOV));
        // OC is the numeric SDK level, unlike OV, which holds the encoded release string.
        headers.put("OC", setNotNull(Build.VERSION.SDK_INT + ""));
        headers.put("MO", setNotNull(sMO));
        headers.put("MA", setNotNull(sMA));
        headers.put("DTU", setNotNull(AppUtil.getDtu(context)));
        headers.put("LAT", setNotNull(String.valueOf(bdLocation[0])));
        headers.put("LON", setNotNull(String.valueOf(bdLocation[1])));
        headers.put("MI", setNotNull(memberId));
        headers.put("TK", setNotNull(tk));
        headers.put("TUID", setNotNull(tuid));
        headers.put("DISTINCT-ID", setNotNull(StatisticsUtil.getDistinctId(context)));
        headers.put("GUID", setNotNull(guid));
        // ENV is the only value not passed through setNotNull, as both of its choices are
        // literals.
        headers.put("ENV", QkAppProps.isDebugMode() ? "qukan_test" : "qukan_prod");
        // Experiment ids are sent only when something is stored under key_ab_test_ids; an empty
        // value leaves the header out entirely.
        if (!TextUtils.isEmpty(data)) {
            headers.put("EXPIDS", setNotNull(data));
        }
        headers.put("SERVER_TIME", setNotNull(String.valueOf(LocaleTimeTask.getInstance().currentTimeOrLocale())));
        return headers;
    }

    /**
     * Maps null to an empty string so header values put through it are never null.
     */
    static String setNotNull(String value) {
        return value == null ? "" : value;
    }
}
