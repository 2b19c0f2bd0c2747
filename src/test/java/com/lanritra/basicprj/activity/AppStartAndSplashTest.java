/*
 * Checks the application start and the launcher splash under Robolectric. setUp closes leftover
 * dialogs and turns overlay permission off, so by default each splash asks for it first. The
 * splash tests find prompt buttons by widget name in the latest dialog and answer the recorded
 * permission request by hand. They then drain the started intents until one matches the game. The
 * application test reads the bound channel and the lifecycle tables by reflection.
 */
package com.lanritra.basicprj.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.lanritra.basicprj.Await;
import com.lanritra.basicprj.common.AppConstants;
import com.lanritra.basicprj.common.GlobalConfig;
import com.lanritra.basicprj.core.dialog.DialogManager;
import com.lanritra.basicprj.core.dialog2.MessageDialog;
import com.lanritra.basicprj.core.reflect.ResourceReflector;
import com.lanritra.basicprj.main.MainSDK;
import com.lanritra.libs_guopanwl.CsdkApplication;
import com.lanritra.libs_guopanwl.GuoPanWL_SDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.Predicate;

/** Jobs 1 and 2: the application binds the channel, and the launcher splash leads into the game. */
@RunWith(RobolectricTestRunner.class)
public class AppStartAndSplashTest {
    private static final String[] PERMISSIONS = {"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private Application app;
    private Intent launch;

    @Before
    public void setUp() {
        // A new files dir each test, as on a fresh install
        GlobalConfig.isOffline = false;
        // A prompt left open by an earlier test is closed before this one starts
        DialogManager.getInstance().dismissLoadingDialog();
        // Runs the main looper once so that the dismissal has taken effect before the test starts.
        Await.idle(0);
        // With overlays not allowed, the splash asks for them before it asks for the runtime
        // permissions.
        ShadowSettings.setCanDrawOverlays(false);
        app = RuntimeEnvironment.getApplication();
        // The launcher intent of this package, used to start the splash in each test.
        launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @Test
    public void applicationBindsTheChannelAndBuildsTheLifecycleTables() throws Exception {
        assertTrue(app instanceof CsdkApplication);
        // The channel instance is a private static field, read by reflection to see that the
        // application bound the shipped channel class.
        Field channel = MainSDK.class.getDeclaredField("mCsdkInstance");
        channel.setAccessible(true);
        assertTrue(channel.get(null) instanceof GuoPanWL_SDK);
        // The lifecycle tables send onResume to the channel before init and onDestroy after it.
        assertTrue(MainSDK.getBeforeInitList().get("onResume"));
        assertTrue(MainSDK.getAfterInitList().get("onDestroy"));
    }

    @Test
    public void splashAsksForOverlayAndPermissionsThenStartsTheConfiguredGame() {
        assertEquals(SplashCsdkActivity.class.getName(), launch.getComponent().getClassName());
        // Starting the splash copies the plugin file into the files dir and shows the SDK version
        // in its layout.
        SplashCsdkActivity splash = Robolectric.buildActivity(SplashCsdkActivity.class, launch).setup().get();
        assertTrue(new File(app.getFilesDir(), AppConstants.PLUGIN_FILE_NAME).exists());
        TextView version = (TextView) ResourceReflector.getInstance(splash).findWidget(splash.getWindow().getDecorView(), "basic_sdk_version");
        assertEquals("v3.93", version.getText().toString());

        // A full back press, down and then up, is ignored: the splash keeps running.
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(splash.isFinishing());

        // Declining the overlay prompt with tv_no goes on to request both runtime permissions at
        // once.
        Dialog overlay = awaitMessage(splash, "悬浮窗");
        click(splash, overlay, "tv_no");
        ShadowActivity shadow = shadowOf(splash);
        Await.until("the permission request", () -> shadow.getLastRequestedPermission() != null);
        assertArrayEquals(PERMISSIONS, shadow.getLastRequestedPermission().requestedPermissions);
        answerPermissions(splash, PackageManager.PERMISSION_GRANTED);

        // Once the permissions are granted, the game activity named in the config is started by
        // class, and the splash finishes.
        assertEquals("com.lanritra.example.GameActivity", awaitGame(shadow).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deniedPermissionPromptsForSettingsAndSkippingGoesOn() {
        // Overlays are already allowed here, so no overlay prompt comes first.
        ShadowSettings.setCanDrawOverlays(true);
        SplashCsdkActivity splash = Robolectric.buildActivity(SplashCsdkActivity.class, launch).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        Await.until("the permission request", () -> shadow.getLastRequestedPermission() != null);
        answerPermissions(splash, PackageManager.PERMISSION_DENIED);

        // A denial brings up a prompt; tv_no skips it and the game still starts.
        Dialog prompt = awaitMessage(splash, "权限获取失败");
        click(splash, prompt, "tv_no");
        assertNotNull(awaitGame(shadow).getComponent());
    }

    @Test
    public void startActionWithNoCategoryStartsTheGameByAction() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        SplashCsdkActivity splash = Robolectric.buildActivity(SplashCsdkActivity.class, launch).setup().get();
        // As read from a config that gives START_ACTION alone
        for (String[] entry : new String[][]{{"mainActivity", null}, {"action", "com.lanritra.example.PLAY"}}) {
            // Clears mainActivity and sets action on the live splash before the permission answer
            // leads to the game start.
            Field field = SplashCsdkActivity.class.getDeclaredField(entry[0]);
            field.setAccessible(true);
            field.set(splash, entry[1]);
        }
        ShadowActivity shadow = shadowOf(splash);
        Await.until("the permission request", () -> shadow.getLastRequestedPermission() != null);
        answerPermissions(splash, PackageManager.PERMISSION_GRANTED);

        // With no class name, the game is started by its action alone, with no category added.
        Intent game = awaitStarted(shadow, next -> "com.lanritra.example.PLAY".equals(next.getAction()));
        assertNull(game.getCategories());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void secondLauncherStartOverAnOpenTaskIsClosed() {
        ActivityController<SplashCsdkActivity> controller = Robolectric.buildActivity(SplashCsdkActivity.class, launch);
        // Not being the task root means a task is already open, so create alone finishes the
        // splash; destroy then tears it down.
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.create();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }

    private static Dialog awaitMessage(SplashCsdkActivity splash, String words) {
        // Waits for a showing MessageDialog, then checks its content; the text doubles as the
        // assertion message, so a failure shows what the dialog said.
        Await.until("a message dialog", () -> ShadowDialog.getLatestDialog() instanceof MessageDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = (TextView) ResourceReflector.getInstance(splash).findWidget(dialog.getWindow().getDecorView(), "tv_content");
        assertTrue(content.getText().toString(), content.getText().toString().contains(words));
        return dialog;
    }

    private static void click(SplashCsdkActivity splash, Dialog dialog, String button) {
        ResourceReflector.getInstance(splash).findWidget(dialog.getWindow().getDecorView(), button).performClick();
    }

    private static void answerPermissions(SplashCsdkActivity splash, int answer) {
        // Answers the request Robolectric recorded. A grant is also applied at the application so
        // that later permission checks pass. Every permission gets the same result, and the
        // results go to the activity with the request's own code.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(splash.getApplication()).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, answer);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The permission screen is started too; the game is the activity started by name. */
    private static Intent awaitGame(ShadowActivity shadow) {
        return awaitStarted(shadow, next -> next.getComponent() != null);
    }

    private static Intent awaitStarted(ShadowActivity shadow, Predicate<Intent> which) {
        // A one-slot array, because the lambda can change an element but not a local variable.
        Intent[] game = new Intent[1];
        Await.until("the game activity", () -> {
            // Each poll drains every started intent and keeps the last one that matches, so the
            // permission screen and any other intents are passed over.
            for (Intent next; (next = shadow.getNextStartedActivity()) != null; ) {
                game[0] = which.test(next) ? next : game[0];
            }
            return game[0] != null;
        });
        return game[0];
    }
}
