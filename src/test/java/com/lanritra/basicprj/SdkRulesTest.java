/*
 * Checks the rules that every request shares, and the hidden log switch, under Robolectric. The
 * signing test builds a parameter list and reads it back after getSign, which leaves it filtered
 * and sorted. The state and failure tests push a canned result or a thrown exception through
 * AsyncRequestTask by way of run, which keeps the main looper going until onResponse gives a flag.
 * The log test calls MainSDK.exit again and again, then writes one line to the daily log file.
 * Static GlobalConfig values are changed along the way.
 */
package com.lanritra.basicprj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;

import com.google.gson.Gson;
import com.lanritra.basicprj.base.AsyncRequestTask;
import com.lanritra.basicprj.base.BaseYLException;
import com.lanritra.basicprj.bean.response.ResultWrapper;
import com.lanritra.basicprj.callback.ExitCallBack;
import com.lanritra.basicprj.callback.RequestCallBack;
import com.lanritra.basicprj.common.CsdkContants;
import com.lanritra.basicprj.common.GlobalConfig;
import com.lanritra.basicprj.main.MainSDK;
import com.lanritra.basicprj.utils.ChannelPreferences;
import com.lanritra.basicprj.utils.LogUtil;
import com.lanritra.basicprj.utils.http.BasicNameValuePair;
import com.lanritra.basicprj.utils.http.NameValuePair;
import com.lanritra.basicprj.utils.http.RequestApi;
import com.lanritra.basicprj.utils.http.RequestArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/** The rules that every request and the hidden log switch rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SdkRulesTest {

    @Test
    public void signDropsBlankValuesSortsByNameAndSkipsAtValues() {
        RequestArrayList<NameValuePair> params = new RequestArrayList<>();
        params.checkAndAdd(new BasicNameValuePair("time", "1700000000"));
        params.checkAndAdd(new BasicNameValuePair("pid", "10001"));
        params.checkAndAdd(new BasicNameValuePair("blank", "  "));
        params.checkAndAdd(new BasicNameValuePair("none", null));
        params.checkAndAdd(new BasicNameValuePair("at", "@file"));
        params.checkAndAdd(new BasicNameValuePair("amount", "6.0"));
        params.checkAndAdd(new BasicNameValuePair("Zeta", "Z"));
        // A null element is not added, so the list holds seven pairs before signing.
        params.checkAndAdd(null);

        // md5("Zeta=Z&amount=6.0&pid=10001&time=1700000000&key=K")
        assertEquals("7c55ab57e22c284a4bbc103ea4c9b711", RequestApi.getSign(params, "K"));
        // getSign changes the list itself: the blank and null values are dropped and the rest are
        // sorted by name, uppercase before lowercase, so Zeta comes first; the at pair stays in
        // the list even though it is left out of the signed string.
        List<String> names = new ArrayList<>();
        for (NameValuePair pair : params) {
            names.add(pair.getName());
        }
        assertEquals(List.of("Zeta", "amount", "at", "pid", "time"), names);
    }

    @Test
    public void answerStateCountsPerChannelStyle() {
        // Channel 1 takes state "1" as success (flag 1) and state "0" as failure (flag 2), with
        // errcMsg as the message.
        GlobalConfig.channelId = 1;
        assertEquals(1, run(() -> answer("1")).flag);
        Response refused = run(() -> answer("0"));
        assertEquals(2, refused.flag);
        assertEquals("bad", refused.msg);

        // Channels 7 and 9 read the states the other way round, and a success comes back with its
        // state rewritten to "1".
        for (int channel : new int[]{7, 9}) {
            GlobalConfig.channelId = channel;
            Response ok = run(() -> answer("0"));
            assertEquals(1, ok.flag);
            assertEquals("1", ((ResultWrapper) ok.result).getState());
            assertEquals(2, run(() -> answer("1")).flag);
        }
        GlobalConfig.channelId = 0;
    }

    @Test
    public void failedOrEmptyRequestGivesTheNetworkMessage() {
        // Any exception from the request, whatever its message, ends as flag 2 with the fixed
        // network message and no result; a null result ends the same way.
        Response thrown = run(() -> {
            throw new BaseYLException("登录验证失败！");
        });
        assertEquals(2, thrown.flag);
        assertEquals("网络加载失败，请稍后重试", thrown.msg);
        assertNull(thrown.result);

        Response empty = run(() -> null);
        assertEquals(2, empty.flag);
        assertEquals("网络加载失败，请稍后重试", empty.msg);
    }

    @Test
    public void quickExitsSwitchOnLogcatThenTheDailyLogFile() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MainSDK.setExitCallBack(new ExitCallBack() {
            @Override
            public void exitSuccess() {
            }

            @Override
            public void exitCancel() {
            }

            @Override
            public void exitFail(int code, String msg) {
            }
        });
        ChannelPreferences preferences = ChannelPreferences.getInstance(activity);
        // Twelve exits leave test mode off; the thirteenth turns it on and stores that switch in
        // preferences.
        for (int i = 0; i < 12; i++) {
            MainSDK.exit(activity);
        }
        assertFalse(GlobalConfig.isTestMode);
        MainSDK.exit(activity);
        assertTrue(GlobalConfig.isTestMode);
        assertTrue(preferences.getBoolean(CsdkContants.LOG_SWITCH_ONLINE_KEY, false));

        // Six more, nineteen in all, turn on logging and store the log-file switch as well.
        for (int i = 0; i < 6; i++) {
            MainSDK.exit(activity);
        }
        assertTrue(GlobalConfig.isLogEnabled);
        assertTrue(preferences.getBoolean(CsdkContants.LOG_SWITCH_SDCARD_ONLINE_KEY, false));

        // With storage mounted and PACKAGE_NAME set to the activity's package, the line is written
        // under external storage at lanritra/csdk_log/<package>/<yyyy-MM-dd>/Log.txt.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CsdkContants.PACKAGE_NAME = activity.getPackageName();
        LogUtil.i("hello log");
        File log = new File(Environment.getExternalStorageDirectory(), "lanritra/csdk_log/" + activity.getPackageName() + "/"
                + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "/Log.txt");
        String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        assertTrue(text, text.startsWith("iData||||||") && text.endsWith("||||||hello log\n"));
    }

    private static ResultWrapper answer(String state) {
        // Builds a result with the given state and "bad" as errcMsg, the message that the failure
        // case reports.
        return new Gson().fromJson("{\"state\":\"" + state + "\",\"errcMsg\":\"bad\"}", ResultWrapper.class);
    }

    /**
     * Runs the callable as the task's background work on the thread pool, then runs the main
     * looper until onResponse sets a nonzero flag. A flag of 0 therefore means no answer yet, and
     * the asserts show 1 for success and 2 for failure.
     */
    private static Response run(Callable<Object> request) {
        Response response = new Response();
        new AsyncRequestTask(RuntimeEnvironment.getApplication(), new RequestCallBack() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public Object doInBackground() {
                // Unchecked exceptions pass through unchanged for the task to handle; checked ones
                // are wrapped in AssertionError, which doInBackground can throw without declaring
                // it.
                try {
                    return request.call();
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }

            @Override
            public void onResponse(int flag, String msg, Object result) {
                response.flag = flag;
                response.msg = msg;
                response.result = result;
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        Await.until("the request task", () -> response.flag != 0);
        return response;
    }

    /**
     * Holds the callback's answer; the fields are volatile because the task's threads write them
     * while the waiting loop reads them.
     */
    private static class Response {
        volatile int flag;
        volatile String msg;
        volatile Object result;
    }
}
