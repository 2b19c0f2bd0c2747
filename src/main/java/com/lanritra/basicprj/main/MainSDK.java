/*
 * Routes a game's SDK calls to the one bound channel implementation (CsdkViewInf) and maps the
 * channel's results onto the game's callbacks. initCsdk binds the channel, and initSdk reads
 * configuration and loads notice data; both paths end in ylCsdkInit, which passes one CallBackAll
 * to the channel. Login, switch, logout, pay, role upload, exit and the Activity lifecycle hooks
 * all go through CsdkInstance(). Channel replies come back as ActionCallBack action codes or
 * CallBackAll events and are mapped onto LoginCallBack, LogoutCallBack, PayCallBack and
 * ExitCallBack. All state is static and shared across calls: the ChannelSdkInit and
 * ChannelSdkLogin codes, YLSdkInit, flags read from assets, and the last Activity passed in. A
 * login requested while channel init is still running (state 1) is held, and authSuccess resumes
 * it.
 */
package com.lanritra.basicprj.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lanritra.basicprj.base.BaseYLException;
import com.lanritra.basicprj.base.DefaultCsdkView;
import com.lanritra.basicprj.bean.AuthorInfoBean;
import com.lanritra.basicprj.bean.CsdkLoginBean;
import com.lanritra.basicprj.bean.NoticeBean;
import com.lanritra.basicprj.bean.PayOrderInfoBean;
import com.lanritra.basicprj.bean.RoleInfoBean;
import com.lanritra.basicprj.bean.UserInfoBean;
import com.lanritra.basicprj.bean.response.BeforeLoginInfoBean;
import com.lanritra.basicprj.bean.response.DeepCreateResponse;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.callback.AuthorizeCallBack;
import com.lanritra.basicprj.callback.CallBackAll;
import com.lanritra.basicprj.callback.ExitCallBack;
import com.lanritra.basicprj.callback.LoginCallBack;
import com.lanritra.basicprj.callback.LogoutCallBack;
import com.lanritra.basicprj.callback.PayCallBack;
import com.lanritra.basicprj.common.CsdkContants;
import com.lanritra.basicprj.common.GlobalConfig;
import com.lanritra.basicprj.common.UserHelper;
import com.lanritra.basicprj.control.BeforeLoginControl;
import com.lanritra.basicprj.control.CheckLoginControl;
import com.lanritra.basicprj.control.DeepCreateOrderControl;
import com.lanritra.basicprj.control.DeepSubmitRoleControl;
import com.lanritra.basicprj.control.GetAdDataControl;
import com.lanritra.basicprj.control.SimpleLoginCtol;
import com.lanritra.basicprj.core.dialog.DialogManager;
import com.lanritra.basicprj.inf.CsdkViewInf;
import com.lanritra.basicprj.utils.ChannelPreferences;
import com.lanritra.basicprj.utils.FileUtil;
import com.lanritra.basicprj.utils.LogUtil;
import com.lanritra.basicprj.utils.Utils;

import java.util.HashMap;

import org.json.JSONObject;

public class MainSDK {
    /**
     * Set to true only by the retry branch of ylCsdkLogin after a failed channel init, so the next
     * authSuccess continues the login on its own; it is cleared as soon as a channel login
     * actually starts.
     */
    private static boolean isAutoLogin;//是否自动登录
    /**
     * Set by initCsdk and again by ylCsdkInit; while it is false, ylCsdkLogin refuses to log in
     * and shows a toast.
     */
    private static boolean haveOnCreate;//是否接入了 OnCreate
    /**
     * Only checked by ylCsdkLogin, which logs when it is missing and carries on with the login.
     */
    private static boolean haveOnStart;   //是否接入了 OnStart
    /**
     * Set at the start of onResume; like haveOnStart it only produces a log line in ylCsdkLogin
     * and never blocks a login.
     */
    private static boolean haveOnResume;    //是否接入了 OnResume
    /**
     * Receives every login outcome from both the per-call ActionCallBack and CallBackAll;
     * ylCsdkLogin will not start a channel login while this is null.
     */
    private static LoginCallBack mLoginCallBack;//登陆回调接口
    /**
     * Also serves as the switch-account callback; logoutSuccess and switchAccountSuccess only
     * clear local user data when it is set.
     */
    private static LogoutCallBack mLogoutCallBack;//注销回调接口
    /**
     * ylCsdkExit refuses to run and shows a toast while this is null; channel exit events are
     * dropped when it is null.
     */
    private static ExitCallBack mExitCallBack;//退出回调接口
    /**
     * Held from initSdk until the first success is delivered, then set to null, so onSuccess fires
     * at most once for each callback handed in; authFail calls onFail but keeps the reference.
     */
    private static AuthorizeCallBack mAuthorizeCallBack;//SDK初始化回调接口
    /**
     * Replaced on every pay request, so CallBackAll pay events and the per-order results both go
     * to the most recent caller's callback.
     */
    private static PayCallBack mPayCallBack;//支付回调接口
    /**
     * Built once. Because it is non-null after that, it also acts as the guard that makes
     * ylCsdkInit run only once per process.
     */
    private static CallBackAll mCallBackAll;//所有的CSDK 接口回调

    /**
     * Becomes true only in authSuccess. ylCsdkLogin checks it before starting a channel login, and
     * initSdk's notice continuation checks it to report success at once instead of starting init.
     */
    private static boolean YLSdkInit;//聚合SDK 是否初始化成功了
    /**
     * Typical run: 0, then 1 when csdkInit is called, then 2 on authSuccess. authFail or a
     * deferred init gives 3, and the next login request moves 3 back to 1. Lifecycle forwarding
     * picks its table by whether this equals 2, and closeFloatView and onBackPressed only act at
     * 2.
     */
    private static int ChannelSdkInit;//渠道是否初始化成功  0 未初始化   1 正在初始化   2 已经初始化成功   3 初始化失败
    /**
     * Written on every login, logout and switch event, but read only in authSuccess and authFail,
     * to resume or fail a login that was held in state 1.
     */
    private static int ChannelSdkLogin;//渠道是否登陆中  0 未接入登陆中   1 初始化中登陆阻塞   2 渠道登陆进行中   3 渠道登陆成功   4渠道登陆失败
    /**
     * Changed only when the asset value is exactly "true" or "false"; any other or missing value
     * keeps the current setting, which starts as true.
     */
    private static boolean isOpenTransformationPlugContext = true;  //变形插件是否开启Context插桩
    /**
     * When true, switch and logout clear local user data and report success straight away, without
     * calling the channel's switch or logout.
     */
    private static boolean isIgnoreChannelLogoutInf;  //是否忽略渠道 注销接口
    /**
     * When true, ylCsdkInit does not call csdkInit and reports authFail with state 3 instead, so
     * the real channel init first runs from the retry branch of the first login request.
     */
    private static boolean isPutOffChannelInit;  //是否推迟渠道初始化
    /**
     * Before channel init succeeds, onPause, onStop and onDestroy are forwarded only while this is
     * true; loginForResultSuccess sets it back to true once a channel login succeeds.
     */
    private static boolean isActionLifeMethodBeforeLogin = true;  //是否在登陆处理完成前执行生命周期方法,默认true

    //渠道的回调接口
    private static CsdkViewInf mCsdkInstance;

    //需要注册的生命周期回调列表
    public static HashMap<String, Boolean> mBeforeInitList;//在渠道初始化前可执行的生命周期方法表
    /**
     * Both tables are public and their values are read by auto-unboxing, so a caller may set an
     * entry to false to stop forwarding, but must never remove a key.
     */
    public static HashMap<String, Boolean> mAfterInitList;//在渠道初始化后可执行的生命周期方法表

    /**
     * Overwritten by nearly every public entry. Runnables posted to the UI thread read this field
     * when they run, not when they are posted, so a later call can change which Activity they use.
     */
    private static Activity mActivity;

    /**
     * Set before the notice dialog is shown, so the startup notice appears at most once per
     * process even if the dialog could not be shown.
     */
    private static boolean noticeHasShow;//是否显示过启动公告

    /**
     * 拿到渠道的接口对象
     */
    private static CsdkViewInf CsdkInstance() {
        // With no channel bound, each call gets a new DefaultCsdkView, so nothing is kept between
        // such calls.
        if (mCsdkInstance != null) {
            return mCsdkInstance;
        } else {
            LogUtil.e("----  mCsdkInstance 对象为空，请排查问题！  ----");
            return new DefaultCsdkView();
        }
    }

    /**
     * 初始化生命周期方法执行表
     */
    private static void activityLifeMethodActList() {
        // Each table is built only when it is null, so entries a caller has already changed
        // survive later calls to this method.
        if (mBeforeInitList == null) {
            mBeforeInitList = new HashMap<>();
            mBeforeInitList.put("onStart", true);
            mBeforeInitList.put("onRestart", true);
            mBeforeInitList.put("onResume", true);
            mBeforeInitList.put("onPause", true);
            mBeforeInitList.put("onStop", true);
            mBeforeInitList.put("onDestroy", true);
        }
        if (mAfterInitList == null) {
            mAfterInitList = new HashMap<>();
            mAfterInitList.put("onStart", true);
            mAfterInitList.put("onRestart", true);
            mAfterInitList.put("onResume", true);
            mAfterInitList.put("onPause", true);
            mAfterInitList.put("onStop", true);
            mAfterInitList.put("onDestroy", true);
        }
    }

    /**
     * Returns the live map rather than a copy; changing its entries changes which lifecycle calls
     * are forwarded after channel init.
     */
    public static HashMap<String, Boolean> getAfterInitList() {
        return mAfterInitList;
    }

    /**
     * Also the live map; its entries gate forwarding before channel init succeeds.
     */
    public static HashMap<String, Boolean> getBeforeInitList() {
        return mBeforeInitList;
    }

    /**
     * 绑定SDK
     */
    public static void bindCsdkManager(CsdkViewInf csdkClass) {
        // The first binding wins. Later calls, including a second initCsdk with a different
        // channel, only log an error and keep the original instance.
        if (mCsdkInstance == null) {
            LogUtil.i("mCsdkInstance 对象绑定成功");
            mCsdkInstance = csdkClass;
        } else {
            LogUtil.e("mCsdkInstance 已经过绑定！");
        }
    }

    /**
     * 获取微信AppId
     *
     * @return getWXAppId
     */
    public static String getWXAppId() {
        // Like the other one-line delegations below, this goes to the bound channel, or to a new
        // DefaultCsdkView if none is bound.
        return CsdkInstance().getWXAppId();
    }

    /**
     * 支付结果返回至微信
     */
    public static void payResultFromWechat(int resultCode) {
        CsdkInstance().payResultFromWechat(resultCode);
    }

    /**
     * 分享结果回传至对应渠道
     */
    public static void wechatShareResult(int resultCode) {
        CsdkInstance().wechatShareResult(resultCode);
    }

    /**
     * 返回当前登录得用户信息
     *
     * @return UserInfoBean or  null
     */
    public static UserInfoBean getUserInfo() {
        // Login state is kept in UserHelper, not in this class; the ChannelSdkLogin code here is
        // separate from it.
        return UserHelper.getUserInfo();
    }

    /**
     * 是否已经登录
     *
     * @return boolean
     */
    public static boolean isLogin() {
        return UserHelper.isLogin();
    }

    /**
     * 打开悬浮窗
     */
    public static void showFloatView(Activity activity) {
        // The check and the show run on the UI thread, and the login state is read at run time, so
        // a logout that lands first stops the float view from appearing.
        mActivity = changeActivity(activity);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (UserHelper.isLogin()) {
                    LogUtil.i(mActivity.getClass().getName());
                    CsdkInstance().csdkShowFloatView(mActivity);
                }
            }
        });
    }

    /**
     * 关闭悬浮窗
     */
    public static void closeFloatView(Activity activity) {
        // The float view is only closed once channel init has reached state 2; in any other state
        // this does nothing.
        mActivity = changeActivity(activity);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ChannelSdkInit == 2) {
                    LogUtil.i("关闭第三方悬浮窗");
                    CsdkInstance().csdkCloseFloatView(mActivity);
                }
            }
        });
    }

    /**
     * 微信授权登陆成功回调
     *
     * @param code
     */
    public static void loginWechatRestlt(String code, String errorCode, int type) {
        // Hands the authorization code and error code to the channel unchanged; how they are
        // handled is up to the channel.
        CsdkInstance().loginWechatRestlt(code, errorCode, type);
    }

    /**
     * 微信授权成功回调
     *
     * @param code
     */
    public static void authWechatRestlt(String code, String errorCode, int type) {
        // Same pass-through as the login result above, for the authorization flow.
        CsdkInstance().authWechatRestlt(code, errorCode, type);
    }

    /**
     * 应用的Application的onCreate
     */
    public static void onAppOnCreate(final Application application) {
        // Application callbacks are forwarded whatever the init state, since they can run before
        // any Activity or channel init exists.
        CsdkInstance().csdkAppOnCreate(changeApplication(application));
    }

    /**
     * 应用的Application的attachBaseContext
     */
    public static void onAppAttachBaseContext(Application application, Context context) {
        // This is the earliest hook. It builds both lifecycle tables and logging before the first
        // channel delegation, so later lifecycle calls find the tables ready.
        activityLifeMethodActList();//进行生命周期方法注册
        LogUtil.initLog(application);//log 初始化
        CsdkInstance().csdkOnAppAttachBaseContext(application, context);
    }

    /**
     * 应用的Application的onConfigurationChanged
     */
    public static void onAppConfigurationChanged(Application application, Configuration newConfig) {
        CsdkInstance().csdkOnAppConfigurationChanged(changeApplication(application), newConfig);
    }

    /**
     * 绑定渠道接口并初始化渠道
     */
    public static void initCsdk(Activity activity, CsdkViewInf csdkClass) {
        // Same asset rule as in initSdk: only an exact "true" or "false" changes the flag.
        String isOpen = FileUtil.getStrConfigFassets(activity, "IS_OPEN_TRANSFORMATION_PLUG_CONTEXT");
        if (!TextUtils.isEmpty(isOpen) && (isOpen.equals("true") || isOpen.equals("false"))) {
            isOpenTransformationPlugContext = Boolean.parseBoolean(isOpen);
        }

        // haveOnCreate must be set before ylCsdkInit can lead to a login, because ylCsdkLogin
        // rejects logins while it is false.
        mActivity = changeActivity(activity);
        haveOnCreate = true;
        bindCsdkManager(csdkClass);
        // Activity.runOnUiThread runs the task at once on the UI thread and queues it from any
        // other thread. If initSdk's notice continuation has already started init, the
        // mCallBackAll guard makes this a no-op, and the same holds the other way round.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ylCsdkInit(mActivity);
            }
        });

        LogUtil.i("initCsdk:" + activity.getClass().getName());
    }

    /**
     * 释放所有资源
     */
    public static void exitSDK(Activity activity) {
        mActivity = changeActivity(activity);
        CsdkInstance().csdkExitFinish(mActivity);
        LogUtil.i("退出成功");

    }

    /**
     * 判断sdk是否初始化成功
     *
     * @return boolean
     */
    public static boolean isYLSdkInit() {
        return YLSdkInit;
    }

    /**
     * 执行初始化
     *
     * @param activity     界面
     * @param authorInfo  初始化参数
     * @param authCallBack 回调
     */
    public static void initSdk(final Activity activity, AuthorInfoBean authorInfo, final AuthorizeCallBack authCallBack) {

        // Both log switches come from preferences and default to false when the key has never been
        // stored.
        GlobalConfig.isTestMode = ChannelPreferences.getInstance(activity).getBoolean(CsdkContants.LOG_SWITCH_ONLINE_KEY, false);
        GlobalConfig.isLogEnabled = ChannelPreferences.getInstance(activity).getBoolean(CsdkContants.LOG_SWITCH_SDCARD_ONLINE_KEY, false);

        String isOpen = FileUtil.getStrConfigFassets(activity, "IS_OPEN_TRANSFORMATION_PLUG_CONTEXT");
        if (!TextUtils.isEmpty(isOpen) && (isOpen.equals("true") || isOpen.equals("false"))) {
            isOpenTransformationPlugContext = Boolean.parseBoolean(isOpen);
        }
        // changeActivity returns its argument unchanged, so authActivity is the very Activity the
        // caller passed in.
        final Activity authActivity = changeActivity(activity);

        // The equals checks are case-sensitive, so for example "TRUE" keeps the previous value,
        // even though Boolean.parseBoolean would accept it.
        String isIgnoreLogout = FileUtil.getStrConfigFassets(authActivity, "IS_IGNORE_CHANNEL_LOGOUT_INTERFACE");
        if (!TextUtils.isEmpty(isIgnoreLogout) && (isIgnoreLogout.equals("true") || "false".equals(isIgnoreLogout))) {
            isIgnoreChannelLogoutInf = Boolean.parseBoolean(isIgnoreLogout);
        }

        // Read here, before ylCsdkInit can run from this path, because ylCsdkInit decides from
        // this flag whether to call csdkInit.
        String isPutOffInit = FileUtil.getStrConfigFassets(authActivity, "IS_PUT_OFF_CHANNEL_INIT");
        if (!TextUtils.isEmpty(isPutOffInit) && (isPutOffInit.equals("true") || "false".equals(isPutOffInit))) {
            isPutOffChannelInit = Boolean.parseBoolean(isPutOffInit);
        }

        // Read here so that lifecycle calls made before login completes follow the configured
        // value.
        String isActionBeforeLogin = FileUtil.getStrConfigFassets(authActivity, "IS_ACTION_LIFEMETHOD_BEFORE_LOGIN");
        if (!TextUtils.isEmpty(isActionBeforeLogin) && (isActionBeforeLogin.equals("true") || "false".equals(isActionBeforeLogin))) {
            isActionLifeMethodBeforeLogin = Boolean.parseBoolean(isActionBeforeLogin);
        }

        // If the resource package fails to load, onFail(-1) is reported and the method returns
        // before any configuration is stored or the callback is kept.
        try {
            //初始化资源包
            FileUtil.initResourceApk(authActivity);
        } catch (BaseYLException e) {
            e.printStackTrace();
            YLSdkInit = false;
            authCallBack.onFail(-1, "sdk初始化失败(资源包初始化失败)!");
            return;
        }
        try {
            // parseInt throws on a null or non-numeric screen type; the outer catch then reports
            // onFail(-1). Boolean.parseBoolean simply gives false for null or anything other than
            // "true".
            int screenType = Integer.parseInt(authorInfo.getScreentype());
            boolean isFullScreen = Boolean.parseBoolean(authorInfo.getFullScreen());
            boolean switchFunction = Boolean.parseBoolean(authorInfo.getSwitchAco());

            String pId = authorInfo.getPid();
            String pKey = authorInfo.getpKey();

            String introduction = authorInfo.getIntroduction();
            String sourceid = authorInfo.getSourceId();
            String other = authorInfo.getOther();

            // Parsed values are published as static fields on CsdkContants; checkLogin later reads
            // PID from there.
            CsdkContants.PID = pId;
            CsdkContants.PKEY = pKey;
            CsdkContants.FULL_SCREEN = isFullScreen;
            CsdkContants.SCREEN_TYPE = screenType;
            CsdkContants.SWITCH_FUNCTION = switchFunction;
            // Taken from the Activity rather than from authorInfo.
            CsdkContants.PACKAGE_NAME = authActivity.getPackageName();//应用包名

            CsdkContants.DEEP_CHANNEL = authorInfo.getDeepChannel();
            CsdkContants.DEEP_PLANT_TYPE = authorInfo.getChannelKey();

            //渠道id
            if ("yx116".equals(authorInfo.getChannelKey())) {
                GlobalConfig.channelId = 2;
            } else if ("xzgame".equals(authorInfo.getChannelKey())) {
                GlobalConfig.channelId = 4;
            } else if ("ylwl".equals(authorInfo.getChannelKey())) {
                GlobalConfig.channelId = 1;
            } else if ("hongxie".equals(authorInfo.getChannelKey())) {
                GlobalConfig.channelId = 3;
            } else if ("TMSDK".equals(authorInfo.getChannelKey())) {
                GlobalConfig.channelId = 5;
            } else if ("QiQuSDK".equals(authorInfo.getChannelKey())) {
                GlobalConfig.channelId = 6;
            } else if ("HXGameOS".equals(authorInfo.getChannelKey())) {
                GlobalConfig.channelId = 7;
            } else if ("624SDK".equals(authorInfo.getChannelKey())) {
                GlobalConfig.channelId = 8;
            } else if ("YLGameOS".equals(authorInfo.getChannelKey())) {
                GlobalConfig.channelId = 9;
            }

            // Values saved by an earlier launch, used as a fallback when this launch brings no
            // introduction.
            String mIntroSp = ChannelPreferences.getInstance(authActivity).getString("INTRODUCTION");
            String mOtherSp = ChannelPreferences.getInstance(authActivity).getString(ChannelPreferences.defaultChannel);
            String mSourceidSp = ChannelPreferences.getInstance(authActivity).getString("SOURCEID");

            // All three values are replaced together, so they stay consistent. Example: incoming
            // introduction "0" and stored "abc" gives "abc" plus the stored other and sourceid,
            // even if a non-empty sourceid was passed in.
            if ((TextUtils.isEmpty(introduction) || introduction.equals("0")) && ((!TextUtils.isEmpty(mIntroSp) && !mIntroSp.equals("0")))) {
                introduction = mIntroSp;
                other = mOtherSp;
                sourceid = mSourceidSp;
            }

            // The chosen values are written back, so they become the fallback for the next launch.
            ChannelPreferences.getInstance(authActivity).putString("SOURCEID", sourceid);
            ChannelPreferences.getInstance(authActivity).putString("INTRODUCTION", introduction);
            ChannelPreferences.getInstance(authActivity).putString(ChannelPreferences.defaultChannel, other);

            CsdkContants.INTRODUCTION = introduction;
            CsdkContants.SOURCEID = sourceid;
            CsdkContants.OTHER = other;

            // Stored before the notice request starts, so either the continuation below or
            // authSuccess can deliver the result.
            mAuthorizeCallBack = authCallBack;
            // The continuation runs on any result, not only on success (action 1), so the channel
            // init never depends on notice data loading.
            GetAdDataControl ctl = new GetAdDataControl(authActivity);
            ctl.loadAdData(new ActionCallBack() {
                @Override
                public void onActionResult(int action, Object object) {
                    if (action == 1) {
                        LogUtil.i("获取公告数据成功！");
                    } else {
                        LogUtil.i("获取公告数据失败！");
                    }
                    //需要先获取更新公告，之后再进行渠道初始化
                    if (mActivity == null) {
                        if (mAuthorizeCallBack != null) {
                            mAuthorizeCallBack.onSuccess();
                            mAuthorizeCallBack = null;
                        }
                    } else {
                        // If the channel is already initialized, success is reported here.
                        // Otherwise ylCsdkInit starts init, or does nothing if init is already
                        // running, and authSuccess or authFail delivers the result later.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isYLSdkInit()) {
                                    if (mAuthorizeCallBack != null) {
                                        mAuthorizeCallBack.onSuccess();
                                        mAuthorizeCallBack = null;
                                    }
                                } else {
                                    ylCsdkInit(mActivity);
                                }
                            }
                        });
                    }


                    // After 1200 ms on the main looper, the Activity given to initSdk is finished
                    // if another Activity has since become mActivity and it is not yet destroyed.
                    // A separate launch Activity is thus closed once the game Activity has called
                    // in.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mActivity != null &&
                                    authActivity != mActivity &&
                                    !authActivity.isDestroyed()) {
                                authActivity.finish();
                            }
                        }
                    }, 1200);
                }
            });

        } catch (Exception e) {
            // Reached when parsing or storing fails. The notice request is never registered then,
            // so no channel init starts from this call.
            e.printStackTrace();
            YLSdkInit = false;
            authCallBack.onFail(-1, "数据初始化异常");
        }

        LogUtil.i("initSdk:" + authActivity.getClass().getName());
    }

    /**
     * 渠道初始化方法（必接）
     *
     * @param activity 入口Activity
     */
    private static void ylCsdkInit(final Activity activity) {
        // Only the first call builds the callback set and starts init; every later call returns
        // here, even after a failed init.
        if (mCallBackAll != null) {
            return;
        }

        Log.i(LogUtil.TAG,"init log from csdkInit - 2020202020");

        LogUtil.initLog(activity);//log 初始化
        // The channel reports init, login, pay, exit, logout and switch events through this single
        // object, and each event is mapped onto the game's matching callback.
        mCallBackAll = new CallBackAll() {
            @Override
            public void authSuccess() {
                // YLSdkInit and the authorize success are set before ChannelSdkInit becomes 2, and
                // any pending login starts only after that.
                LogUtil.i("渠道初始化成功");
                YLSdkInit = true;
                if (mAuthorizeCallBack != null) {
                    mAuthorizeCallBack.onSuccess();
                    mAuthorizeCallBack = null;
                }
                ChannelSdkInit = 2;
                //自动登录
                if (isAutoLogin) {
                    ylCsdkLogin(activity);
                }

                //接触阻塞，重新登陆
                if (ChannelSdkLogin == 1) {
                    ChannelSdkLogin = 2;
                    LogUtil.i("渠道初始化成功，渠道登录接触阻塞状态，进入登陆中，并继续登录");
                    ylCsdkLogin(activity);
                }
            }

            @Override
            public void authFail(int code, final String errorMsg) {
                LogUtil.i("渠道初始化失败:" + errorMsg);
                // The authorize callback is not cleared here, so a later successful init, for
                // example one started by a login retry, can still deliver onSuccess.
                YLSdkInit = false;
                if (mAuthorizeCallBack != null) {
                    mAuthorizeCallBack.onFail(-1, errorMsg);
                }
                ChannelSdkInit = 3;

                //接触阻塞，但是渠道初始化失败
                if (mLoginCallBack != null && ChannelSdkLogin == 1) {
                    LogUtil.e("fail:渠道登录失败:渠道未初始化成功无法登录");
                    ChannelSdkLogin = 4;
                    mLoginCallBack.loginFaild(0, "fail:渠道登录失败:渠道未初始化成功无法登录");
                }
            }

            @Override
            public void loginSuccess(Object object) {
                // The channel must pass a CsdkLoginBean here; any other type causes a
                // ClassCastException in the cast.
                ChannelSdkLogin = 3;
                loginForResultSuccess((CsdkLoginBean) object,activity);
            }

            @Override
            public void loginFaild(int code, String errorMsg) {
                LogUtil.i("登录失败:code=" + code + ";errorMsg=" + errorMsg);
                // The game callback always gets code 0; the channel's own code appears only in the
                // log.
                ChannelSdkLogin = 4;
                if (mLoginCallBack != null) {
                    mLoginCallBack.loginFaild(0, "fail:渠道登录失败：" + errorMsg);
                }
            }

            @Override
            public void loginCancel() {
                LogUtil.i("取消登录");
                // State goes back to 0, so the next login request starts a fresh channel login.
                ChannelSdkLogin = 0;
                if (mLoginCallBack != null) {
                    mLoginCallBack.loginCancel();
                }
            }

            @Override
            public void payChecking() {
                LogUtil.i("支付结果检测中");
                // Pay, exit, logout and switch events from the channel are forwarded only while
                // the game callback is set; otherwise they are only logged.
                if (mPayCallBack != null) {
                    mPayCallBack.payChecking();
                }
            }

            @Override
            public void paySuccess(String message) {
                LogUtil.i("支付成功");
                if (mPayCallBack != null) {
                    // The channel's message is replaced with the fixed text "success".
                    mPayCallBack.paySuccess("success");
                }
            }

            @Override
            public void payFail(int code, String errorMsg) {
                LogUtil.i("支付失败:" + errorMsg);
                if (mPayCallBack != null) {
                    // The channel's code is replaced with 0 and the message gets a prefix.
                    mPayCallBack.payFail(0, "fail:渠道支付失败:" + errorMsg);
                }
            }

            @Override
            public void payCancel() {
                LogUtil.i("取消支付");
                if (mPayCallBack != null) {
                    mPayCallBack.payCancel();
                }
            }

            @Override
            public void exit() {
                LogUtil.i("退出应用");
                if (mExitCallBack != null) {
                    // This path only notifies the game; unlike the exit ActionCallBack in
                    // ylCsdkExit, it clears no user data and does not call exitSDK.
                    mExitCallBack.exitSuccess();
                }
            }

            @Override
            public void exitCancel() {
                LogUtil.i("取消退出应用");
                if (mExitCallBack != null) {
                    mExitCallBack.exitCancel();
                }
            }

            @Override
            public void exitFail(int code, String errorMsg) {
                LogUtil.i("退出应用失败:code=" + code + ";errorMsg=" + errorMsg);
                if (mExitCallBack != null) {
                    // Unlike the pay and login failures, the channel's code and message reach the
                    // game unchanged.
                    mExitCallBack.exitFail(code, errorMsg);
                }

            }

            @Override
            public void logoutSuccess() {
                LogUtil.i("账号注销成功");
                // State reset, float view close and local user data clearing all happen only when
                // a logout callback is set; without one the event changes nothing.
                if (mLogoutCallBack != null) {
                    ChannelSdkLogin = 0;
                    closeFloatView(activity);
                    UserHelper.clearUserMsg();//清除用户数据
                    UserHelper.clearServerUserMsg();//清除用户数据
                    mLogoutCallBack.logoutSuccess();//通知CP
                }
            }

            @Override
            public void logoutFaild(int code, String errorMsg) {
                LogUtil.i("账号注销失败:code=" + code + ";errorMsg=" + errorMsg);
                if (mLogoutCallBack != null) {
                    // The channel's code is replaced with 0 and the message gets a prefix.
                    mLogoutCallBack.logoutFaild(0, "fail:渠道注销失败:" + errorMsg);
                }
            }

            @Override
            public void logoutCancel() {
                LogUtil.i("取消账号注册");
                if (mLogoutCallBack != null) {
                    mLogoutCallBack.logoutCancel();
                }
            }

            @Override
            public void switchAccountSuccess() {
                LogUtil.i("账号切换成功");
                // Same clearing steps as logoutSuccess, ending in switchAccountSuccess instead.
                if (mLogoutCallBack != null) {
                    ChannelSdkLogin = 0;
                    closeFloatView(activity);
                    UserHelper.clearUserMsg();//清除用户数据
                    UserHelper.clearServerUserMsg();//清除用户数据
                    mLogoutCallBack.switchAccountSuccess();//通知CP
                }
            }

            @Override
            public void switchAccountFaild(int code, String errorMsg) {
                LogUtil.i("账号切换失败:code=" + code + ";errorMsg=" + errorMsg);
                if (mLogoutCallBack != null) {
                    // Failure is reported with code 0 and a prefixed message; local user data is
                    // kept.
                    mLogoutCallBack.switchAccountFaild(0, "fail：渠道账号切换失败:" + errorMsg);
                }
            }

            @Override
            public void switchAccountCancel() {
                LogUtil.i("取消切换注册");
                if (mLogoutCallBack != null) {
                    mLogoutCallBack.switchAccountCancel();
                }
            }

        };

        LogUtil.i("开始渠道初始化");

        // Also set here, so that a game which starts init through initSdk alone can still pass the
        // haveOnCreate check in ylCsdkLogin.
        haveOnCreate = true;

        // In the deferred case, authFail runs synchronously, so the game's authorize callback gets
        // onFail and the state becomes 3; the first login request then calls csdkInit.
        if (!isPutOffChannelInit) {
            ChannelSdkInit = 1;
            CsdkInstance().csdkInit(activity, mCallBackAll);
        } else {
            ChannelSdkInit = 3;
            mCallBackAll.authFail(-1, "延后初始化");
        }
    }

    /**
     * Turns a successful channel login into a login on this SDK's server through SimpleLoginCtol,
     * first fetching a user id from the server when the channel bean asks for one.
     */
    private static void loginForResultSuccess(final CsdkLoginBean bean, final Activity activity) {
        // From here on, onPause, onStop and onDestroy are forwarded again before channel init,
        // whatever the asset configuration set.
        isActionLifeMethodBeforeLogin = true;
        final String loginTimeLongStr;
        // A missing or empty login time is replaced with the current epoch milliseconds as decimal
        // text.
        if (!TextUtils.isEmpty(bean.getLogintime())) {
            loginTimeLongStr = bean.getLogintime();
        } else {
            loginTimeLongStr = String.valueOf(System.currentTimeMillis());
        }
        // The bean's getUidMsg is sent to BeforeLoginControl, and the id it returns is used
        // instead of the channel's open id.
        if (bean.isNeedGetUid()) {
            LogUtil.i("渠道登陆成功，准备获取UID:" + bean.toString());
            new BeforeLoginControl(activity)
                    .requestBeforeLogin(bean.getGetUidMsg(), new ActionCallBack() {
                        @Override
                        public void onActionResult(int action, Object object) {
                            // Only a result of 1 goes on to log in; any other result is logged and
                            // reported to the login callback as a failure.
                            if (action == 1) {
                                BeforeLoginInfoBean beforeLoginInfoBean = (BeforeLoginInfoBean) object;
                                // A success with a null payload is still reported as a failed uid
                                // lookup.
                                if (beforeLoginInfoBean == null) {
                                    mLoginCallBack.loginFaild(-1, "渠道UID获取失败！");
                                    return;
                                }
                                // Server user info is stored before SimpleLoginCtol runs, so
                                // UserHelper already holds it when that login reports back.
                                UserHelper.setServerUserInfo(beforeLoginInfoBean);
                                // getUserId is preferred and getUid is the fallback. If both are
                                // null, a toast is shown and the login goes ahead with a null id.
                                String getUid = beforeLoginInfoBean.getUserId();
                                if (getUid == null) {
                                    if (beforeLoginInfoBean.getUid() != null) {
                                        getUid = beforeLoginInfoBean.getUid();
                                    }
                                }
                                if (getUid == null) {
                                    Toast.makeText(activity, "uid is null", Toast.LENGTH_SHORT).show();
                                }
                                LogUtil.i("获取UID成功3:userId=" + getUid);
                                new SimpleLoginCtol(activity, mLoginCallBack)
                                        .login(getUid, bean.getToken(), loginTimeLongStr);
                            } else {
                                LogUtil.e("渠道UID获取失败:" + object);
                                mLoginCallBack.loginFaild(-1, "渠道UID获取失败！");
                            }
                        }
                    });
        } else {
            LogUtil.i("渠道登陆成功，准备聚合登录:" + bean.toString());
            // The string concatenation turns a null open id into the text "null" rather than
            // passing null.
            new SimpleLoginCtol(activity, mLoginCallBack)
                    .login("" + bean.getOpenId(), bean.getToken(), loginTimeLongStr);
        }
    }

    /**
     * 渠道退出方法
     *
     * @param activity 界面
     */
    private static void ylCsdkExit(final Activity activity) {
        Utils.darkSwitchMenuOfLog(activity);
        // Without an exit callback no channel exit is attempted, because its result would have
        // nowhere to go.
        if (mExitCallBack == null) {
            Toast.makeText(activity, "请先设置退出回调！", Toast.LENGTH_SHORT).show();
        } else {
            LogUtil.i("开始退出");
            CsdkInstance().csdkExit(activity, new ActionCallBack() {
                @Override
                public void onActionResult(int action, Object object) {
                    // Action 5 asks this SDK to show its own exit dialog, which reports to the
                    // exit callback. If the Activity is already destroyed, the code falls through,
                    // and since 5 is not 1, nothing happens.
                    if (action == 5) {
                        if (activity != null && !activity.isDestroyed()) {
                            DialogManager.getInstance().showExitDialog(activity, mExitCallBack);
                            return;
                        }
                    }
                    // On confirmed exit, user data is cleared and exitSDK runs before the game is
                    // told, so the game sees a finished shutdown. Other action codes are ignored
                    // here.
                    if (action == 1) {
                        UserHelper.clearUserMsg();//清除用户数据
                        UserHelper.clearServerUserMsg();//清除用户数据
                        exitSDK(activity);//通知释放所有资源
                        mExitCallBack.exitSuccess();//通知CP退出成功
                    }
                }
            });
        }
    }

    /**
     * 触发渠道登录方法
     *
     * @param activity 界面
     */
    private static void ylCsdkLogin(Activity activity) {
        // While init is running, the request is held in state 1 and returns before the other
        // checks; authSuccess retries it later.
        if (ChannelSdkInit == 1) {
            ChannelSdkLogin = 1;
            LogUtil.i("收到登录请求，但由于渠道未初始化成功，进入登录阻塞中，初始化成功后继续登录");
            return;
        }

        // These checks run in order: missing onCreate or login callback ends the attempt with a
        // toast, while missing onStart or onResume only logs.
        if (!haveOnCreate) {
            Toast.makeText(activity, "未检测到OnCreate接入！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!haveOnStart) {
            LogUtil.i("未检测到onStart接入");
        }

        if (!haveOnResume) {
            LogUtil.i("未检测到onResume接入");
        }

        if (mLoginCallBack == null) {
            Toast.makeText(activity, "请先设置登陆回调监听！", Toast.LENGTH_SHORT).show();
            return;
        }

        //判断渠道是否初始化失败，失败则重新初始化
        if (ChannelSdkInit == 3) {
            isAutoLogin = true;
            LogUtil.e("资源初始化失败，重新请求渠道初始化");
            ChannelSdkInit = 1;
            CsdkInstance().csdkInit(activity, mCallBackAll);//初始化
            return;
        }

        // With YLSdkInit false and no init ever started (state 0), nothing happens and no callback
        // is called.
        if (isYLSdkInit()) {
            isAutoLogin = false;
            LogUtil.i("开始渠道登录");
            ChannelSdkLogin = 2;
            // Action 1 is success and 2 is failure; any other code leaves ChannelSdkLogin at 2 and
            // tells the game nothing.
            CsdkInstance().csdkLogin(activity, new ActionCallBack() {
                @Override
                public void onActionResult(int action, Object object) {
                    if (action == 1) {
                        ChannelSdkLogin = 3;
                        loginForResultSuccess((CsdkLoginBean) object,activity);
                        return;
                    }
                    if (action == 2) {
                        LogUtil.i("渠道登录失败:" + object.toString());
                        ChannelSdkLogin = 4;
                        if (mLoginCallBack != null) {
                            mLoginCallBack.loginFaild(0, "fail:渠道登录失败:" + object.toString());
                        }
                    }
                }
            });
        }
    }

    /**
     * 返回交互
     */
    public static void onBackPressed(Activity activity) {
        mActivity = changeActivity(activity);
        // Back presses go to the channel only after init has succeeded; before that they are only
        // logged.
        if (mActivity != null && ChannelSdkInit == 2) {
            LogUtil.i("----  lifeMethod onBackPressed  ----");
            CsdkInstance().csdkOnBackPressed(mActivity);
        } else {
            LogUtil.i("----  lifeMethod onBackPressed activity is null ----" + "ChannelSdkInit:" + ChannelSdkInit);
        }
    }

    /**
     * 权限申请结果回调
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Permission results, new intents, configuration changes and activity results are
        // forwarded in any init state; only a null Activity is skipped.
        mActivity = changeActivity(activity);
        if (mActivity != null) {
            LogUtil.i("----  lifeMethod onRequestPermissionsResult  ----");
            CsdkInstance().csdkOnRequestPermissionsResult(mActivity, requestCode, permissions, grantResults);
        } else {
            LogUtil.i("----  lifeMethod onRequestPermissionsResult activity is null ----");
        }
    }

    /**
     * Activity的onNewIntent
     */
    public static void onNewIntent(Activity activity, Intent intent) {
        mActivity = changeActivity(activity);
        if (mActivity != null) {
            LogUtil.i("----  lifeMethod onNewIntent  ----");
            CsdkInstance().csdkOnNewIntent(mActivity, intent);
        } else {
            LogUtil.i("----  lifeMethod onNewIntent activity is null ----");
        }
    }

    /**
     * 屏幕方向改变回调
     */
    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        mActivity = changeActivity(activity);
        if (mActivity != null) {
            LogUtil.i("----  lifeMethod onConfigurationChanged  ----");
            CsdkInstance().csdkOnConfigurationChanged(mActivity, newConfig);
        } else {
            LogUtil.i("----  lifeMethod onConfigurationChanged activity is null ----");
        }
    }

    /**
     * Activity的onActivityResult
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The assignment inside the condition updates mActivity even when the argument is null.
        if ((mActivity = changeActivity(activity)) != null) {
            LogUtil.i("----  lifeMethod onActivityResult  ----");
            CsdkInstance().csdkOnActivityResult(mActivity, requestCode, resultCode, data);
        } else {
            LogUtil.i("----  lifeMethod onActivityResult activity is null ----");
        }
    }

    /**
     * 获取客户端渠道附加数据
     *
     * @param paramsObject 参数
     * @return 渠道附加数据
     */
    public static JSONObject setChannelParams(JSONObject paramsObject) {
        // The returned object comes from the channel; this class neither reads nor changes it.
        return CsdkInstance().setChannelParams(paramsObject);
    }

    /**
     * AppOnpause
     */
    public static void onPause(Activity activity) {
        mActivity = changeActivity(activity);
        // Both tables are built together, so checking that both are null is enough to tell they
        // have never been built.
        if (mBeforeInitList == null && mAfterInitList == null) {
            activityLifeMethodActList();//进行生命周期方法注册
        }
        // Choosing the table by init state lets a caller turn off forwarding of a lifecycle call
        // for only one of the two phases.
        if (ChannelSdkInit == 2) {
            // After channel init only the after-table is consulted. Before it, onPause, onStop and
            // onDestroy also need isActionLifeMethodBeforeLogin. The maps are public and read by
            // auto-unboxing, so each key must stay present: a missing key yields null and throws.
            // Setting a value to false suppresses forwarding.
            if (mActivity != null && mAfterInitList.get("onPause")) {
                LogUtil.i("----  lifeMethod onPause  ----");
                // The float view is closed before the channel's pause, and onResume shows it again
                // before the channel's resume.
                closeFloatView(mActivity);
                CsdkInstance().csdkOnPause(mActivity);
            } else {
                LogUtil.i("---- act lifeMethod onPause fail:" + ChannelSdkInit + "-" + mActivity + "-" + mBeforeInitList.get("onPause") + "-" + isActionLifeMethodBeforeLogin);
            }
        } else {
            if (mActivity != null && mBeforeInitList.get("onPause") && isActionLifeMethodBeforeLogin) {
                LogUtil.i("----  lifeMethod onPause  ----");
                closeFloatView(mActivity);
                CsdkInstance().csdkOnPause(mActivity);
            } else {
                LogUtil.i("---- act lifeMethod onPause fail:" + ChannelSdkInit + "-" + mActivity + "-" + mBeforeInitList.get("onPause") + "-" + isActionLifeMethodBeforeLogin);
            }
        }
    }

    /**
     * AppOnstop
     */
    public static void onStop(Activity activity) {
        mActivity = changeActivity(activity);
        if (mBeforeInitList == null && mAfterInitList == null) {
            activityLifeMethodActList();//进行生命周期方法注册
        }
        // Same gating as onPause: the after table alone once init has succeeded, and before that
        // the before table plus isActionLifeMethodBeforeLogin.
        if (ChannelSdkInit == 2) {
            if (mActivity != null && mAfterInitList.get("onStop")) {
                LogUtil.i("----  lifeMethod onStop  ----");
                CsdkInstance().csdkOnStop(mActivity);
            } else {
                LogUtil.i("---- act lifeMethod onStop fail:" + ChannelSdkInit + "-" + mActivity + "-" + mBeforeInitList.get("onStop") + "-" + isActionLifeMethodBeforeLogin);
            }
        } else {
            if (mActivity != null && mBeforeInitList.get("onStop") && isActionLifeMethodBeforeLogin) {
                LogUtil.i("----  lifeMethod onStop  ----");
                CsdkInstance().csdkOnStop(mActivity);
            } else {
                LogUtil.i("---- act lifeMethod onStop fail:" + ChannelSdkInit + "-" + mActivity + "-" + mBeforeInitList.get("onStop") + "-" + isActionLifeMethodBeforeLogin);
            }
        }

    }


    /**
     * AppOnResume
     */
    public static void onResume(Activity activity) {
        mActivity = changeActivity(activity);
        // Marked before any gating, so the check in ylCsdkLogin counts onResume as wired even when
        // this call is not forwarded.
        haveOnResume = true;
        if (mBeforeInitList == null && mAfterInitList == null) {
            activityLifeMethodActList();//进行生命周期方法注册
        }
        if (ChannelSdkInit == 2) {
            if (mActivity != null && mAfterInitList.get("onResume")) {
                LogUtil.i("----  lifeMethod onResume  ----");
                showFloatView(mActivity);
                CsdkInstance().csdkOnResume(mActivity);
            } else {
                LogUtil.i("---- act lifeMethod onResume fail:" + ChannelSdkInit + "-" + mActivity + "-" + mBeforeInitList.get("onResume"));

            }
        } else {
            // Unlike pause, stop and destroy, resume, start and restart ignore
            // isActionLifeMethodBeforeLogin before channel init.
            if (mActivity != null && mBeforeInitList.get("onResume")) {
                LogUtil.i("----  lifeMethod onResume  ----");
                showFloatView(mActivity);
                CsdkInstance().csdkOnResume(mActivity);
            } else {
                LogUtil.i("---- act lifeMethod onResume fail:" + ChannelSdkInit + "-" + mActivity + "-" + mBeforeInitList.get("onResume"));
            }
        }
    }

    /**
     * AppOnStart
     */
    public static void onStart(Activity activity) {
        // Marked first for the same reason as haveOnResume in onResume.
        haveOnStart = true;
        mActivity = changeActivity(activity);
        if (mBeforeInitList == null && mAfterInitList == null) {
            activityLifeMethodActList();//进行生命周期方法注册
        }
        if (ChannelSdkInit == 2) {
            if (mActivity != null && mAfterInitList.get("onStart")) {
                LogUtil.i("----  lifeMethod onStart  ----");
                CsdkInstance().csdkOnStart(mActivity);
            } else {
                LogUtil.i("---- act lifeMethod onStart fail:" + ChannelSdkInit + "-" + mActivity + "-" + mBeforeInitList.get("onStart"));
            }
        } else {
            if (mActivity != null && mBeforeInitList.get("onStart")) {
                LogUtil.i("----  lifeMethod onStart  ----");
                CsdkInstance().csdkOnStart(mActivity);
            } else {
                LogUtil.i("---- act lifeMethod onStart fail:" + ChannelSdkInit + "-" + mActivity + "-" + mBeforeInitList.get("onStart"));
            }
        }
    }

    /**
     * AppOnRestart
     */
    public static void onRestart(Activity activity) {
        mActivity = changeActivity(activity);
        if (mBeforeInitList == null && mAfterInitList == null) {
            activityLifeMethodActList();//进行生命周期方法注册
        }
        // Same gating as onStart: the table alone decides, and isActionLifeMethodBeforeLogin plays
        // no part.
        if (ChannelSdkInit == 2) {
            if (mActivity != null && mAfterInitList.get("onRestart")) {
                LogUtil.i("----  lifeMethod onRestart  ----");
                CsdkInstance().csdkOnRestart(mActivity);
            } else {
                LogUtil.i("---- act lifeMethod onRestart fail:" + ChannelSdkInit + "-" + mActivity + "-" + mBeforeInitList.get("onRestart"));
            }
        } else {
            if (mActivity != null && mBeforeInitList.get("onRestart")) {
                LogUtil.i("----  lifeMethod onRestart  ----");
                CsdkInstance().csdkOnRestart(mActivity);
            } else {
                LogUtil.i("---- act lifeMethod onRestart fail:" + ChannelSdkInit + "-" + mActivity + "-" + mBeforeInitList.get("onRestart"));
            }
        }


    }

    /**
     * AppOnDestroy
     */
    public static void onDestroy(Activity activity) {
        mActivity = changeActivity(activity);
        if (mBeforeInitList == null && mAfterInitList == null) {
            activityLifeMethodActList();//进行生命周期方法注册
        }
        // Same three-way gate as onPause and onStop before init: the table entry, a non-null
        // Activity and isActionLifeMethodBeforeLogin.
        if (ChannelSdkInit == 2) {
            if (mActivity != null && mAfterInitList.get("onDestroy")) {
                LogUtil.i("----  lifeMethod onDestroy  ----");
                CsdkInstance().csdkOnDestroy(mActivity);
            } else {
                LogUtil.i("---- act lifeMethod onDestroy fail:" + ChannelSdkInit + "-" + mActivity + "-" + mBeforeInitList.get("onDestroy") + "-" + isActionLifeMethodBeforeLogin);
            }
        } else {
            if (mActivity != null && mBeforeInitList.get("onDestroy") && isActionLifeMethodBeforeLogin) {
                LogUtil.i("----  lifeMethod onDestroy  ----");
                CsdkInstance().csdkOnDestroy(mActivity);
            } else {
                LogUtil.i("---- act lifeMethod onDestroy fail:" + ChannelSdkInit + "-" + mActivity + "-" + mBeforeInitList.get("onDestroy") + "-" + isActionLifeMethodBeforeLogin);
            }
        }

    }


    /**
     * 检测登录验证是否合法
     *
     * @param context 界面
     * @param token   登录令牌
     */
    public static void checkLogin(final Context context, String token) {
        // Uses the PID stored by initSdk. The result is only logged and shown as a toast; no login
        // state changes.
        new CheckLoginControl(context).checkLogin(CsdkContants.PID, token, new ActionCallBack() {
            @Override
            public void onActionResult(int action, Object object) {
                if (action != 1) {
                    LogUtil.e("登录验证失败！-->" + object);
                    if (context != null) {
                        Toast.makeText(context, "登录验证失败！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    LogUtil.e("登录验证成功！");
                    if (context != null) {
                        Toast.makeText(context, "登录验证成功！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    /**
     * 设置退出回调
     *
     * @param exitCallBack 退出回调
     */
    public static void setExitCallBack(ExitCallBack exitCallBack) {
        // Replaces any earlier callback; passing null turns off exit callbacks and makes
        // ylCsdkExit refuse to run.
        mExitCallBack = exitCallBack;
    }

    /**
     * 设置登录回调
     *
     * @param loginCallBack 登录回调
     */
    public static void setLoginCallBack(LoginCallBack loginCallBack) {
        // Replaces any earlier callback; with null, ylCsdkLogin refuses new logins.
        mLoginCallBack = loginCallBack;
    }

    /**
     * 设置注销回调
     *
     * @param logoutCallBack 注销回调
     */
    public static void setLogoutCallBack(LogoutCallBack logoutCallBack) {
        // Covers both logout and account switching; with null, both refuse to run and channel
        // events are dropped.
        mLogoutCallBack = logoutCallBack;
    }

    /**
     * 游戏登录登陆请求
     */
    public static void checkAndLogin(Activity activity) {
        mActivity = changeActivity(activity);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The notice is shown only when showWhere is 0 and it has not been shown before;
                // in every other case the login starts at once.
                NoticeBean noticeBean = UserHelper.getNoticeBean();//获取公告数据
                if (noticeBean != null && noticeBean.getShowWhere() == 0 && !noticeHasShow) {
                    // Set before the Activity check, so if the Activity is already destroyed,
                    // neither the notice nor the login happens on this call.
                    noticeHasShow = true;
                    if (mActivity != null && !mActivity.isDestroyed()) {
                        DialogManager.getInstance().showNoticeDialog(mActivity, noticeBean, new ActionCallBack() {
                            @Override
                            public void onActionResult(int action, Object object) {
                                // The login continues only when the dialog returns action 1; any
                                // other result leaves the player logged out.
                                if (action == 1) {
                                    LogUtil.i("checkAndLogin:222" + mActivity.toString());
                                    ylCsdkLogin(mActivity);
                                }
                            }
                        });
                    }
                } else {
                    LogUtil.i("checkAndLogin:111" + mActivity.getClass().getName());
                    ylCsdkLogin(mActivity);
                }
            }
        });
    }

    /**
     * 游戏账号切换登陆请求
     */
    public static void switchAccount(Activity activity) {
        // The switch runs on the UI thread with whichever Activity mActivity holds when the task
        // runs.
        mActivity = changeActivity(activity);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("switchAccount:" + mActivity.getClass().getName());
                ylCsdkSwitch(mActivity);
            }
        });
    }

    /**
     * 游戏账号登出请求
     */
    public static void logout(Activity activity) {
        // Runs the same way as switchAccount and goes to ylCsdkLogout.
        mActivity = changeActivity(activity);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("logout:" + mActivity.getClass().getName());
                ylCsdkLogout(mActivity);
            }
        });
    }

    /**
     * 渠道账号切换方法
     *
     * @param activity 界面
     */
    private static void ylCsdkSwitch(final Activity activity) {
        // The switch needs a logout callback and a logged-in user; each missing one ends the call
        // with a toast.
        if (mLogoutCallBack == null) {
            Toast.makeText(activity, "请先设置注销回调！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!UserHelper.isLogin()) {
            Toast.makeText(activity, "请先登录！", Toast.LENGTH_SHORT).show();
            return;
        }

        // The configured bypass does the same clearing as a channel-confirmed switch, but
        // synchronously and without asking the channel.
        if (isIgnoreChannelLogoutInf) {
            LogUtil.i("账号切换成功-不经过渠道");
            ChannelSdkLogin = 0;
            closeFloatView(activity);
            UserHelper.clearUserMsg();//清除用户数据
            UserHelper.clearServerUserMsg();//清除用户数据
            mLogoutCallBack.switchAccountSuccess();
            return;
        }

        LogUtil.i("开始渠道切换账号");
        CsdkInstance().csdkSwitchAccount(activity, new ActionCallBack() {
            @Override
            public void onActionResult(int action, Object object) {
                // Actions 1, 2 and 3 map to success, failure and cancel; each is acted on only if
                // the logout callback is still set when the reply arrives.
                if (action == 1 && mLogoutCallBack != null) {
                    LogUtil.i("账号切换成功-经过渠道");
                    ChannelSdkLogin = 0;
                    closeFloatView(activity);
                    UserHelper.clearUserMsg();//清除用户数据
                    UserHelper.clearServerUserMsg();//清除用户数据
                    mLogoutCallBack.switchAccountSuccess();
                } else if (action == 2 && mLogoutCallBack != null) {
                    LogUtil.i("账号切换失败:" + object.toString());
                    mLogoutCallBack.switchAccountFaild(0, "fail:渠道账号切换失败:" + object.toString());
                } else if (action == 3 && mLogoutCallBack != null) {
                    LogUtil.i("取消切换注销");
                    mLogoutCallBack.switchAccountCancel();
                }
            }
        });
    }

    /**
     * 渠道注销方法
     *
     * @param activity 界面
     */
    private static void ylCsdkLogout(final Activity activity) {
        // Same preconditions as ylCsdkSwitch, each ending with a toast.
        if (mLogoutCallBack == null) {
            Toast.makeText(activity, "请先设置注销回调！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!UserHelper.isLogin()) {
            Toast.makeText(activity, "请先登录！", Toast.LENGTH_SHORT).show();
            return;
        }

        // Bypass path, matching the one in ylCsdkSwitch but ending in logoutSuccess.
        if (isIgnoreChannelLogoutInf) {
            LogUtil.i("账号注销成功-不经过渠道");
            ChannelSdkLogin = 0;
            closeFloatView(activity);
            UserHelper.clearUserMsg();//清除用户数据
            UserHelper.clearServerUserMsg();//清除用户数据
            mLogoutCallBack.logoutSuccess();
            return;
        }

        LogUtil.i("开始渠道账号注销");
        CsdkInstance().csdkLogout(activity, new ActionCallBack() {
            @Override
            public void onActionResult(int action, Object object) {
                // Same action mapping as the switch: 1 clears user data and reports success, 2
                // reports failure, 3 reports cancel.
                if (action == 1 && mLogoutCallBack != null) {
                    LogUtil.i("账号注销成功-经过渠道");
                    ChannelSdkLogin = 0;
                    closeFloatView(activity);
                    UserHelper.clearUserMsg();//清除用户数据
                    UserHelper.clearServerUserMsg();//清除用户数据
                    mLogoutCallBack.logoutSuccess();
                } else if (action == 2 && mLogoutCallBack != null) {
                    LogUtil.i("账号注销失败:" + object.toString());
                    mLogoutCallBack.logoutFaild(0, "fail:渠道注销失败:" + object.toString());
                } else if (action == 3 && mLogoutCallBack != null) {
                    LogUtil.i("取消账号注销");
                    mLogoutCallBack.logoutCancel();
                }
            }
        });
    }

    /**
     * 游戏退出请求
     */
    public static void exit(Activity activity) {
        // Runs on the UI thread, where ylCsdkExit may show toasts or dialogs.
        mActivity = changeActivity(activity);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("exit:" + mActivity.getClass().getName());
                ylCsdkExit(mActivity);
            }
        });
    }

    /**
     * The order and callback are captured for the UI thread task; the Activity is read from
     * mActivity when the task runs.
     */
    public static void pay(Activity activity, final PayOrderInfoBean ylPayInfo, final PayCallBack callBack) {
        mActivity = changeActivity(activity);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("pay:" + mActivity.getClass().getName());
                ylCsdkPay(mActivity, ylPayInfo, callBack);
            }
        });
    }

    /**
     * 游戏角色信息采集请求
     */
    public static void upRoleMsg(Activity activity, RoleInfoBean bean) {
        // The bean is captured by the task, and the upload uses it as it stands when the task
        // runs.
        mActivity = changeActivity(activity);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("upRoleMsg:" + mActivity.getClass().getName());
                ylCsdkUpRoleMsg(mActivity, bean);
            }
        });
    }

    /**
     * 渠道角色信息采集方法
     *
     * @param context 界面
     */
    private static void ylCsdkUpRoleMsg(Activity context, RoleInfoBean bean) {
        // Without a logged-in user, neither the server nor the channel receives the role data.
        if (!UserHelper.isLogin()) {
            Toast.makeText(context, "请先登录！", Toast.LENGTH_LONG).show();
            return;
        }

        // The role is sent both to this SDK's server and to the channel, at the same time and
        // without either waiting for the other; both results are only logged.
        DeepSubmitRoleControl ctl = new DeepSubmitRoleControl(context);
        String userName = UserHelper.getUserInfo().getUsername();
        String level = bean.getRole_level() + "";
        String roleId = bean.getRole_id();
        String roleName = bean.getRole_name();
        String serverNum = bean.getServer_id();
        String serverName = bean.getServer_name();
        ctl.submitRole(userName, level, roleId, roleName, serverNum, serverName, new ActionCallBack() {
            @Override
            public void onActionResult(int action, Object object) {
                if (action == 1) {
                    LogUtil.i("示例平台角色信息采集成功");
                } else if (action == 2) {
                    LogUtil.i("示例平台角色信息采集失败");
                }

            }
        });

        LogUtil.i("开始渠道信息采集;\n" + bean.toString());
        CsdkInstance().csdkUpRoleMsg(context, bean, new ActionCallBack() {
            @Override
            public void onActionResult(int action, Object object) {
                if (action == 1) {
                    LogUtil.i("渠道信息采集成功");
                } else if (action == 2) {
                    LogUtil.i("渠道信息采集失败:" + object.toString());
                }

            }
        });
    }

    /**
     * 渠道支付方法
     *
     * @param activity 界面
     */
    private static void ylCsdkPay(final Activity activity, final PayOrderInfoBean ylPayInfo, final PayCallBack callBack) {
        // Stored before the login check, so later CallBackAll pay events go to this callback even
        // if this request is turned down.
        mPayCallBack = callBack;
        if (!UserHelper.isLogin()) {
            Toast.makeText(activity, "请先登录！", Toast.LENGTH_SHORT).show();
            // Dismissed even on this early return, so a wait dialog left by an earlier request
            // does not stay on screen.
            DialogManager.getInstance().dismissWaitDialog();
            return;
        }

        // With a destroyed Activity, no wait dialog is shown, but the order is still created.
        if (activity != null && !activity.isDestroyed()) {
            DialogManager.getInstance().showWaitDialog(activity, "创建订单中...");
        } else {
            LogUtil.e("pay activity is destroyed !");
        }

        DeepCreateOrderControl ctl = new DeepCreateOrderControl(activity);

        // The order is created on the server first. Only on action 1 does the channel pay flow
        // start, with the DeepCreateResponse; its actions 1 to 4 map to success, failure, cancel
        // and checking.
        ctl.createOrder(ylPayInfo, new ActionCallBack() {
            @Override
            public void onActionResult(int action, Object object) {
                if (action == 1) {
                    DeepCreateResponse orderResponse = (DeepCreateResponse) object;
                    LogUtil.i(ylPayInfo.toString());
                    LogUtil.i("开始渠道支付;\n" + ylPayInfo.toString());
                    CsdkInstance().csdkPay(activity, ylPayInfo, orderResponse, new ActionCallBack() {
                        @Override
                        public void onActionResult(int action, Object object) {
                            if (mPayCallBack != null) {
                                if (action == 1) {
                                    LogUtil.i("支付成功");
                                    mPayCallBack.paySuccess("success");
                                } else if (action == 2) {
                                    LogUtil.i("支付失败:" + object.toString());
                                    mPayCallBack.payFail(0, "fail:渠道支付失败:" + object.toString());
                                } else if (action == 3) {
                                    LogUtil.i("支付取消");
                                    mPayCallBack.payCancel();
                                } else if (action == 4) {
                                    LogUtil.i("支付检测中");
                                    mPayCallBack.payChecking();
                                }
                            }
                        }
                    });
                } else {
                    // The failure payload must be a String message; when it is empty, a generic
                    // toast is shown instead, and the message still goes to payFail.
                    String message = (String) object;
                    if (TextUtils.isEmpty(message)) {
                        Toast.makeText(activity, "支付异常，请稍后重试！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }
                    LogUtil.e("pay onFailed:" + message);
                    mPayCallBack.payFail(0, message);
                }
                // Runs after both branches, once the channel pay call has been started rather than
                // when it finishes, so the wait dialog covers only order creation.
                DialogManager.getInstance().dismissWaitDialog();
            }
        });
    }

    /**
     * Returns its argument unchanged, so every null check on mActivity depends only on what the
     * caller passed in.
     */
    private static Activity changeActivity(Activity activity) {
        return activity;
    }

    /**
     * Returns its argument unchanged as well.
     */
    private static Application changeApplication(Application application) {
        return application;
    }
}
