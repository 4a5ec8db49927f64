/*
 * Defines the account contract: local access to the stored user, reactive server operations, and
 * login/logout listener registration. The provider-backed implementation supports only the local
 * read and write methods and throws for the rest. The in-process one performs all of them, storing
 * users and notifying listeners as results arrive.
 */
package com.norvarel.qukan.lib.account;

import android.content.Context;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.qukan.lib.account.model.UserModel;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface IAccountModule {

    /**
     * Called with no arguments after a successful login or bind, and after a logout or
     * invalidation.
     */
    interface AccountChangeListener {
        void onAccountLogin();
        void onAccountLogout();
    }

    // access local account
    String getMemberIdOrZero(Context context);
    /**
     * Implementations return `UserModel.EMPTY` instead of throwing when the user cannot be read.
     */
    UserModel getUser(Context context);
    void invalidateUser(Context context);

    // account operations
    Single<UserModel> bindUniq(Context context, int type, List<NameValueUtils.NameValuePair> cols);

    Completable findPwd(Context context, String phone, String code, String pwd);

    Single<UserModel> loginAccount(Context context, List<NameValueUtils.NameValuePair> params);

    Single<UserModel> loginStrict(Context context, List<NameValueUtils.NameValuePair> params);

    Single<UserModel> loginTel(Context context, List<NameValueUtils.NameValuePair> params);

    /**
     * Completes after the server accepts the logout; local clearing depends on the implementation.
     */
    Completable logout(Context context);

    Completable modifyPwd(Context context, String phone, String code, String pwd);

    /**
     * The context argument is not used by the in-process implementation when it registers a
     * listener.
     */
    void registerStateChangeCallback(Context context, AccountChangeListener listener);

    void setUser(Context context, UserModel user);

    Completable updateUser(Context context, String column, String value);

    void updateUserInDB(Context context, String name, String value);

    Single<String> updateUserNew(Context context, String key, String value);

}
