package com.norvarel.qukan.lib.account;

import android.content.Context;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.qukan.lib.account.model.UserModel;

import io.reactivex.c;
import io.reactivex.i;

import java.util.List;

/**
 * Account access. AccountModuleReal implements all of it; AccountModuleProxy supports only
 * getMemberIdOrZero, getUser and setUser and throws for the rest.
 */
public interface IAccountModule {

    /**
     * AccountModuleReal calls these from its login, bind, logout and invalidateUser paths.
     */
    interface AccountChangeListener {
        void onAccountLogin();
        void onAccountLogout();
    }

    // access local account
    String getMemberIdOrZero(Context context);
    /**
     * In AccountModuleReal a null context yields UserModel.EMPTY rather than null.
     */
    UserModel getUser(Context context);
    /**
     * Local only: clears the stored user without contacting the server.
     */
    void invalidateUser(Context context);

    // account operations
    i<UserModel> bindUniq(Context context, int type, List<NameValueUtils.NameValuePair> cols);

    c findPwd(Context context, String phone, String code, String pwd);

    i<UserModel> loginAccount(Context context, List<NameValueUtils.NameValuePair> params);

    i<UserModel> loginStrict(Context context, List<NameValueUtils.NameValuePair> params);

    i<UserModel> loginTel(Context context, List<NameValueUtils.NameValuePair> params);

    c logout(Context context);

    c modifyPwd(Context context, String phone, String code, String pwd);

    void registerStateChangeCallback(Context context, AccountChangeListener listener);

    void setUser(Context context, UserModel user);

    c updateUser(Context context, String column, String value);

    void updateUserInDB(Context context, String name, String value);

    i<String> updateUserNew(Context context, String key, String value);

}
