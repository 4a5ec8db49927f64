/*
 * Implements the account module by calling a ContentProvider whose authority is derived from the
 * app package name, with the user passed as Gson JSON inside a `Bundle`. Only `getMemberIdOrZero`,
 * `getUser` and `setUser` do work; every other operation throws `RuntimeException`. Each working
 * method first runs `checkAuthority` to build the provider `Uri` lazily. Provider failures fall
 * back to "0", `UserModel.EMPTY`, or a silently dropped write.
 */
package com.norvarel.qukan.lib.account;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.qukan.lib.account.model.UserModel;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

class AccountModuleProxy implements IAccountModule {

    /**
     * Single shared instance, created on first call to the synchronized `get`.
     */
    private static AccountModuleProxy INSTANCE;

    private static String accountHost;
    private static Uri accountAuthority;


    private void checkAuthority(Context context) {
        if (accountAuthority == null) {
            accountHost = context.getPackageName() + ".lib.account.ACQUIRE";
            accountAuthority = Uri.parse("content://" + accountHost);
        }
    }
    public static synchronized AccountModuleProxy get() {
        if (INSTANCE == null) {
            INSTANCE = new AccountModuleProxy();
        }
        return INSTANCE;
    }

    @Override
    public String getMemberIdOrZero(Context context) {
        checkAuthority(context);
        Bundle bundle;
        try {
            // `ContentResolver.call` throws `IllegalArgumentException` for an unknown authority;
            // that case is caught below and returns "0".
            bundle = context.getContentResolver()
                    .call(accountAuthority, "_get_memberid_or_zero", null, null);
            // A missing bundle or a bundle without the id key both count as no member and return
            // "0".
            if (bundle == null) {
                return "0";
            }
            if (!bundle.containsKey("_member_id")) {
                return "0";
            }
        } catch (IllegalArgumentException e) {
            return "0";
        }
        // Returns whatever string the provider stored under the key, which can be null if the key
        // maps to null.
        return bundle.getString("_member_id");
    }

    @Override
    public UserModel getUser(Context context) {
        checkAuthority(context);
        try {
            Bundle bundle = context.getContentResolver()
                    .call(accountAuthority, "_get_user", null, null);
            // If the provider returns no bundle, this line throws `NullPointerException`, which
            // the broad catch turns into `EMPTY`.
            String modelStr = bundle.getString("_user_model");
            if (TextUtils.isEmpty(modelStr)) {
                return UserModel.EMPTY;
            }
            // Gson parse failures land in the catch below and also give `EMPTY`.
            return new Gson().fromJson(modelStr, UserModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            return UserModel.EMPTY;
        }
    }

    @Override
    public void invalidateUser(Context context) {
        throw new RuntimeException("Not implemented!");
    }

    @Override
    public Single<UserModel> bindUniq(Context context, int type, List<NameValueUtils.NameValuePair> cols) {
        throw new RuntimeException("Not implemented! And not intend to.");
    }

    @Override
    public Completable findPwd(Context context, String phone, String code, String pwd) {
        throw new RuntimeException("Not implemented! And not intend to.");
    }

    @Override
    public Single<UserModel> loginAccount(Context context, List<NameValueUtils.NameValuePair> params) {
        throw new RuntimeException("Not implemented! And not intend to.");
    }

    @Override
    public Single<UserModel> loginStrict(Context context, List<NameValueUtils.NameValuePair> params) {
        throw new RuntimeException("Not implemented! And not intend to.");
    }

    @Override
    public Single<UserModel> loginTel(Context context, List<NameValueUtils.NameValuePair> params) {
        throw new RuntimeException("Not implemented! And not intend to.");
    }

    @Override
    public Completable logout(Context context) {
        throw new RuntimeException("Not implemented! And not intend to.");
    }

    @Override
    public Completable modifyPwd(Context context, String phone, String code, String pwd) {
        throw new RuntimeException("Not implemented! And not intend to.");
    }

    @Override
    public void registerStateChangeCallback(Context context,
            AccountChangeListener listener) {
        throw new RuntimeException("Not implemented!");
    }

    @Override
    public void setUser(Context context, UserModel user) {
        checkAuthority(context);
        Bundle bundle = new Bundle();
        // Gson writes a null user as the text `null`. `getUser` would then parse that text back to
        // null, not `EMPTY`.
        bundle.putString("_user_model", new Gson().toJson(user));
        try {
            // Only `IllegalArgumentException` is caught, so on that failure the write is dropped
            // and the caller is not told.
            context.getContentResolver()
                    .call(accountAuthority, "_set_user", null, bundle);
        } catch (IllegalArgumentException e) {
            // ignore here if setUser failed
        }
    }

    @Override
    public Completable updateUser(Context context, String column, String value) {
        throw new RuntimeException("Not implemented! And not intend to.");
    }

    @Override
    public void updateUserInDB(Context context, String name, String value) {
        throw new RuntimeException("Not implemented! And not intend to.");
    }

    @Override
    public Single<String> updateUserNew(Context context, String key, String value) {
        throw new RuntimeException("Not implemented! And not intend to.");
    }
}
