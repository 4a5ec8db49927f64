/*
 * Wraps the account HTTP endpoints for password reset and change, logout, profile edits, logins,
 * binding and member-info retrieval. Each Rx method defers a blocking Modules.napi().execSync call
 * inside Single.create, runs it on the io scheduler, and passes the response through InnerHelper's
 * STRINGIFY, RECTIFY_LOCAL_TIME and CHECK_REQUEST_SUCCEED mappers in that order. Login and bind
 * calls then parse the resulting string into a UserModel, and the rest drop the value and report
 * only completion or error. modifyUserInfoNew and tryRetrieveIntegratedUserInfoSync block the
 * calling thread instead; the latter parses on its own and returns null on any failure.
 */
package com.norvarel.qukan.lib.account;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.http.napi.Configure;
import com.norvarel.framework.http.napi.HttpResponse;
import com.norvarel.framework.http.napi.Method;
import com.norvarel.qukan.lib.Modules;
import com.norvarel.qukan.lib.account.model.UserModel;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONObject;

class InnerAccountRemote {

    private static InnerAccountRemote INSTANCE;

    public final static String SERVER_ERROR = "_server_error";

    /**
     * Lazily creates the shared instance; synchronized so racing first callers get the same
     * object.
     */
    public synchronized static InnerAccountRemote get() {
        if (INSTANCE == null) {
            INSTANCE = new InnerAccountRemote();
        }
        return INSTANCE;
    }

    /**
     * Nothing is sent until subscription; the new password goes out twice, as password and
     * password2, with a fixed new_flag of 1, and the Completable errors if any mapper in the chain
     * throws.
     */
    Completable findPwd(final String smsCaptcha, final String tel, final String newPwd, final String tk) {
        return Single.create(new SingleOnSubscribe<HttpResponse>() {
            @Override
            public void subscribe(SingleEmitter<HttpResponse> emitter) throws Exception {
                List<NameValueUtils.NameValuePair> parameters =
                        NameValueUtils.init()
                                .append("captcha", smsCaptcha)
                                .append("password", newPwd)
                                .append("password2", newPwd)
                                .append("telephone", tel)
                                .append("new_flag", 1)
                                .append("tk", tk)
                                .build();
                // Runs synchronously on the io thread chosen by subscribeOn, and the response
                // becomes the Single's value for the mapper chain.
                HttpResponse response = Modules.napi().execSync(Method.Post, InnerConstant.URL_USER_FIND_PWD, null, parameters);
                emitter.onSuccess(response);
            }
        }).map(InnerHelper.STRINGIFY).map(InnerHelper.RECTIFY_LOCAL_TIME).map(InnerHelper.CHECK_REQUEST_SUCCEED).ignoreElement().subscribeOn(Schedulers.io());
    }

    /**
     * identityType 1 posts to URL_OAUTH_BIND_TEL, while 2 and every other value fall through to
     * URL_OAUTH_BIND_WECHAT; both use NewEncodeConfigure with the caller-built parameter list as
     * given.
     */
    Single<UserModel> forceBindUni(final int identityType, final List<NameValueUtils.NameValuePair> parameters) {
        return Single.create(new SingleOnSubscribe<HttpResponse>() {
            @Override
            public void subscribe(SingleEmitter<HttpResponse> emitter) throws Exception {
                HttpResponse httpResponse = null;
                switch (identityType) {
                    case 1:
                        httpResponse = Modules.napi().execSync(Method.Post, InnerConstant.URL_OAUTH_BIND_TEL, null, parameters, new Configure.NewEncodeConfigure());
                        break;
                    case 2:
                    default:
                        httpResponse = Modules.napi().execSync(Method.Post, InnerConstant.URL_OAUTH_BIND_WECHAT, null, parameters, new Configure.NewEncodeConfigure());
                        break;
                }
                emitter.onSuccess(httpResponse);
            }
        }).map(InnerHelper.STRINGIFY).map(InnerHelper.RECTIFY_LOCAL_TIME).map(InnerHelper.CHECK_REQUEST_SUCCEED).map(new Function<String, UserModel>() {
            @Override
            public UserModel apply(String responseJson) throws Exception {
                // Parses the string left by the mapper chain, and a Gson JsonSyntaxException
                // becomes the Single's error.
                return new Gson().fromJson(responseJson, UserModel.class);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Uses GET with NewEncodeConfigure, whereas loginInternalTel posts; both emit the parsed
     * UserModel from the io scheduler.
     */
    Single<UserModel> loginInternalAccount(final List<NameValueUtils.NameValuePair> parameters) {
        return Single.create(new SingleOnSubscribe<HttpResponse>() {
            @Override
            public void subscribe(SingleEmitter<HttpResponse> emitter) throws Exception {
                HttpResponse httpResponse = Modules.napi().execSync(Method.Get, InnerConstant.URL_USER_LOGIN, null, parameters, new Configure.NewEncodeConfigure());
                emitter.onSuccess(httpResponse);
            }
        }).map(InnerHelper.STRINGIFY).map(InnerHelper.RECTIFY_LOCAL_TIME).map(InnerHelper.CHECK_REQUEST_SUCCEED).map(new Function<String, UserModel>() {
            @Override
            public UserModel apply(String responseJson) throws Exception {
                return new Gson().fromJson(responseJson, UserModel.class);
            }
        }).subscribeOn(Schedulers.io());
    }

    Single<UserModel> loginInternalTel(final List<NameValueUtils.NameValuePair> parameters) {
        return Single.create(new SingleOnSubscribe<HttpResponse>() {
            @Override
            public void subscribe(SingleEmitter<HttpResponse> emitter) throws Exception {
                HttpResponse httpResponse = Modules.napi().execSync(Method.Post, InnerConstant.URL_TELEPHONE_LOGIN, null, parameters, new Configure.NewEncodeConfigure());
                emitter.onSuccess(httpResponse);
            }
        }).map(InnerHelper.STRINGIFY).map(InnerHelper.RECTIFY_LOCAL_TIME).map(InnerHelper.CHECK_REQUEST_SUCCEED)
                .map(new Function<String, UserModel>() {
                    @Override
                    public UserModel apply(String responseJson) throws Exception {
                        return new Gson().fromJson(responseJson, UserModel.class);
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Sends token and tk by GET; success only means the mapper chain passed, and no local user
     * state is changed here.
     */
    Completable logout(final String token, final String tk) {
        return Single.create(new SingleOnSubscribe<HttpResponse>() {
            @Override
            public void subscribe(SingleEmitter<HttpResponse> emitter) throws Exception {
                List<NameValueUtils.NameValuePair> parameters =
                        NameValueUtils.init()
                                .append("token", token)
                                .append("tk", tk)
                                .build();
                HttpResponse httpResponse = Modules.napi().execSync(Method.Get, InnerConstant.URL_USER_LOGOUT, null, parameters);
                emitter.onSuccess(httpResponse);
            }
        }).map(InnerHelper.STRINGIFY).map(InnerHelper.RECTIFY_LOCAL_TIME).map(InnerHelper.CHECK_REQUEST_SUCCEED).ignoreElement().subscribeOn(Schedulers.io());
    }

    /**
     * Carries the same fields as findPwd plus token, without new_flag, and posts them to the SMS
     * modify-password URL.
     */
    Completable modifyPwd(final String smsCaptcha, final String tel, final String newPwd, final String token, final String tk) {
        return Single.create(new SingleOnSubscribe<HttpResponse>() {
            @Override
            public void subscribe(SingleEmitter<HttpResponse> emitter) throws Exception {
                List<NameValueUtils.NameValuePair> parameters =
                        NameValueUtils.init()
                                .append("captcha", smsCaptcha)
                                .append("password", newPwd)
                                .append("password2", newPwd)
                                .append("telephone", tel)
                                .append("token", token)
                                .append("tk", tk)
                                .build();
                HttpResponse httpResponse = Modules.napi().execSync(Method.Post, InnerConstant.URL_TELEPHONE_SMS_MODIFY_PWD, null, parameters);
                emitter.onSuccess(httpResponse);
            }
        }).map(InnerHelper.STRINGIFY).map(InnerHelper.RECTIFY_LOCAL_TIME).map(InnerHelper.CHECK_REQUEST_SUCCEED).ignoreElement().subscribeOn(Schedulers.io());
    }

    /**
     * Blocks the caller until the request and mappers finish, though the work itself runs on io;
     * it returns the string from CHECK_REQUEST_SUCCEED, and blockingGet rethrows a chain error as
     * a RuntimeException, wrapping checked ones.
     */
    String modifyUserInfoNew(final String token, final String infoKey, final String infoValue, final String tk) {
        return Single.create(new SingleOnSubscribe<HttpResponse>() {
            @Override
            public void subscribe(SingleEmitter<HttpResponse> emitter) throws Exception {
                List<NameValueUtils.NameValuePair> parameters =
                        NameValueUtils.init()
                                .append(infoKey, infoValue)
                                .append("token", token)
                                .append("tk", tk)
                                .build();
                HttpResponse httpResponse = Modules.napi().execSync(Method.Post, InnerConstant.URL_USER_MODIFY, null, parameters);
                emitter.onSuccess(httpResponse);
            }
        }).map(InnerHelper.STRINGIFY).map(InnerHelper.RECTIFY_LOCAL_TIME).map(InnerHelper.CHECK_REQUEST_SUCCEED).subscribeOn(Schedulers.io()).blockingGet();
    }

    /**
     * Sends the same request as modifyUserInfoNew but returns a lazy Completable that discards the
     * response string.
     */
    Completable modifyUserInfo(final String token, final String infoKey, final String infoValue, final String tk) {
        return Single.create(new SingleOnSubscribe<HttpResponse>() {
            @Override
            public void subscribe(SingleEmitter<HttpResponse> emitter) throws Exception {
                List<NameValueUtils.NameValuePair> parameters =
                        NameValueUtils.init()
                                .append(infoKey, infoValue)
                                .append("token", token)
                                .append("tk", tk)
                                .build();
                HttpResponse httpResponse = Modules.napi().execSync(Method.Post, InnerConstant.URL_USER_MODIFY, null, parameters);
                emitter.onSuccess(httpResponse);
            }
        }).map(InnerHelper.STRINGIFY).map(InnerHelper.RECTIFY_LOCAL_TIME).map(InnerHelper.CHECK_REQUEST_SUCCEED).ignoreElement().subscribeOn(Schedulers.io());
    }

    /**
     * 从server上获取用户信息，一般来说，这个接口为同步接口
     */
    UserModel tryRetrieveIntegratedUserInfoSync(final String token, final String tk) {
        // Runs on the calling thread without Rx, and every failure path, exceptions included, ends
        // in null instead of throwing.
        try {
            List<NameValueUtils.NameValuePair> parameters =
                    NameValueUtils.init()
                            .append("token", token)
                            .append("tk", tk)
                            .build();
            HttpResponse httpResponse = Modules.napi().execSync(Method.Get, InnerConstant.URL_GET_MEMBER_INFO, null, parameters);
            if (httpResponse == null) {
                return null;
            } else {
                // toBytes closes the response in its finally block, so the response must not be
                // read again after this.
                byte[] bytes = SyncNapiUtil.toBytes(httpResponse);
                if (bytes == null) {
                    return null;
                } else {
                    // Decoded explicitly as UTF-8 so the result does not depend on the platform
                    // default charset.
                    String json = new String(bytes, "UTF-8");
                    if (TextUtils.isEmpty(json)) {
                        return null;
                    }
                    JSONObject jsonObject = new JSONObject(json);
                    // getInt throws JSONException when code is missing or not numeric, which
                    // reaches the catch and gives null; only code 0 goes on.
                    int code = jsonObject.getInt("code");
                    if (code != 0) {
                        return null;
                    }
                    // optString returns an empty string rather than throwing when data is absent.
                    String data = jsonObject.optString("data");
                    UserModel userModel = new Gson().fromJson(data, UserModel.class);
                    // A model without a member id counts as no user, so a partial response is not
                    // returned.
                    return isUserModelValid(userModel) ? userModel : null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Valid means non-null with a non-empty member id; no other field is checked.
     */
    private boolean isUserModelValid(UserModel userModel) {
        return userModel != null && !TextUtils.isEmpty(userModel.getMemberId());
    }
}
