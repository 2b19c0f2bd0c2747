/*
 * Runs the whole example in one Robolectric test. It starts a PlatformServer with the game's PID
 * and PKEY, launches the manifest's launcher activity, and plays the user and the device through
 * the overlay prompt and the permission request. Once the launcher starts the game activity, the
 * test builds that activity and waits until the channel records a payment. It then prints the role
 * and the order as the platform and the channel saw them. waitFor and idle advance the main looper
 * so queued work and callbacks run between polls.
 */
package com.lanritra.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.lanritra.basicprj.core.reflect.ResourceReflector;
import com.lanritra.platform.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The start: Robolectric stands for the device. It starts the platform stand-in, launches the
 * manifest's launcher activity, answers the splash's prompts as a user and the device would,
 * starts the game activity the splash asks for, and runs until the game's pay result arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Built from GameActivity's own constants, so the server and the game use the same PID and
        // PKEY.
        PlatformServer server = new PlatformServer(GameActivity.PID, GameActivity.PKEY, "1");
        // Runs before any activity is built, so whatever it changes is in effect from the
        // launcher's first step.
        server.pointApiUrls();
        Application app = RuntimeEnvironment.getApplication();
        say("application " + app.getClass().getName());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class comes from the manifest's launch intent and is loaded by name.
        // setup() takes it through create, start and resume.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        ShadowActivity splashShadow = shadowOf(splash);
        // Looks the auth root layout up by resource name through ResourceReflector. The printed
        // flag is true only if that view exists in the decor view.
        say("launcher " + splash.getClass().getName() + " shows ylcsdk_auth_layout: "
                + (ResourceReflector.getInstance(splash).findWidget(splash.getWindow().getDecorView(), "ylcsdk_auth_rootlayout") != null));

        // The overlay prompt is taken as the latest dialog, and it must be showing. With no such
        // dialog, the test fails after 30 seconds.
        waitFor("the overlay prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View yes = ResourceReflector.getInstance(splash).findWidget(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "tv_yes");
        say("overlay prompt shown; the user opens the settings and allows it");
        // The click is expected to start the overlay settings screen for a result, which the next
        // wait checks.
        yes.performClick();
        waitFor("the overlay settings", () -> splashShadow.peekNextStartedActivityForResult() != null);
        // Overlay drawing is allowed before the result is delivered, so a check made on that
        // result already sees it granted.
        ShadowSettings.setCanDrawOverlays(true);
        // Pops the started-for-result intent and returns RESULT_OK to the splash, as if the
        // settings screen had closed.
        splashShadow.receiveResult(splashShadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);

        waitFor("the permission request", () -> splashShadow.getLastRequestedPermission() != null);
        String[] permissions = splashShadow.getLastRequestedPermission().requestedPermissions;
        say("permissions asked: " + Arrays.toString(permissions) + "; granted");
        // Grants on the application first so later permission checks pass. Then every permission
        // is reported to the splash as PERMISSION_GRANTED, under the request code it asked with.
        shadowOf(app).grantPermissions(permissions);
        int[] granted = new int[permissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(splashShadow.getLastRequestedPermission().requestCode, permissions, granted);

        // The settings screen and the permission request were started too: the game is the one
        // started by its component name.
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep its find across polls. Each poll drains the
        // whole started-activity queue and keeps the last intent that has a component, so a match
        // seen earlier is kept even after the queue empties.
        waitFor("the game activity", () -> {
            for (Intent next; (next = splashShadow.getNextStartedActivity()) != null; ) {
                started[0] = next.getComponent() != null ? next : started[0];
            }
            return started[0] != null;
        });
        Intent game = started[0];
        say("splash starts " + game.getComponent().getClassName() + " and finishes: " + splash.isFinishing());

        // Built from the splash's own intent, so the game activity gets the same extras. Its
        // onCreate starts the init, login and pay chain.
        Robolectric.buildActivity(Class.forName(game.getComponent().getClassName()).asSubclass(Activity.class), game).setup();
        waitFor("the pay result", () -> GPApiFactory.lastPayment() != null);
        // One more idle runs work queued alongside the payment before the results are read.
        idle();
        GPSDKPlayerInfo player = GPApiFactory.lastPlayerInfo();
        Map<String, String> role = server.roles().get(0);
        say("role at the platform: roleID=" + role.get("roleID") + " level=" + role.get("level") + " server=" + role.get("server")
                + " user=" + role.get("username"));
        say("role at the channel: " + player.mPlayerNickName + " level " + player.mGameLevel + " server " + player.mServerId);
        say("order at the platform: " + server.orders().keySet() + ", channel buy got " + GPApiFactory.lastPayment().mSerialNumber);
        server.stop();
    }

    /**
     * Polls about every 20 ms and returns at once if done is already true. Before each sleep it
     * moves the main looper 20 ms forward. Once 30 seconds of wall time pass, it throws an
     * AssertionError naming what it waited for.
     */
    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            idle();
            Thread.sleep(20);
        }
    }

    private static void idle() {
        // Advances the main looper's clock by 20 ms and runs the tasks that fall due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void say(String text) {
        System.out.println("[start] " + text);
    }
}
