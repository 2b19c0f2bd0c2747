/*
 * Shows a full-screen splash page built from asset images and config files, takes the user through
 * overlay and runtime permission requests, then opens the configured entry screen. onCreate
 * inflates the layout by name, reads the launch settings, the permission list and the guide
 * config, and then calls initView. When a tip row is animated, a 250 ms Timer starts. Each tick
 * goes to a main-thread Handler that moves the lit dot, starts the permission flow on tick four
 * and, from tick twelve on, launches the target once the static isGetPermission flag is true. The
 * permission callbacks and dialogs set that shared flag.
 */
package com.lanritra.basicprj.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanritra.basicprj.base.BaseYLException;
import com.lanritra.basicprj.bean.PermissionBean;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.common.CsdkContants;
import com.lanritra.basicprj.common.GlobalConfig;
import com.lanritra.basicprj.core.dialog.DialogManager;
import com.lanritra.basicprj.core.reflect.ResourceReflector;
import com.lanritra.basicprj.utils.ChannelPreferences;
import com.lanritra.basicprj.utils.FileUtil;
import com.lanritra.basicprj.utils.JsonUtil;
import com.lanritra.basicprj.utils.LogUtil;
import com.lanritra.basicprj.utils.ScreenUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能：闪屏界面
 */
public class SplashCsdkActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    // 备用权限列表
    private static String[] mPermissionsBack = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_SMS,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE
    };

    private LinearLayout layoutLogo; //logo布局
    private LinearLayout layoutTip; //顶部提示界面
    private LinearLayout layoutBottomTip;  //底部提示界面
    private RelativeLayout layoutRoot; // root布局

    private ImageView imgTip1; // logo布局顶部tip1
    private ImageView imgTip2; // logo布局顶部tip2
    private ImageView imgTip3; // logo布局顶部tip3
    private ImageView imgTip4; // logo布局顶部tip4

    private ImageView imgBottomTip1; //logo布局底部tip1
    private ImageView imgBottomTip2; //logo布局底部tip2
    private ImageView imgBottomTip3; //logo布局底部tip3
    private ImageView imgBottomTip4; //logo布局底部tip4

    private ImageView imgLogo; // logo
    private TextView versionShow; // 版本

    /**
     * Index 0 to 3 of the tip dot drawn orange on the next tick; it wraps from 3 back to 0.
     */
    private int animPosition = 0; // 动画指引位置
    /**
     * Count of timer ticks handled so far; tick 4 starts the permission flow and ticks from 12 on
     * may launch the next screen. initGuideConfig resets it.
     */
    private int animSize = 0; // 动画执行次数
    /**
     * With one tick every 250 ms and the first at once, the twelfth tick lands about 2750 ms after
     * the timer starts, so the splash stays up for roughly three seconds at least.
     */
    private static final int animRefreshSum = 12; // 动画总刷新次数

    private boolean isShowLogoLayout; // 是否显示Logo布局
    private boolean isShowLogoView; // 是否显示Logo
    private boolean isShowTipLayout; // 是否显示提示布局
    /**
     * Only the exact value "bottom" selects the bottom tip row; any other value, including null,
     * selects the top row.
     */
    private String tipLayoutGravity; //顶部提示或者底部提示

    /**
     * Held in pixels, converted from the dp values in the guide config; it stays 0 if the config
     * could not be read.
     */
    private int logoViewWidth = 0; // Logo宽度
    private int logoViewHeight = 0; // Logo高度
    /**
     * Holds "0", "1" or "2" from getScreenType, or null when the config read failed before it was
     * set; only "1" picks the landscape background.
     */
    private String screenType; // 屏幕方向
    private String backGroundDrawableName; //背景图名称

    /**
     * When set, it takes priority over action and category in the launch step.
     */
    private String mainActivity; //主Activity名称
    private String action;       //启动action
    private String category;     //启动category

    private View contentView; // 根布局视图
    private Timer timer;  // 计时器
    /**
     * Static, so its value outlives this instance within the process; the permission paths set it
     * true, and the launch or a new runtime request clears it. The timer launches only while it is
     * true.
     */
    private static boolean isGetPermission; // 是否获取权限
    /**
     * Guards the launch so a later tick cannot start the target a second time.
     */
    private boolean isRunChannelAuth = false; // 是否已跳转
    /**
     * Filled from the asset permission list; it stays null when that file cannot be read or
     * parsed, and getFloatPermission turns that into a toast and finish.
     */
    private String[] mPermissions; //权限列表
    /**
     * Defaults to true; the IS_OPEN_FLOAT_PERMISSION config value can turn overlay checks off.
     */
    private boolean mIsOpenFloatPermission = true;

    /**
     * 启动activity过滤
     */
    private void appStartFilter() {
        // 1. 判断当前activity是否为task root
        if (!isTaskRoot()) {
            // 2. 若不是最root的activity
            // --判断当前activity是否为要打开的activity
            Intent mainIntent = getIntent();
            // A splash that is not the task root and was started with MAIN plus LAUNCHER was
            // opened from the launcher on top of an existing task, so this copy closes.
            if (mainIntent != null) {
                String action = mainIntent.getAction();
                if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    // --若是，finish
                    Log.e(LogUtil.TAG, "App Start Filter: 启动过滤执行！");
                    // finish only marks the activity for closing; onCreate still runs its
                    // remaining setup after this method returns.
                    finish();
                }
            }
        }

    }

    /**
     * 以流的方式读取asset目录下的图片
     */
    private Drawable getAssetsDrawable(String drawableName) {
        InputStream is = null;
        try {
            is = getResources().getAssets().open("ylcsdk_guide_res/" + drawableName);
            return Drawable.createFromStream(is, null);  // 创建 Drawable 对象
        } catch (IOException e) {
            // Every failure, including running out of memory while decoding, is only printed, and
            // null is returned, so callers may set a null drawable.
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // 内存不足
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed on both paths, because finally also runs after the return
            // inside try.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        return null;
    }

    //获取悬浮窗权限
    private void getFloatPermission() {
        // This check guards getPermissionList, which loops over mPermissions without checking for
        // null; an empty list from the asset file also ends here.
        if (mPermissions == null || mPermissions.length == 0) {
            Toast.makeText(SplashCsdkActivity.this, "获取权限列表失败！", Toast.LENGTH_SHORT).show();
            LOG_I("获取权限列表失败！");
            finish();
        } else {
            String strConfig = FileUtil.getStrConfigFassets(this, "IS_OPEN_FLOAT_PERMISSION");
            // Only the exact strings "true" or "false" override the default, so any other value
            // keeps overlay checks on.
            if (!TextUtils.isEmpty(strConfig) && (strConfig.equals("true") || strConfig.equals("false"))) {
                mIsOpenFloatPermission = Boolean.parseBoolean(strConfig);
            }
            // With overlay checks off, the flow goes straight to the runtime permissions.
            if (!mIsOpenFloatPermission) {
                // 跳过悬浮权限申请，检查其他权限
                LOG_I("-----[跳过悬浮权限申请，准备检查其他权限]-----");
                getPermissionList(SplashCsdkActivity.this);
                return;
            }
            // Overlay permission is checked at runtime only when both the device and the app's
            // target SDK are API 23 or higher.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(SplashCsdkActivity.this)) {
                    LOG_I("-----[无悬浮权限，进行提示]-----");
                    // Dialog callback: what 1 opens the overlay settings screen, and what 3 skips
                    // it and moves on to the runtime permissions.
                    DialogManager.getInstance().showLoadingDialog(SplashCsdkActivity.this, "为了更好的体验游戏乐趣，我们需要您授权开启悬浮窗权限！", new ActionCallBack() {
                        @Override
                        public void onActionResult(int what, Object obj) {
                            if (what == 1) {
                                DialogManager.getInstance().dismissLoadingDialog();
                                // The 400 ms delay gives the dialog time to dismiss before the
                                // settings screen opens.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LOG_I("-----[无悬浮权限，准备跳转授权页面]-----");
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                                Uri.parse("package:" + getPackageName()));
                                        // Request code 123 is matched in onActivityResult, which
                                        // runs this method again to re-check the setting.
                                        startActivityForResult(intent, 123);
                                    }
                                }, 400);

                            } else if (what == 3) {
                                DialogManager.getInstance().dismissLoadingDialog();
                                LOG_I("-----[拒绝悬浮权限，准备检查其他权限]-----");
                                getPermissionList(SplashCsdkActivity.this);
                            }
                        }
                    });
                } else {
                    DialogManager.getInstance().dismissLoadingDialog();
                    LOG_I("-----[有悬浮权限，准备检查其他权限]-----");
                    getPermissionList(SplashCsdkActivity.this);
                }

            } else {
                // 低版本无需动态申请
                isGetPermission = true;
            }
        }
    }

    /**
     * 功能：获取屏幕方向与显示方向的匹配情况
     *
     * @return 0,方向不匹配；1，横屏；2，竖屏
     */
    private int getScreenType() {
        int orientation = getResources().getConfiguration().orientation;
        int configType = 0;
        // The configuration orientation and the real display size must agree; for example a
        // portrait configuration on a 1080 by 1920 display returns 2, while a landscape
        // configuration on that same display returns 0.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏为1
            configType = 1;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏为2
            configType = 2;
        }
        int displayType = 0; // 默认不匹配
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        // A square display counts as landscape, because equal height and width fall to the else
        // branch.
        if (height > width) { // 竖屏为2
            displayType = 2;
        } else { // 横屏为1
            displayType = 1;
        }
        if (configType == 1 && displayType == 1) { // 横屏匹配
            return 1;
        } else if (configType == 2 && displayType == 2) { // 竖屏匹配
            return 2;
        }
        return 0; // 不匹配
    }

    /**
     * 功能：初始化参数控制配置文件
     */
    private void initGuideConfig() {
        // Both are reset so a new instance starts its tick count and launch guard from zero.
        animSize = 0;
        isRunChannelAuth = false;
        InputStream assetsInputStream = null;
        try {
            Properties mProperties = new Properties();
            assetsInputStream = getResources().getAssets().open("ylcsdk_guide_res/ylcsdk_guide_config.ini");
            mProperties.load(assetsInputStream);
            // Each key must be present: a missing key makes get return null and toString throw,
            // which lands in the catch and leaves this field and every later one at its default.
            isShowLogoLayout = Boolean.parseBoolean(mProperties.get("IsShowLogoLayout").toString());
            isShowLogoView = Boolean.parseBoolean(mProperties.get("IsShowLogoView").toString());
            isShowTipLayout = Boolean.parseBoolean(mProperties.get("IsShowTipLayout").toString());
            tipLayoutGravity = mProperties.get("TipLayoutGravity").toString();
            // Example: LogoViewWidth=120 becomes 120 dp converted to pixels for this screen's
            // density.
            logoViewWidth = ScreenUtil.dp2px(this, Integer.parseInt(mProperties.get("LogoViewWidth").toString()));
            logoViewHeight = ScreenUtil.dp2px(this, Integer.parseInt(mProperties.get("LogoViewHeight").toString()));
            // This line runs only when every key above was read, so a bad config leaves screenType
            // null.
            screenType = String.valueOf(getScreenType());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (assetsInputStream != null) {
                try {
                    assetsInputStream.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        // 背景根据屏幕方向进行匹配
        if ("1".equals(screenType)) { // 横屏
            backGroundDrawableName = "ylcsdk_auth_background_land.png";
        } else { // 竖屏
            backGroundDrawableName = "ylcsdk_auth_background_port.png";
        }
    }

    /**
     * 功能：加载sdk权限列表
     */
    private void initPermissionList() {
        try {
            // The whole file is read at once, with available() taken as the full length of the
            // asset.
            InputStream inputStream = getAssets().open("yl-csdkPermissionList.info"); // 权限控制文件
            int length = inputStream.available(); // 获取文件的字节个数
            byte[] buffer = new byte[length];//创建byte数组
            inputStream.read(buffer); //将文件中的数据读到byte数组中
            inputStream.close();
            String info = new String(buffer, "UTF-8");
            // Expects a JSON array of PermissionBean objects; each adds its permission string to
            // mPermissions in the same order.
            List<PermissionBean> permissionBeans = (List<PermissionBean>) JsonUtil.fromJson(info, ArrayList.class, PermissionBean.class);
            mPermissions = new String[permissionBeans.size()];
            for (int i = 0; i < permissionBeans.size(); i++) {
                mPermissions[i] = permissionBeans.get(i).getPermission();
            }
        } catch (IOException e) {
            LOG_I("找不到指定的文件xzgame_permission.info:   " + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            LOG_I("yl-csdkPermissionList.info文件内容格式可能不正确");
            LOG_I(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 功能：初始化相关元素
     */
    private void initView() {
        // Widgets are looked up by resource name through ResourceReflector inside contentView, so
        // initView must run after onCreate has inflated it.
        layoutRoot = (RelativeLayout) ResourceReflector.getInstance(this).findWidget(contentView, "ylcsdk_auth_rootlayout");
        layoutLogo = (LinearLayout) ResourceReflector.getInstance(this).findWidget(contentView, "ylcsdk_auth_logolayout");
        imgLogo = (ImageView) ResourceReflector.getInstance(this).findWidget(contentView, "ylcsdk_auth_logo");
        layoutTip = (LinearLayout) ResourceReflector.getInstance(this).findWidget(contentView, "ylcsdk_auth_tiplayout");
        imgTip1 = (ImageView) ResourceReflector.getInstance(this).findWidget(contentView, "ylcsdk_auth_tip1");
        imgTip2 = (ImageView) ResourceReflector.getInstance(this).findWidget(contentView, "ylcsdk_auth_tip2");
        imgTip3 = (ImageView) ResourceReflector.getInstance(this).findWidget(contentView, "ylcsdk_auth_tip3");
        imgTip4 = (ImageView) ResourceReflector.getInstance(this).findWidget(contentView, "ylcsdk_auth_tip4");
        //底部
        layoutBottomTip = (LinearLayout) ResourceReflector.getInstance(this).findWidget(contentView, "ylcsdk_auth_tiplayout_bottom");
        imgBottomTip1 = (ImageView) ResourceReflector.getInstance(this).findWidget(contentView, "ylcsdk_auth_bottom_tip1");
        imgBottomTip2 = (ImageView) ResourceReflector.getInstance(this).findWidget(contentView, "ylcsdk_auth_bottom_tip2");
        imgBottomTip3 = (ImageView) ResourceReflector.getInstance(this).findWidget(contentView, "ylcsdk_auth_bottom_tip3");
        imgBottomTip4 = (ImageView) ResourceReflector.getInstance(this).findWidget(contentView, "ylcsdk_auth_bottom_tip4");
        versionShow = (TextView) ResourceReflector.getInstance(this).findWidget(contentView, "basic_sdk_version");

        // 根据不同设备动态加载背景
        Drawable background = getAssetsDrawable(backGroundDrawableName);
        layoutRoot.setBackgroundDrawable(background);

        // 版本显示
        String version = "v3.93";
        // The shown version is a fixed string, not read from the package info.
        versionShow.setText(version);

        if (isShowLogoLayout) { // 显示布局
            layoutLogo.setVisibility(View.VISIBLE); // 设置控制的LAYOUTLOGO
            if (isShowLogoView) { // 显示图片
                imgLogo.setVisibility(View.VISIBLE);
                // 设置iLOGO的尺寸
                LinearLayout.LayoutParams logoLayoutParams = (LinearLayout.LayoutParams) imgLogo
                        .getLayoutParams();
                // Sizes come from the guide config; both are 0 when the config failed.
                logoLayoutParams.width = logoViewWidth;
                logoLayoutParams.height = logoViewHeight;
                imgLogo.setLayoutParams(logoLayoutParams);

                // 图片显示
                Drawable logo = getAssetsDrawable("ylcsdk_auth_logo.png");
                imgLogo.setImageDrawable(logo);
            } else {
                imgLogo.setVisibility(View.INVISIBLE);
            }
            if (isShowTipLayout) {
                if ("bottom".equals(tipLayoutGravity)) { //底部布局
                    layoutBottomTip.setVisibility(View.VISIBLE);
                    layoutTip.setVisibility(View.GONE);
                    // Only the visible row is animated, and startTipAnim also creates the timer
                    // that drives the permission and launch steps.
                    startTipAnim(layoutBottomTip);
                } else {
                    layoutTip.setVisibility(View.VISIBLE);
                    layoutBottomTip.setVisibility(View.GONE);
                    startTipAnim(layoutTip);
                }

            } else {
                // In this branch startTipAnim is not called, so no timer is created here.
                layoutTip.setVisibility(View.INVISIBLE);
                layoutBottomTip.setVisibility(View.INVISIBLE);
            }
        } else {
            layoutLogo.setVisibility(View.INVISIBLE); // 设置控制的LAYOUTLOGO
            layoutTip.setVisibility(View.GONE);
            layoutBottomTip.setVisibility(View.GONE);

            // With the whole logo area hidden, the bottom row is still animated while gone, which
            // keeps the timer running for the permission and launch steps.
            startTipAnim(layoutBottomTip);
        }
    }

    /**
     * 功能：动画提示/n 播放动画3轮
     */
    private void startTipAnim(final View view) {
        // The view's id decides which row of dots each tick updates.
        final int id = view.getId();

        timer = new Timer();
        // TimerTask runs on a background thread, so each tick is posted to a main-looper Handler;
        // every view change and permission call then runs on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Both drawables are decoded from assets again on every tick.
                Drawable dark = getAssetsDrawable("ylcsdk_auth_tip_dark.png");
                Drawable orange = getAssetsDrawable("ylcsdk_auth_tip_orange.png");

                // Over successive ticks, position 0 lights dot 1, then dots 2, 3 and 4 follow,
                // then dot 1 again.
                if (id == layoutTip.getId()) {
                    if (animPosition == 0) {
                        imgTip1.setImageDrawable(orange);
                        imgTip2.setImageDrawable(dark);
                        imgTip3.setImageDrawable(dark);
                        imgTip4.setImageDrawable(dark);
                    } else if (animPosition == 1) {
                        imgTip1.setImageDrawable(dark);
                        imgTip2.setImageDrawable(orange);
                        imgTip3.setImageDrawable(dark);
                        imgTip4.setImageDrawable(dark);
                    } else if (animPosition == 2) {
                        imgTip1.setImageDrawable(dark);
                        imgTip2.setImageDrawable(dark);
                        imgTip3.setImageDrawable(orange);
                        imgTip4.setImageDrawable(dark);
                    } else if (animPosition == 3) {
                        imgTip1.setImageDrawable(dark);
                        imgTip2.setImageDrawable(dark);
                        imgTip3.setImageDrawable(dark);
                        imgTip4.setImageDrawable(orange);
                    }
                } else if (id == layoutBottomTip.getId()) {
                    if (animPosition == 0) {
                        imgBottomTip1.setImageDrawable(orange);
                        imgBottomTip2.setImageDrawable(dark);
                        imgBottomTip3.setImageDrawable(dark);
                        imgBottomTip4.setImageDrawable(dark);
                    } else if (animPosition == 1) {
                        imgBottomTip1.setImageDrawable(dark);
                        imgBottomTip2.setImageDrawable(orange);
                        imgBottomTip3.setImageDrawable(dark);
                        imgBottomTip4.setImageDrawable(dark);
                    } else if (animPosition == 2) {
                        imgBottomTip1.setImageDrawable(dark);
                        imgBottomTip2.setImageDrawable(dark);
                        imgBottomTip3.setImageDrawable(orange);
                        imgBottomTip4.setImageDrawable(dark);
                    } else if (animPosition == 3) {
                        imgBottomTip1.setImageDrawable(dark);
                        imgBottomTip2.setImageDrawable(dark);
                        imgBottomTip3.setImageDrawable(dark);
                        imgBottomTip4.setImageDrawable(orange);
                    }
                }

                // 动画刷新4次后获取权限
                animSize++;
                // Exactly on the fourth tick, about 750 ms in, the permission flow starts once;
                // later ticks only wait for its outcome.
                if (animSize == 4) {
                    // 获取悬浮权限
                    getFloatPermission();
                }

                if (animPosition >= 3) {
                    animPosition = 0;
                } else {
                    animPosition++;
                }

                // From tick 12 on, every tick checks the flag; while permissions are pending the
                // dots keep cycling until a callback sets isGetPermission.
                if (animSize >= animRefreshSum) {
                    if (!isRunChannelAuth) {
                        if (isGetPermission) {
                            isRunChannelAuth = true;
                            // Clearing the static flag makes a later instance wait for its own
                            // permission result.
                            isGetPermission = false;
                            // cancel stops new ticks, and purge drops the cancelled task from the
                            // timer queue.
                            timer.cancel();
                            timer.purge();
                            //调用主渠道闪屏Activity
                            Intent intent;
                            // Launch target priority: first the explicit class from
                            // MAIN_ACTIVITY_NAME in this package, then an implicit intent from
                            // START_ACTION and START_CATEGORY, else an intent whose action is the
                            // package name.
                            if (mainActivity != null) {
                                intent = new Intent();
                                ComponentName componentName = new ComponentName(getPackageName(), mainActivity);
                                intent.setComponent(componentName);
                                startActivity(intent);
                            } else if (action != null || category != null) {
                                intent = new Intent();
                                // action may be null here when only a category is configured.
                                intent.setAction(action);
                                if (category != null)
                                    intent.addCategory(category);
                                startActivity(intent);
                            } else {
                                intent = new Intent(getPackageName());
                                startActivity(intent);
                            }
                            finish();
                            // Returning skips the rest of this tick once the splash has finished.
                            return;
                        }
                    }
                }

            }
        };
        // A delay of 0 fires the first tick at once and then one every 250 ms; for example tick 12
        // runs about 2750 ms in.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 0, 250); // 每250毫秒刷新一次
    }

    /**
     * 打印日志信息
     *
     * @param msg
     */
    public void LOG_I(String msg) {
        // Logging depends on isTestMode, which onCreate loads from ChannelPreferences, so calls
        // made before that use whatever value was already set.
        if (GlobalConfig.isTestMode) {
            Log.i(LogUtil.TAG, msg);
        }
    }

    /**
     * Requires mPermissions to be non-null, which getFloatPermission checks first. Both branches
     * clear isGetPermission and request the whole list with code 321; the answer arrives in
     * onRequestPermissionsResult.
     */
    public void getPermissionList(Activity act) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            boolean isAllHavePermission = true;
            // The loop only logs each missing permission; the full list is still requested.
            for (int i = 0; i < mPermissions.length; i++) {
                if (ContextCompat.checkSelfPermission(act, mPermissions[i]) != PackageManager.PERMISSION_GRANTED) { // 无权限
                    isAllHavePermission = false;
                    LOG_I("-----[无权限" + mPermissions[i] + "]-----");
                }
            }
            if (isAllHavePermission) {
                isGetPermission = false;
                LOG_I("-----[所有权限均已具备，准备再次确认]-----");
                startRequestPermission(act);
            } else {
                isGetPermission = false;
                LOG_I("-----[权限不全，准备授权]-----");
                startRequestPermission(act);
            }
        } else {
            // Below API 23, or when targeting below it, nothing is requested at runtime, so the
            // launch can go ahead.
            isGetPermission = true;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After the overlay settings screen closes, the check runs again after 600 ms: it shows
        // the dialog again if the permission is still off, or moves on to runtime permissions if
        // it was granted.
        if (requestCode == 123) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getFloatPermission();
                }
            }, 600);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which comes later in this
        // method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 初始化资源文件
        try {
            FileUtil.initResourceApk(this);
        } catch (BaseYLException e) {
            // On failure the activity is marked to finish, but the remaining setup below still
            // runs.
            GlobalConfig.isOffline = false;
            Toast.makeText(SplashCsdkActivity.this, "资源初始化失败！", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            finish();
        }

        // The layout is inflated by its name through ResourceReflector instead of by a generated
        // id.
        contentView = ResourceReflector.getInstance(this).inflateLayout("ylcsdk_auth_layout"); // 按名称加载布局
        setContentView(contentView); // 初始化主界面

        // 日志开关配置初始化
        LogUtil.initLog(this);
        // Read after LogUtil.initLog; the log switch is off when no value is stored.
        GlobalConfig.isTestMode = ChannelPreferences.getInstance(this).getBoolean(CsdkContants.LOG_SWITCH_ONLINE_KEY, false);

        // These three values decide the launch target, and each is read from the asset config.
        action = FileUtil.getStrConfigFassets(this, "START_ACTION");
        category = FileUtil.getStrConfigFassets(this, "START_CATEGORY");
        mainActivity = FileUtil.getStrConfigFassets(this, "MAIN_ACTIVITY_NAME");

        LOG_I("action:" + action + ";action:" + category + ", main:" + mainActivity);

        // 过滤多次启动界面
        appStartFilter();
        //加载权限列表和背景配置
        initPermissionList();
        // Order matters: initPermissionList fills mPermissions, needed on the fourth tick;
        // initGuideConfig sets the background name, flags and logo sizes that initView uses; and
        // initView starts the timer.
        initGuideConfig();
        initView();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is null when initView started no animation; cancelling stops further ticks once
        // the screen is gone.
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false without calling super skips the default back handling, so the back
            // key does not close the splash.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 动态权限申请监听
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 321 is the code used by startRequestPermission.
        if (requestCode == 321) {
            // Results are logged only when both arrays have the same length.
            for (int i = 0; i < permissions.length && permissions.length == grantResults.length; i++) {
                LOG_I(permissions.length + ":-----[" + grantResults[i] + "," + permissions[i] + "]-----");
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean isAllGranted = true;
                // 判断是否所有的权限都已经授予
                for (int permissionResult : grantResults) {
                    if (permissionResult == PackageManager.PERMISSION_DENIED) {
                        isAllGranted = false;
                    }
                }
                if (isAllGranted) {
                    // 如果所有权限均获取到
                    isGetPermission = true;
                    return;
                } else {
                    // Dialog callback: what 1 opens this app's details settings and ends the
                    // process, and what 3 accepts the denial and lets the timer launch.
                    DialogManager.getInstance().showLoadingDialog(SplashCsdkActivity.this, "权限获取失败，你可以到应用详情页中权限相关内容自行授权！", new ActionCallBack() {
                        @Override
                        public void onActionResult(int what, Object obj) {
                            if (what == 1) {
                                DialogManager.getInstance().dismissLoadingDialog();
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                                // 跳转设置页后结束进程
                                finish();
                                // The settings screen is started before the process is killed, so
                                // it stays open while this app's process ends.
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(0);
                            } else if (what == 3) {
                                // The next tick at or after tick 12 then launches the target.
                                isGetPermission = true;
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 6.0 以上动态权限申请
     *
     * @param act
     */
    public void startRequestPermission(Activity act) {
        // Every listed permission is requested in one call, with code 321.
        ActivityCompat.requestPermissions(act, mPermissions, 321);
    }

}
