/*
 * Checks what MainSDK passes to a channel, using RecordingChannel, which RecordingApplication
 * binds while the application is attached. The channel is one static instance shared by the
 * application and every test, so its call list is cleared before each test. The lifecycle test
 * edits the before-init and after-init tables and reads the calls back. The exit test answers the
 * exit with action 5 and clicks the dialog that this brings up.
 */
package com.lanritra.basicprj.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.lanritra.basicprj.Await;
import com.lanritra.basicprj.base.DefaultCsdkView;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.callback.CallBackAll;
import com.lanritra.basicprj.callback.ExitCallBack;
import com.lanritra.basicprj.common.GlobalConfig;
import com.lanritra.basicprj.core.dialog2.ExitDialog;
import com.lanritra.basicprj.core.reflect.ResourceReflector;
import com.lanritra.basicprj.utils.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What MainSDK hands on to a channel, seen from a channel of the test's own that an application
 * binds the way CsdkApplication binds the shipped one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChannelRelayTest.RecordingApplication.class)
public class ChannelRelayTest {
    private static final RecordingChannel CHANNEL = new RecordingChannel();

    private Activity activity;

    @Before
    public void setUp() {
        CHANNEL.calls.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void lifecycleFollowsTheBeforeAndAfterInitTables() {
        // Before init, only calls switched on in the before table reach the channel, so with
        // onStop turned off only onStart gets through.
        MainSDK.getBeforeInitList().put("onStop", false);
        MainSDK.onStart(activity);
        MainSDK.onStop(activity);

        MainSDK.initCsdk(activity, CHANNEL);
        Await.until("channel init", () -> CHANNEL.calls.contains("init"));
        // After init the after table applies, so with onStart now off only onStop gets through,
        // giving the three calls below.
        MainSDK.getAfterInitList().put("onStart", false);
        MainSDK.onStart(activity);
        MainSDK.onStop(activity);

        assertEquals(List.of("onStart", "init", "onStop"), CHANNEL.calls);
    }

    @Test
    public void channelAskingForTheSdkExitDialogGetsIt() {
        // The exit dialog is inflated from the resource apk, which has to be loaded first.
        GlobalConfig.isOffline = false;
        FileUtil.initResourceApk(activity);
        List<String> exits = new CopyOnWriteArrayList<>();
        MainSDK.setExitCallBack(new ExitCallBack() {
            @Override
            public void exitSuccess() {
                exits.add("exitSuccess");
            }

            @Override
            public void exitCancel() {
                exits.add("exitCancel");
            }

            @Override
            public void exitFail(int code, String msg) {
                exits.add("exitFail");
            }
        });
        MainSDK.exit(activity);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog && dialog.isShowing());
        ResourceReflector resources = ResourceReflector.getInstance(activity);
        assertEquals("确定要退出游戏吗？", ((TextView) resources.findWidget(dialog.getWindow().getDecorView(), "tv_content")).getText().toString());
        // Confirming with tv_yes reports exitSuccess once and calls the channel's csdkExitFinish.
        resources.findWidget(dialog.getWindow().getDecorView(), "tv_yes").performClick();

        assertEquals(List.of("exitSuccess"), exits);
        assertTrue(CHANNEL.calls.contains("exitFinish"));
    }

    public static class RecordingApplication extends Application {
        @Override
        protected void attachBaseContext(Context base) {
            // Binds the recording channel first, then passes the attach on to MainSDK.
            super.attachBaseContext(base);
            MainSDK.bindCsdkManager(CHANNEL);
            MainSDK.onAppAttachBaseContext(this, base);
        }
    }

    /** Records the lifecycle calls, succeeds at init, and asks for the SDK's exit dialog (action 5). */
    private static class RecordingChannel extends DefaultCsdkView {
        /**
         * A copy-on-write list, so calls added from any thread can be read safely while the test
         * iterates.
         */
        final List<String> calls = new CopyOnWriteArrayList<>();

        @Override
        public void csdkInit(Activity activity, CallBackAll callBackAll) {
            calls.add("init");
            // authSuccess is called at once, so init completes with no channel work.
            callBackAll.authSuccess();
        }

        @Override
        public void csdkOnStart(Activity activity) {
            calls.add("onStart");
        }

        @Override
        public void csdkOnStop(Activity activity) {
            calls.add("onStop");
        }

        @Override
        public void csdkExit(Activity activity, ActionCallBack exitCallBack) {
            exitCallBack.onActionResult(5, null);
        }

        @Override
        public void csdkExitFinish(Activity activity) {
            calls.add("exitFinish");
        }
    }
}
