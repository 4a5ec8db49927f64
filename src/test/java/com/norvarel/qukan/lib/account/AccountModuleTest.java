/*
 * Drives the account module against a stub sign-in server. It covers local storage of the user, a
 * concurrent first load, migration of older keys, sign-in and profile calls, password flows and
 * the cross-process proxy. setUp starts the server, clears the user and registers a listener that
 * appends login and logout to told. Events arrive after the caller has its result, hence the
 * thread-safe list and awaitTold's polling.
 */
package com.norvarel.qukan.lib.account;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Process;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.qukan.lib.Modules;
import com.norvarel.qukan.lib.account.model.UserModel;
import com.norvarel.qukan.lib.datasource.kv.KvDataSource;
import com.norvarel.stub.SignInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountModuleTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> told = new CopyOnWriteArrayList<>();
    private IAccountModule account;

    @Before
    public void setUp() throws Exception {
        SignInServer.start();
        account = Modules.account();
        // Each test starts with no stored user.
        account.setUser(app, null);
        account.registerStateChangeCallback(app, new IAccountModule.AccountChangeListener() {
            @Override
            public void onAccountLogin() {
                told.add("login");
            }

            @Override
            public void onAccountLogout() {
                told.add("logout");
            }
        });
    }

    private static UserModel user(String memberId, String token) {
        UserModel user = new UserModel();
        user.setMemberId(memberId);
        user.setToken(token);
        return user;
    }

    private JsonObject stored() {
        return new Gson().toJsonTree(account.getUser(app)).getAsJsonObject();
    }

    /** The listeners hear after the caller has the result, so wait for them. */
    private void awaitTold(String... events) throws InterruptedException {
        // Polls up to 50 times at 100 ms, about five seconds, then compares the whole list in
        // order, so an extra, missing or reordered event fails.
        for (int i = 0; i < 50 && told.size() < events.length; i++) {
            Thread.sleep(100);
        }
        assertEquals(Arrays.asList(events), told);
    }

    @Test
    public void localStoreKeepsUpdatesAndForgetsTheUser() throws Exception {
        account.setUser(app, user("42", "tok"));
        // Setting the same member again with a null token keeps the stored "tok". updateUserInDB
        // then changes single fields of the stored JSON, and sex is read back as the number 2.
        account.setUser(app, user("42", null));
        account.updateUserInDB(app, "nickname", "Ann");
        account.updateUserInDB(app, "sex", "2");

        assertEquals("42", account.getMemberIdOrZero(app));
        assertEquals("tok", account.getUser(app).getToken());
        assertEquals("Ann", stored().get("nickname").getAsString());
        assertEquals(2, stored().get("sex").getAsInt());
        // The user is kept as JSON under key_account_lib_user in the kv store.
        assertTrue(Modules.dataSource(app).kv().getString("key_account_lib_user", "").contains("\"nickname\":\"Ann\""));

        // invalidateUser leaves the shared EMPTY user and a member id of "0", and tells the
        // listeners logout.
        account.invalidateUser(app);
        assertSame(UserModel.EMPTY, account.getUser(app));
        assertEquals("0", account.getMemberIdOrZero(app));
        awaitTold("logout");
    }

    @Test
    public void anUpdateWithNoUserLeavesTheSharedEmptyUserEmpty() {
        // An update with no user still stores the field. Yet EMPTY must still serialize like a new
        // UserModel, so the update did not write into the shared instance.
        account.updateUserInDB(app, "nickname", "Ann");
        assertEquals("Ann", stored().get("nickname").getAsString());
        account.setUser(app, null);
        assertEquals(new Gson().toJson(new UserModel()), new Gson().toJson(UserModel.EMPTY));
    }

    @Test
    public void aReaderThatWaitedForTheLoadGetsTheStoredUser() throws Exception {
        Modules.dataSource(app).kv().putString("key_account_lib_user", new Gson().toJson(user("5", "t5")));
        InnerAccountLocal local = InnerAccountLocal.get();
        Field loadLock = InnerAccountLocal.class.getDeclaredField("memUpdateLock");
        loadLock.setAccessible(true);
        FutureTask<UserModel> waiting = new FutureTask<>(() -> local.getUser(app));
        Thread reader = new Thread(waiting);
        // Holding the private memUpdateLock makes the reader thread block in its first load.
        // Meanwhile this thread re-enters the lock and loads the stored user itself; the reader
        // must then return that user rather than an empty one.
        synchronized (loadLock.get(local)) {
            reader.start();
            // Spins until the reader is BLOCKED on the lock, so it is known to be waiting before
            // this thread loads.
            while (reader.getState() != Thread.State.BLOCKED) {
                Thread.sleep(10);
            }
            assertEquals("5", local.getUser(app).getMemberId());
        }
        assertEquals("t5", waiting.get().getToken());
    }

    @Test
    public void getMovesTheOldKeysIntoTheStore() {
        KvDataSource kv = Modules.dataSource(app).kv();
        // Seeds three older keys. getUser must merge them into one user, taking the id and token
        // from their own keys over the JSON's member_id of "1", and keep the JSON's nickname.
        kv.putString("key_user_json", "{\"member_id\":\"1\",\"nickname\":\"Old\"}");
        kv.putString("key_user_id", "7");
        kv.putString("key_user_token", "t7");

        UserModel user = Modules.account().getUser(app);
        assertEquals("7", user.getMemberId());
        assertEquals("t7", user.getToken());
        assertEquals("Old", stored().get("nickname").getAsString());
        // Concatenating the three old keys checks that all of them were cleared after the move.
        assertEquals("", kv.getString("key_user_json", "") + kv.getString("key_user_id", "") + kv.getString("key_user_token", ""));
    }

    @Test
    public void signInAndProfileCallsChangeTheUser() throws Exception {
        // loginTel signs in with a telephone number and captcha; blockingGet waits for the result,
        // and the stored user then matches it.
        UserModel signedIn = account.loginTel(app, NameValueUtils.init()
                .append("telephone", "13800000001").append("captcha", "1234").build()).blockingGet();
        assertEquals(signedIn.getMemberId(), account.getMemberIdOrZero(app));
        assertEquals(signedIn.getToken(), account.getUser(app).getToken());
        awaitTold("login");

        account.updateUser(app, "nickname", "Bob").blockingAwait();
        assertEquals("Bob", stored().get("nickname").getAsString());
        // updateUserNew returns the server's answer and stores the new avatar; an empty avatar
        // comes back as an empty answer.
        String answer = account.updateUserNew(app, "avatar", "pic7.png").blockingGet();
        assertTrue(answer, answer.contains("\"avatar\":\"pic7.png\""));
        assertEquals("pic7.png", stored().get("avatar").getAsString());
        assertEquals("", account.updateUserNew(app, "avatar", "").blockingGet());

        // bindUniq with type 2 stores the bound wx_nickname while keeping the earlier nickname and
        // the token, and counts as a second login.
        account.bindUniq(app, 2, NameValueUtils.init().append("token", signedIn.getToken())
                .append("wx_nickname", "Wei").build()).blockingGet();
        assertEquals("Wei", stored().get("wx_nickname").getAsString());
        assertEquals("Bob", stored().get("nickname").getAsString());
        assertEquals(signedIn.getToken(), account.getUser(app).getToken());
        awaitTold("login", "login");
    }

    private UserModel loginAccount(String tel, String password) {
        return account.loginAccount(app, NameValueUtils.init()
                .append("telephone", tel).append("password", password).build()).blockingGet();
    }

    @Test
    public void passwordCallsAndLogoutReachTheServer() throws Exception {
        String tel = "13800000002";
        // loginStrict signs in with a captcha; modifyPwd then sets pw2, and logout clears the
        // stored user to EMPTY.
        UserModel first = account.loginStrict(app, NameValueUtils.init()
                .append("telephone", tel).append("captcha", "1234").build()).blockingGet();
        account.modifyPwd(app, tel, "1234", "pw2").blockingAwait();
        account.logout(app).blockingAwait();
        assertSame(UserModel.EMPTY, account.getUser(app));
        // The old password fails. The server's message arrives as the cause of the
        // RuntimeException that blockingGet throws, and the user stays EMPTY.
        try {
            loginAccount(tel, "pw1");
            fail();
        } catch (RuntimeException e) {
            assertEquals("wrong password", e.getCause().getMessage());
        }
        assertSame(UserModel.EMPTY, account.getUser(app));

        UserModel again = loginAccount(tel, "pw2");
        assertEquals(first.getMemberId(), account.getMemberIdOrZero(app));
        // Signing in again returns the same member with a new token, and the listeners have heard
        // login, logout, login.
        assertNotEquals(first.getToken(), again.getToken());
        awaitTold("login", "logout", "login");

        // findPwd resets the password with a captcha, and the token from signing in with the new
        // password becomes the stored one.
        account.findPwd(app, tel, "5678", "pw3").blockingAwait();
        assertEquals(loginAccount(tel, "pw3").getToken(), account.getUser(app).getToken());
    }

    @Test
    public void proxyInAnotherProcessUsesTheProvider() {
        // Reports the current pid as a ":push" process, so Modules.account() returns the proxy.
        // What the proxy writes must then be read back by the real module.
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo(app.getPackageName() + ":push", Process.myPid(), null)));
        IAccountModule proxy = Modules.account();
        assertSame(AccountModuleProxy.get(), proxy);

        proxy.setUser(app, user("9", "t9"));
        assertEquals("9", proxy.getMemberIdOrZero(app));
        assertEquals("t9", proxy.getUser(app).getToken());
        assertEquals("t9", AccountModuleReal.get().getUser(app).getToken());

        // Clearing the user through the proxy leaves EMPTY on the proxy side as well.
        proxy.setUser(app, null);
        assertSame(UserModel.EMPTY, proxy.getUser(app));
    }
}
