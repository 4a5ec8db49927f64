package com.norvarel.qukan.lib.account;

import android.app.Application;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.ProcessUtil;

public class AccountModuleInternal {

    /**
     * @return the account store itself in the main process; elsewhere the proxy that reaches it
     * through AccountProvider
     */
    public static IAccountModule generate() {
        Application app = App.get();
        if (app == null || ProcessUtil.runInMainProcess(app)) {
            return AccountModuleReal.get();
        }
        return AccountModuleProxy.get();
    }
}
