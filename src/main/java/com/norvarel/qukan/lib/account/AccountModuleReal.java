/*
 * Keeps the account in process: `InnerAccountLocal` holds the stored user and `InnerAccountRemote`
 * performs server calls. Login and bind operations return Singles that store the returned user
 * before the subscriber sees it, then notify the registered listeners. Token-based operations read
 * the stored token when subscribed, call the server, and change local state only after the server
 * call succeeds. `get()` also moves user data left under older key-value keys into local storage,
 * whenever it runs in the main process.
 */
package com.norvarel.qukan.lib.account;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.core.utils.ProcessUtil;
import com.norvarel.qukan.lib.Modules;
import com.norvarel.qukan.lib.account.model.UserModel;
import com.norvarel.qukan.lib.datasource.kv.KvDataSource;
import com.norvarel.qukan.utils.InnoTkUtil;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

class AccountModuleReal implements IAccountModule {

    /**
     * Lazily created singleton, guarded by the synchronized `get`.
     */
    private static AccountModuleReal INSTANCE;

    /**
     * Copy-on-write lets the notify loops iterate while other threads register listeners. There is
     * no removal, so registered listeners stay for the life of the instance.
     */
    private List<AccountChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized AccountModuleReal get() {
        if (INSTANCE == null) {
            INSTANCE = new AccountModuleReal();
        }
        // Migration runs on every `get()` in the main process, not only the first. After a
        // migration the legacy keys are gone, so later runs read empty strings and change nothing.
        Application app = App.get();
        if (app != null && ProcessUtil.runInMainProcess(app)) {
            migrateOldVersionAccountIfNeed(app, INSTANCE);  // 数据迁移
        }

        return INSTANCE;
    }

    /**
     * Reads three legacy keys and writes a combined user only when both id and token are
     * non-empty. For example, id "123" with an empty token writes nothing and keeps the id key,
     * although a JSON value that parsed successfully has already been removed.
     */
    static void migrateOldVersionAccountIfNeed(Context context, AccountModuleReal module) {
        if (context == null) {
            return;
        }
        KvDataSource ds = Modules.dataSource(context).kv();
        String id = ds.getString("key_user_id", "");
        String token = ds.getString("key_user_token", "");
        String userModelJson = ds.getString("key_user_json", "");
        UserModel user = null;
        try {
            if (!TextUtils.isEmpty(userModelJson)) {
                user = new Gson().fromJson(userModelJson, UserModel.class);
                // The key is removed only after parsing succeeds, so malformed JSON stays in
                // storage and is retried on the next `get()`.
                ds.remove("key_user_json");
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(token)) {
            if (user == null) {
                user = new UserModel();
            }
            // The legacy id and token override any values that came from the stored JSON.
            user.setMemberId(id);
            user.setToken(token);
            ds.remove("key_user_id");
            ds.remove("key_user_token");
            module.setUser(context, user);
        }
    }

    private void notifyLogin() {
        for (AccountChangeListener listener : listeners) {
            if (listener != null) {
                listener.onAccountLogin();
            }
        }
    }

    private void notifyLogout() {
        for (AccountChangeListener listener : listeners) {
            if (listener != null) {
                listener.onAccountLogout();
            }
        }
    }

    // 使用 token 请求用户详细信息
    private UserModel requestUserInfo(UserModel user, String channel) {
        if (user == null) {
            return null;
        }
        String token = user.getToken();
        if (TextUtils.isEmpty(token)) {
            return null;
        }

        UserModel info = InnerAccountRemote
                .get()
                .tryRetrieveIntegratedUserInfoSync(token, channel);

        if (info != null) {
            info.setToken(user.getToken());
        }
        return info;
    }


    @Override
    public String getMemberIdOrZero(Context context) {
        UserModel user = getUser(context);

        // `getUser` returns `EMPTY` for a null context, so this null branch covers only a null
        // coming back from local storage.
        return user == null ? "0" : user.getMemberIdOrZero();
    }

    @Nullable
    @Override
    public UserModel getUser(@NonNull Context context) {
        // A null context yields `EMPTY` rather than an exception.
        if (context == null) {
            return UserModel.EMPTY;
        }
        final Context localContext = requireNonNull(context,
                        "context shouldn't be null");
        return InnerAccountLocal.get().getUser(localContext);
    }

    @Override
    public void invalidateUser(Context context) {
        if (context == null) {
            return;
        }
        // Clears only local state and notifies logout; the server is not contacted, unlike
        // `logout`.
        setUser(context, null);
        notifyLogout();
    }

    private static <T> T requireNonNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }
    @Override
    public Single<UserModel> bindUniq(@NonNull Context context, int bindAccountType, List<NameValueUtils.NameValuePair> params) {
        final Context localContext = requireNonNull(context,
                "context shouldn't be null");

        // `doOnSuccess` stores the user before the subscriber receives it. `doAfterSuccess`
        // notifies listeners only after the subscriber's `onSuccess` has run. On error nothing is
        // stored and no one is notified.
        return InnerAccountRemote.get().forceBindUni(bindAccountType, params)
                .doOnSuccess(new Consumer<UserModel>() {
                    @Override
                    public void accept(UserModel userModel) throws Exception {
                        InnerAccountLocal.get().setUser(localContext, userModel);
                    }
                })
                .doAfterSuccess(new Consumer<UserModel>() {
                    @Override
                    public void accept(UserModel userModel) throws Exception {
                        notifyLogin();
                    }
                });
    }

    @Override
    public Completable findPwd(Context context, String phone, String code, String pwd) {
        // Makes a server call only; local account state is untouched.
        return InnerAccountRemote.get()
                .findPwd(code, phone, pwd, InnoTkUtil.getTk(context));
    }

    @Override
    public Single<UserModel> loginAccount(@NonNull Context context, List<NameValueUtils.NameValuePair> params) {
        final Context localContext = requireNonNull(context,
                "context shouldn't be null");

        return InnerAccountRemote.get().loginInternalAccount(params)
                .doOnSuccess(new Consumer<UserModel>() {
                    @Override
                    public void accept(UserModel userModel) throws Exception {
                        InnerAccountLocal.get().setUser(localContext, userModel);
                    }
                })
                .doAfterSuccess(new Consumer<UserModel>() {
                    @Override
                    public void accept(UserModel userModel) throws Exception {
                        notifyLogin();
                    }
                });
    }

    @Override
    public Single<UserModel> loginStrict(Context context, List<NameValueUtils.NameValuePair> params) {
        // Same server call and local effects as `loginTel`.
        return loginTel(context, params);
    }

    @Override
    public Single<UserModel> loginTel(@NonNull Context context, List<NameValueUtils.NameValuePair> params) {
        final Context localContext = requireNonNull(context,
                "context shouldn't be null");

        return InnerAccountRemote.get().loginInternalTel(params)
                .doOnSuccess(new Consumer<UserModel>() {
                    @Override
                    public void accept(UserModel userModel) throws Exception {
                        InnerAccountLocal.get().setUser(localContext, userModel);
                    }
                })
                .doAfterSuccess(new Consumer<UserModel>() {
                    @Override
                    public void accept(UserModel userModel) throws Exception {
                        notifyLogin();
                    }
                });
    }

    @Override
    public void registerStateChangeCallback(Context context,
            AccountChangeListener listener) {
        // Null listeners are ignored. The same listener added twice is kept twice and notified
        // twice per event.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void setUser(@NonNull Context context, UserModel user) {
        // A null context makes this a silent no-op.
        if (context == null) {
            return;
        }
        final Context localContext = requireNonNull(context, "context shouldn't be null");
        InnerAccountLocal.get().setUser(localContext, user);
    }

    @Override
    public Completable updateUser(@NonNull Context context, String column, String value) {
        final Context localContext = requireNonNull(context, "context shouldn't be null");
        // An empty column or value completes at once, with no server call and no local change.
        if (TextUtils.isEmpty(column) || TextUtils.isEmpty(value)) {
            return Completable.complete();
        }

        // The token is read when subscribed, on the IO scheduler, so it reflects the stored user
        // at that moment. RxJava 2 rejects a null `onSuccess` value, so a null token fails the
        // Completable with `NullPointerException`.
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> emitter) throws Exception {
                emitter.onSuccess(InnerAccountLocal.get().getUser(localContext).getToken());
            }
        }).flatMapCompletable(new Function<String, CompletableSource>() {
            @Override
            public CompletableSource apply(String s) throws Exception {
                return InnerAccountRemote.get()
                        .modifyUserInfo(s, column, value, InnoTkUtil.getTk(localContext));
            }
        }).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                // The local copy changes only after the server call completes; on error it keeps
                // the old value.
                InnerAccountLocal.get().updateUser(localContext, column, value);
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public void updateUserInDB(Context context, String name, String value) {
        final Context localContext = requireNonNull(context, "context shouldn't be null");
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
            return;
        }
        InnerAccountLocal.get().updateUser(localContext, name, value);
    }

    @Override
    public Single<String> updateUserNew(@NonNull Context context, String key, String value) {
        final Context localContext = requireNonNull(context, "context shouldn't be null");
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            // Empty input gives a Single of the empty string, without contacting the server.
            return Completable.complete().toSingle(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return "";
                }
            });
        }

        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> emitter) throws Exception {
                emitter.onSuccess(InnerAccountLocal.get().getUser(localContext).getToken());
            }
        }).map(new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {
                // The server call runs synchronously inside `map` on the IO thread, and its
                // returned string becomes the emitted value.
                return InnerAccountRemote.get()
                        .modifyUserInfoNew(s, key, value, InnoTkUtil.getTk(localContext));
            }
        }).map(new Function<String, String>() {
            @Override
            public String apply(String url) throws Exception {
                // The local update happens before the subscriber receives the string; if the
                // server call throws, nothing is written locally.
                InnerAccountLocal.get().updateUser(localContext, key, value);
                return url;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * No local state is changed.
     */
    @Override
    public Completable modifyPwd(@NonNull Context context, String tel, String smsCaptcha, final String newPwd) {
        final Context localContext = requireNonNull(context, "context shouldn't be null");
        // There is no `subscribeOn` here, so the token read and the server call start on whichever
        // thread subscribes.
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> emitter) throws Exception {
                emitter.onSuccess(InnerAccountLocal.get().getUser(localContext).getToken());
            }
        }).flatMapCompletable(new Function<String, CompletableSource>() {
            @Override
            public CompletableSource apply(String s) throws Exception {
                return InnerAccountRemote.get()
                        .modifyPwd(smsCaptcha, tel, newPwd, s, InnoTkUtil.getTk(localContext));
            }
        });
    }

    @Override
    public Completable logout(@NonNull Context context) {
        final Context localContext = requireNonNull(context, "context shouldn't be null");
        // The user is cleared and listeners notified only after the server logout completes. On
        // error the local user stays logged in.
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> emitter) throws Exception {
                emitter.onSuccess(InnerAccountLocal.get().getUser(localContext).getToken());
            }
        }).flatMapCompletable(new Function<String, CompletableSource>() {
            @Override
            public CompletableSource apply(String s) throws Exception {
                return InnerAccountRemote.get().logout(s, InnoTkUtil.getTk(localContext));
            }
        }).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                InnerAccountLocal.get().setUser(localContext, null);
            }
        }).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                notifyLogout();
            }
        }).subscribeOn(Schedulers.io());
    }
}
