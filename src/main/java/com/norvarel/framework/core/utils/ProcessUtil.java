package com.norvarel.framework.core.utils;

import android.content.Context;

import com.norvarel.framework.core.common.App;

public class ProcessUtil {

    /**
     * @return true in the process named like the package, false in its ":name" processes
     */
    public static boolean runInMainProcess(Context context) {
        return context.getPackageName().equals(App.getProcessName(context));
    }
}
