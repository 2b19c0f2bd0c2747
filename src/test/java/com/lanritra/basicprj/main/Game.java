/*
 * Records every result the SDK reports to a game as a string, in arrival order, so tests can
 * assert on exactly what was reported. launch builds a Robolectric activity, resumes it through
 * MainSDK and registers this object for login, logout and exit results. Tests instead hand the
 * init callback straight to MainSDK.initSdk. They then read events, saw or user, usually after
 * waiting on one of them.
 */
package com.lanritra.basicprj.main;

import android.app.Activity;

import com.lanritra.basicprj.bean.AuthorInfoBean;
import com.lanritra.basicprj.bean.UserInfoBean;
import com.lanritra.basicprj.callback.AuthorizeCallBack;
import com.lanritra.basicprj.callback.ExitCallBack;
import com.lanritra.basicprj.callback.LoginCallBack;
import com.lanritra.basicprj.callback.LogoutCallBack;
import com.lanritra.basicprj.callback.PayCallBack;
import com.lanritra.basicprj.common.GlobalConfig;

import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The game's side in the tests: fills the init parameters and writes down every callback. */
class Game implements AuthorizeCallBack, LoginCallBack, LogoutCallBack, PayCallBack, ExitCallBack {
    /**
     * PID and PKEY are also given to the PlatformServer in InitTest, which refuses a signed
     * request whose pid or key-based flag doesn't match.
     */
    static final String PID = "10001";
    static final String PKEY = "test-pkey-10001";

    /**
     * Copy-on-write, so callbacks may append from any thread while the test thread reads or
     * compares the list. Each entry is an event name; init, login, pay and exit failures and pay
     * success add a colon and the message.
     */
    final List<String> events = new CopyOnWriteArrayList<>();
    volatile UserInfoBean user;

    /** A fresh game activity that forwards its lifecycle and has every callback set. */
    Activity launch() {
        GlobalConfig.isOffline = false; // a new files dir each test, as on a fresh install
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MainSDK.onResume(activity);
        MainSDK.setLoginCallBack(this);
        MainSDK.setLogoutCallBack(this);
        MainSDK.setExitCallBack(this);
        return activity;
    }

    /**
     * The key is a parameter so a test can init with a key other than PKEY. Screentype must be
     * numeric, because a non-numeric value makes init fail.
     */
    static AuthorInfoBean authorInfo(String pkey) {
        AuthorInfoBean info = new AuthorInfoBean();
        info.setPid(PID);
        info.setpKey(pkey);
        info.setScreentype("1");
        info.setIntroduction("0");
        info.setDeepChannel("guopan");
        info.setChannelKey("ylwl");
        return info;
    }

    /**
     * Checks membership without regard to order, for cases where comparing the exact list would be
     * too strict.
     */
    boolean saw(String event) {
        return events.contains(event);
    }

    @Override
    public void onSuccess() {
        events.add("init");
    }

    @Override
    public void onFail(int code, String msg) {
        events.add("initFail:" + msg);
    }

    @Override
    public void loginSuccess(UserInfoBean user) {
        // The user is stored before the event is added, so once loginSuccess is in events the user
        // field is already set.
        this.user = user;
        events.add("loginSuccess");
    }

    @Override
    public void loginFaild(int code, String msg) {
        events.add("loginFaild:" + msg);
    }

    @Override
    public void loginCancel() {
        events.add("loginCancel");
    }

    @Override
    public void logoutSuccess() {
        events.add("logoutSuccess");
    }

    @Override
    public void logoutFaild(int code, String msg) {
        events.add("logoutFaild");
    }

    @Override
    public void logoutCancel() {
        events.add("logoutCancel");
    }

    @Override
    public void switchAccountSuccess() {
        events.add("switchAccountSuccess");
    }

    @Override
    public void switchAccountFaild(int code, String msg) {
        events.add("switchAccountFaild");
    }

    @Override
    public void switchAccountCancel() {
        events.add("switchAccountCancel");
    }

    @Override
    public void paySuccess(String msg) {
        events.add("paySuccess:" + msg);
    }

    @Override
    public void payFail(int code, String msg) {
        events.add("payFail:" + msg);
    }

    @Override
    public void payCancel() {
        events.add("payCancel");
    }

    @Override
    public void payChecking() {
        events.add("payChecking");
    }

    @Override
    public void exitSuccess() {
        events.add("exitSuccess");
    }

    @Override
    public void exitCancel() {
        events.add("exitCancel");
    }

    @Override
    public void exitFail(int code, String msg) {
        events.add("exitFail:" + msg);
    }
}
