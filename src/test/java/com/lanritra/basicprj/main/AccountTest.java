/*
 * Runs login, token check, pay, role upload, logout, switch and exit against a local
 * PlatformServer and a stub channel API whose results each test sets through GPApiFactory. setUp
 * starts a new server, launches the game and clears the saved user. The init and login helpers
 * block until the game callback has recorded init or a user. Game records every callback in
 * events, so tests can assert on the order of what it saw.
 */
package com.lanritra.basicprj.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.lanritra.basicprj.Await;
import com.lanritra.basicprj.bean.AuthorInfoBean;
import com.lanritra.basicprj.bean.CsdkLoginBean;
import com.lanritra.basicprj.bean.PayOrderInfoBean;
import com.lanritra.basicprj.bean.RoleInfoBean;
import com.lanritra.basicprj.callback.CallBackAll;
import com.lanritra.basicprj.common.UserHelper;
import com.lanritra.basicprj.core.dialog2.NoticeDialog;
import com.lanritra.basicprj.core.reflect.ResourceReflector;
import com.lanritra.platform.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/** Jobs 4 to 9 once init is done: login, token check, pay, role data, logout and exit. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private final Game game = new Game();
    private PlatformServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // The third argument is "1" here and "0" in the channel seven test, which takes state zero
        // as success.
        server = new PlatformServer(Game.PID, Game.PKEY, "1");
        server.pointApiUrls();
        activity = game.launch();
        UserHelper.clearUserMsg();
        // Stub results as the tests use them: login 0 succeeds and 1 is refused; buy 4 ends as
        // payCancel and 0 as success; exit 7 is a cancel, 6 a failure and 1 a success.
        GPApiFactory.setLoginResult(0);
        GPApiFactory.setBuyResult(4);
        GPApiFactory.setExitResult(7);
    }

    @After
    public void tearDown() {
        // Each test starts its own server, so it is stopped here.
        server.stop();
    }

    @Test
    public void loginGivesTheServersUserWhoseTokenChecksOut() {
        init(Game.PKEY);
        login();
        assertTrue(MainSDK.isLogin());
        assertEquals(game.user.getUsername(), MainSDK.getUserInfo().getUsername());

        // The real token gives the success toast; a made-up one gives the failure toast.
        MainSDK.checkLogin(activity, game.user.getToken());
        Await.until("the token check", () -> "登录验证成功！".equals(ShadowToast.getTextOfLatestToast()));
        MainSDK.checkLogin(activity, "forged-token");
        Await.until("the forged token check", () -> "登录验证失败！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void platformRefusingTheLoginReachesLoginFaildAndAMessage() {
        // The server refuses a request signed with the wrong key, and its message reaches both the
        // callback and an alert.
        init("wrong-pkey");
        MainSDK.checkAndLogin(activity);
        Await.until("the refusal", () -> game.saw("loginFaild:签名错误"));
        assertFalse(MainSDK.isLogin());
        assertEquals("签名错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void refusedChannelLoginOrUidReachesLoginFaild() throws Exception {
        init(Game.PKEY);
        // Login result 1 makes the channel refuse; the failure reaches loginFaild with no logout
        // failure.
        GPApiFactory.setLoginResult(1);
        MainSDK.checkAndLogin(activity);
        Await.until("the channel's refusal", () -> game.saw("loginFaild:fail:渠道登录失败：登录失败"));
        assertFalse(game.saw("logoutFaild"));

        CsdkLoginBean bean = new CsdkLoginBean(); // no channel token: the server refuses the uid
        // needGetUid is private, so it is set by reflection to make the SDK ask the server for the
        // uid.
        Field needGetUid = CsdkLoginBean.class.getDeclaredField("needGetUid");
        needGetUid.setAccessible(true);
        needGetUid.set(bean, true);
        Field channelCallBack = MainSDK.class.getDeclaredField("mCallBackAll"); // what the channel got at init
        channelCallBack.setAccessible(true);
        ((CallBackAll) channelCallBack.get(null)).loginSuccess(bean);
        Await.until("the uid's refusal", () -> game.saw("loginFaild:渠道UID获取失败！"));
    }

    @Test
    public void shuowanLoginWithNoChannelLoginTimeUsesItsOwn() {
        AuthorInfoBean info = Game.authorInfo(Game.PKEY);
        // With this deep channel set and no login time given by the channel, login still
        // completes.
        info.setDeepChannel("shuowan");
        MainSDK.initSdk(activity, info, game);
        Await.until("init", () -> game.saw("init"));
        login();
    }

    @Test
    public void startupNoticeIsShownFirstAndLoginGoesOnWhenItIsClosed() {
        // The server now returns a startup notice, which is shown as soon as login is asked for.
        server.setNotice("https://notice.example/open.html", "开服公告", 0);
        init(Game.PKEY);
        MainSDK.checkAndLogin(activity);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof NoticeDialog && notice.isShowing());
        // Half a second of looper time passes with no login while the notice is open.
        Await.idle(500);
        assertFalse(game.saw("loginSuccess"));

        ResourceReflector.getInstance(activity).findWidget(notice.getWindow().getDecorView(), "ylcsdk_back").performClick();
        Await.until("login", () -> game.user != null);
    }

    @Test
    public void payNeedsLoginThenTheChannelBuysTheServersOrder() {
        // Before any login, pay answers with a toast asking the player to log in.
        MainSDK.pay(activity, order(), game);
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());

        init(Game.PKEY);
        login();
        MainSDK.pay(activity, order(), game);
        Await.until("the pay result", () -> game.saw("payCancel"));
        // The server keeps each order under the serial number the channel was asked to pay, so the
        // two can be matched.
        Map<String, String> order = server.orders().get(GPApiFactory.lastPayment().mSerialNumber);
        assertEquals(game.user.getUsername(), order.get("username"));
        // The float amount 6.0f is sent as the string "6.0".
        assertEquals("6.0", order.get("amount"));

        GPApiFactory.setBuyResult(0);
        MainSDK.pay(activity, order(), game);
        Await.until("the paid result", () -> game.saw("paySuccess:success"));
        // A cancelled pay is reported and then the paid one, after init and login.
        assertEquals(List.of("init", "loginSuccess", "payCancel", "paySuccess:success"), game.events);
    }

    @Test
    public void channelSevenSignsSortedAndTakesStateZeroAsSuccess() throws Exception {
        server.stop();
        server = new PlatformServer(Game.PID, Game.PKEY, "0");
        server.pointApiUrls();
        AuthorInfoBean info = Game.authorInfo(Game.PKEY);
        // Under this channel key the order still reaches the server and is recorded.
        info.setChannelKey("HXGameOS");
        MainSDK.initSdk(activity, info, game);
        Await.until("init", () -> game.saw("init"));
        login();
        MainSDK.pay(activity, order(), game);
        Await.until("the pay result", () -> game.saw("payCancel"));
        assertTrue(server.orders().containsKey(GPApiFactory.lastPayment().mSerialNumber));
    }

    @Test
    public void roleReachesThePlatformAndTheChannel() {
        init(Game.PKEY);
        login();
        RoleInfoBean role = new RoleInfoBean();
        role.setRole_id("r1001");
        role.setRole_name("剑客");
        role.setRole_level(12);
        role.setServer_id("s1");
        role.setServer_name("一区");
        role.setRole_type(1);
        // The role goes both to the platform server, with the user's name, and to the channel's
        // player info.
        MainSDK.upRoleMsg(activity, role);

        Await.until("the role at the platform", () -> !server.roles().isEmpty());
        assertEquals("r1001", server.roles().get(0).get("roleID"));
        assertEquals(game.user.getUsername(), server.roles().get(0).get("username"));
        GPSDKPlayerInfo player = GPApiFactory.lastPlayerInfo();
        assertEquals("r1001", player.mPlayerId);
        // Role type 1 reaches the channel as player type 102.
        assertEquals(102, player.mType);
    }

    @Test
    public void logoutAndSwitchGoThroughTheChannelUnlessItIsIgnored() throws Exception {
        init(Game.PKEY);
        login();
        // Logout is answered synchronously: the last event is already there when the call returns.
        MainSDK.logout(activity);
        assertEquals("logoutSuccess", last());
        assertFalse(MainSDK.isLogin());

        login();
        MainSDK.switchAccount(activity);
        assertEquals("logoutSuccess", last()); // this channel reports a switch as a logout
        assertFalse(MainSDK.isLogin());

        // The field is private and static, so it is set by reflection and put back in finally for
        // the tests that follow.
        Field ignore = MainSDK.class.getDeclaredField("isIgnoreChannelLogoutInf"); // IS_IGNORE_CHANNEL_LOGOUT_INTERFACE=true
        ignore.setAccessible(true);
        ignore.set(null, true);
        try {
            login();
            // While the channel's logout is ignored, a switch is reported as a switch rather than
            // as a logout.
            MainSDK.switchAccount(activity);
            assertEquals("switchAccountSuccess", last());
            assertFalse(MainSDK.isLogin());
        } finally {
            ignore.set(null, false);
        }
    }

    @Test
    public void exitFollowsTheChannelsAnswer() {
        init(Game.PKEY);
        // Exit is answered synchronously too, so the last event holds the result.
        MainSDK.exit(activity);
        assertEquals("exitCancel", last());
        GPApiFactory.setExitResult(6);
        MainSDK.exit(activity);
        assertEquals("exitFail:调用退出弹框失败", last());

        GPApiFactory.setExitResult(1);
        MainSDK.setExitCallBack(new Game() {
            @Override
            public void exitSuccess() {
                // The process is ended right after this callback; throwing keeps the test's JVM alive
                throw new IllegalStateException("exitSuccess");
            }
        });
        // Result 1 reaches exitSuccess, and its exception comes back out of MainSDK.exit.
        assertThrows("exitSuccess", IllegalStateException.class, () -> MainSDK.exit(activity));
    }

    private void init(String pkey) {
        // Init is asynchronous, so this waits for the init event before returning.
        MainSDK.initSdk(activity, Game.authorInfo(pkey), game);
        Await.until("init", () -> game.saw("init"));
    }

    private void login() {
        // Clearing the user first means the wait sees only this login's result.
        game.user = null;
        MainSDK.checkAndLogin(activity);
        Await.until("login", () -> game.user != null);
    }

    private String last() {
        return game.events.get(game.events.size() - 1);
    }

    private PayOrderInfoBean order() {
        PayOrderInfoBean order = new PayOrderInfoBean();
        order.setOrder("G1");
        // The user name is null when no one has logged in.
        order.setUserName(game.user == null ? null : game.user.getUsername());
        order.setAmount(6.0f);
        order.setProductId("gem_60");
        order.setProductName("60钻石");
        order.setProductSum(1);
        order.setPlayerCode("r1001");
        order.setServerNum("s1");
        return order;
    }
}
