/*
 * Drives the SDK from the game's side. onCreate registers a login callback, fills the init
 * settings and calls MainSDK.initSdk. When init succeeds it calls checkAndLogin, and when login
 * succeeds upRoleAndPay reports a fixed role and then starts a fixed payment. Every result
 * callback is only printed through say. Each lifecycle override, plus new intents, activity and
 * permission results, configuration changes and back presses, is passed on to the MainSDK method
 * of the same name.
 */
package com.lanritra.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lanritra.basicprj.bean.AuthorInfoBean;
import com.lanritra.basicprj.bean.PayOrderInfoBean;
import com.lanritra.basicprj.bean.RoleInfoBean;
import com.lanritra.basicprj.bean.UserInfoBean;
import com.lanritra.basicprj.callback.AuthorizeCallBack;
import com.lanritra.basicprj.callback.LoginCallBack;
import com.lanritra.basicprj.callback.PayCallBack;
import com.lanritra.basicprj.main.MainSDK;

/**
 * 示例：游戏的主Activity，只做游戏该做的部分——转发生命周期，初始化、登录、上报角色、支付，并打印每个回调
 */
public class GameActivity extends Activity {
    /**
     * StartApp passes PID and PKEY to its PlatformServer, so changing them here also changes what
     * that server is built with.
     */
    public static final String PID = "10001";
    public static final String PKEY = "example-pkey-10001";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initSdk, so the callback is already in place when the init success handler
        // calls checkAndLogin.
        MainSDK.setLoginCallBack(new LoginCallBack() {
            @Override
            public void loginSuccess(UserInfoBean user) {
                say("loginSuccess: username=" + user.getUsername());
                // The role report and payment start only from a successful login. The order
                // carries this user's username.
                upRoleAndPay(user);
            }

            @Override
            public void loginFaild(int code, String msg) {
                say("loginFaild: " + code + " " + msg);
            }

            @Override
            public void loginCancel() {
                say("loginCancel");
            }
        });

        // AuthorInfoBean keeps every setting as a String, so flags and numbers are passed as text
        // such as "true" and "1".
        AuthorInfoBean info = new AuthorInfoBean();
        info.setPid(PID);
        info.setpKey(PKEY);
        info.setScreentype("1");
        info.setFullScreen("true");
        info.setSwitchAco("false");
        info.setIntroduction("0");
        info.setDeepChannel("guopan");
        info.setChannelKey("ylwl");
        MainSDK.initSdk(this, info, new AuthorizeCallBack() {
            @Override
            public void onSuccess() {
                say("init onSuccess");
                // Login starts only on this success path. On init failure nothing follows the log
                // line.
                MainSDK.checkAndLogin(GameActivity.this);
            }

            @Override
            public void onFail(int code, String msg) {
                say("init onFail: " + code + " " + msg);
            }
        });
    }

    /**
     * Reports the role, then builds an order from that same role and pays at once. upRoleMsg takes
     * no callback, so the payment does not wait for any role-report result.
     */
    private void upRoleAndPay(UserInfoBean user) {
        RoleInfoBean role = new RoleInfoBean();
        role.setRole_id("r1001");
        role.setRole_name("剑客");
        role.setRole_level(12);
        role.setRole_balence("100");
        role.setServer_id("s1");
        role.setServer_name("一区");
        role.setRole_type(2);
        MainSDK.upRoleMsg(this, role);
        say("upRoleMsg: " + role.getRole_name() + " on " + role.getServer_name());

        PayOrderInfoBean order = new PayOrderInfoBean();
        // The id is "G" followed by System.currentTimeMillis(), which changes every millisecond.
        order.setOrder("G" + System.currentTimeMillis());
        order.setUserName(user.getUsername());
        // Per the bean, the amount is in yuan. 6.0 with exchange rate 10 and one item gives 6.0 ×
        // 10 = 60, the count in the product name.
        order.setAmount(6.0f);
        order.setProductId("gem_60");
        order.setProductName("60钻石");
        order.setProductDesc("60颗钻石");
        order.setProductSum(1);
        order.setExchangeRate(10f);
        // Player and server fields are copied from the role just reported, so the order and the
        // role report describe the same character. The level "12" is the text form of role_level
        // 12.
        order.setPlayerName(role.getRole_name());
        order.setPlayerCode(role.getRole_id());
        order.setPlayerLevel("12");
        order.setPlayerLevelName("十二级");
        order.setServerNum(role.getServer_id());
        order.setServerName(role.getServer_name());
        order.setExtra("example");
        order.setCurrencyName("CNY");
        MainSDK.pay(this, order, new PayCallBack() {
            @Override
            public void paySuccess(String msg) {
                say("paySuccess: " + msg);
            }

            @Override
            public void payFail(int code, String msg) {
                say("payFail: " + code + " " + msg);
            }

            @Override
            public void payCancel() {
                say("payCancel (not paid)");
            }

            @Override
            public void payChecking() {
                say("payChecking");
            }
        });
    }

    /**
     * Prints to standard output with a "[game]" prefix, which keeps these lines apart from
     * StartApp's "[start]" lines in the same run.
     */
    static void say(String text) {
        System.out.println("[game] " + text);
    }

    @Override
    protected void onStart() {
        // Each lifecycle override calls super first and then passes the same activity to MainSDK.
        super.onStart();
        MainSDK.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MainSDK.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainSDK.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MainSDK.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MainSDK.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainSDK.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MainSDK.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MainSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MainSDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MainSDK.onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onBackPressed() {
        // super is not called here, so the default back handling does not finish the activity.
        // What happens next is up to MainSDK.onBackPressed.
        MainSDK.onBackPressed(this);
    }
}
