package com.norvarel.platform.quid;

import android.content.Context;
import android.text.TextUtils;

import com.norvarel.framework.core.utils.PreferenceUtil;

import java.util.UUID;

public class QuidUtils {

    private static final String KEY_QUID = "key_platform_quid";

    /**
     * @return this installation's user id, made on the first call and kept in the preferences
     */
    public static String getQuid(Context context) {
        String quid = PreferenceUtil.getString(context, KEY_QUID, "");
        if (TextUtils.isEmpty(quid)) {
            quid = UUID.randomUUID().toString().replace("-", "");
            PreferenceUtil.putString(context, KEY_QUID, quid);
        }
        return quid;
    }
}
