/*
 * Runs SDK init against a local PlatformServer and checks the events the game sees. Each test gets
 * a new server built with Game's PID and PKEY, points ApiUrls at it, then launches an activity;
 * tearDown stops the server. One case shows a bad screen type failing init. The other shows a
 * notice being cached during init, and a login started from the init success callback completing
 * with the server's username.
 */
package com.lanritra.basicprj.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.flamingo.sdk.access.GPApiFactory;
import com.lanritra.basicprj.Await;
import com.lanritra.basicprj.bean.AuthorInfoBean;
import com.lanritra.basicprj.callback.AuthorizeCallBack;
import com.lanritra.basicprj.common.UserHelper;
import com.lanritra.basicprj.core.dialog2.NoticeDialog;
import com.lanritra.platform.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Job 3, init, and the login that a game asks for as soon as init succeeds. */
@RunWith(RobolectricTestRunner.class)
public class InitTest {
    private final Game game = new Game();
    private PlatformServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new PlatformServer(Game.PID, Game.PKEY, "1");
        // Must run before launch and init, because it rewrites the static ApiUrls fields to this
        // server's port.
        server.pointApiUrls();
        activity = game.launch();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void nonNumericScreenTypeFailsInit() {
        AuthorInfoBean info = Game.authorInfo(Game.PKEY);
        info.setScreentype("landscape");
        MainSDK.initSdk(activity, info, game);
        // Exact equality shows the failure is reported once and nothing else follows, neither init
        // success nor login.
        assertEquals(List.of("initFail:数据初始化异常"), game.events);
    }

    @Test
    public void initCachesTheNoticeAndALoginAskedDuringChannelInitCompletes() {
        server.setNotice("https://notice.example/after-login.html", "更新公告", 1);
        MainSDK.initSdk(activity, Game.authorInfo(Game.PKEY), new AuthorizeCallBack() {
            @Override
            public void onSuccess() {
                game.onSuccess();
                // Channel init is still running here: this login is parked, then resumed
                MainSDK.checkAndLogin(activity);
            }

            @Override
            public void onFail(int code, String msg) {
                game.onFail(code, msg);
            }
        });
        Await.until("login", () -> game.user != null);
        assertEquals("https://notice.example/after-login.html", UserHelper.getNoticeBean().getUrl());

        String[] uin = new String[1];
        // The callback runs at once on this thread, so uin[0] is filled before it is read. The
        // one-element array is what lets the lambda write it.
        GPApiFactory.getGPApiForMarshmellow(activity, api -> uin[0] = api.getLoginUin());
        // The server makes the username "yl" plus the openid it receives, so this shows the
        // channel uin was sent as the openid.
        assertEquals("yl" + uin[0], game.user.getUsername());
        assertTrue(MainSDK.isLogin());
        assertEquals(game.user.getUsername(), MainSDK.getUserInfo().getUsername());

        // The notice meant for after login is up, and init was reported once only
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NoticeDialog && dialog.isShowing());
        // Gives late work time to run, so a repeated init or login report would show up in the
        // exact check below.
        Await.idle(1500);
        assertEquals(List.of("init", "loginSuccess"), game.events);
    }
}
