/*
 * Adapts the IGPApi game SDK to the DefaultCsdkView channel interface. csdkInit reads APP_ID and
 * APP_KEY, obtains the IGPApi instance asynchronously, initializes it, and registers an observer
 * for logout and account switch raised by the SDK. Each later action (login, logout, switch, role
 * upload, pay, exit) needs that instance to have arrived; until then it shows a toast and returns.
 * Numeric SDK result codes are translated into calls on the CallBackAll stored at init, except
 * role upload, which reports through its per-call ActionCallBack. The lifecycle, float-view and
 * WeChat hooks are empty.
 */
package com.lanritra.libs_guopanwl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.Toast;

import com.lanritra.basicprj.bean.CsdkLoginBean;
import com.lanritra.basicprj.bean.PayOrderInfoBean;
import com.lanritra.basicprj.bean.RoleInfoBean;
import com.lanritra.basicprj.bean.response.DeepCreateResponse;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.callback.CallBackAll;
import com.lanritra.basicprj.base.DefaultCsdkView;
import com.lanritra.basicprj.utils.FileUtil;
import com.flamingo.sdk.access.Callback;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;

import org.json.JSONObject;

public class GuoPanWL_SDK extends DefaultCsdkView {
    private String TAG = "GuoPanWL_SDK";
    /**
     * APP_KEY and APP_ID are read in csdkInit and passed to initSdk; both stay null until csdkInit
     * runs.
     */
    private String APP_KEY;
    private String APP_ID;
    /**
     * Stored by csdkInit; all SDK results except the role upload are reported here, and each use
     * checks it for null first.
     */
    private CallBackAll mCallBackAll;
    /**
     * Set only inside the asynchronous getGPApiForMarshmellow callback, so it stays null until
     * that callback fires; every action method tests it and shows a toast instead of calling the
     * SDK while it is null.
     */
    private IGPApi mIGPApi;

    /**
     * Stores the callback before anything else so that the init and inner-event results, which
     * arrive asynchronously, have a receiver.
     */
    @Override
    public void csdkInit(final Activity mActivity, final CallBackAll callBackAll) {
        this.mCallBackAll = callBackAll;
        APP_KEY = FileUtil.getStrConfigFassets(mActivity, "APP_KEY");
        APP_ID = FileUtil.getStrConfigFassets(mActivity, "APP_ID");
        System.out.println("APP_ID=" + APP_ID);

        // mIGPApi is assigned in this callback rather than from a return value, so actions called
        // before it fires hit their null check.
        GPApiFactory.getGPApiForMarshmellow(mActivity, new Callback() {
            @Override
            public void onCallBack(IGPApi igpApi) {
                mIGPApi = igpApi;
                mIGPApi.initSdk(mActivity, APP_ID, APP_KEY, new IGPSDKInitObsv() {
                    @Override
                    public void onInitFinish(GPSDKInitResult initResult) {
                        Log.i(TAG, "GPSDKInitResult mInitErrCode: " + initResult.mInitErrCode);
                        // Only codes 0, 1 and 2 are handled; any other init code produces neither
                        // authSuccess nor authFail. Network error (1) and config error (2) both
                        // report authFail code 2 and differ only in the message.
                        switch (initResult.mInitErrCode) {
                            case 0:
                                if (mCallBackAll != null) {
                                    mCallBackAll.authSuccess();
                                }
                                break;
                            case 1:
                                if (mCallBackAll != null) {
                                    mCallBackAll.authFail(2, "初始化回调:初始化网络错误");
                                }
                                break;
                            case 2:
                                if (mCallBackAll != null) {
                                    mCallBackAll.authFail(2, "初始化回调:初始化配置错误");
                                }
                                break;
                        }

                    }
                });

                // Logout and account switch raised by the SDK are both reported as logoutSuccess,
                // so the caller sees a switch as a plain logout.
                mIGPApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {
                    @Override
                    public void onSdkLogout() {
                        Log.d(TAG, "onSdkLogout");
                        if (mCallBackAll != null) {
                            mCallBackAll.logoutSuccess();
                        }

                    }

                    @Override
                    public void onSdkSwitchAccount() {
                        Log.d(TAG, "onSdkSwitchAccount");
                        if (mCallBackAll != null) {
                            mCallBackAll.logoutSuccess();
                        }
                    }
                });

            }
        });

    }

    /**
     * Logs in with the application context; the mActionCallBack parameter is not used, and the
     * result goes to mCallBackAll.
     */
    @Override
    public void csdkLogin(final Activity mActivity, ActionCallBack mActionCallBack) {
        if (mIGPApi == null) {
            Toast.makeText(mActivity, "初始化失败,请联系客服", Toast.LENGTH_SHORT).show();
            return;
        }
        mIGPApi.login(mActivity.getApplicationContext(), new IGPUserObsv() {
            @Override
            public void onFinish(GPUserResult result) {
                // Only error codes 0 and 1 are mapped; any other code produces no login callback.
                switch (result.mErrCode) {
                    case 0:
                        CsdkLoginBean mCsdkLoginBean = new CsdkLoginBean();
                        mCsdkLoginBean.setToken(mIGPApi.getLoginToken());
                        // OpenId and UserId both take the login uin, so the bean carries the same
                        // value twice alongside the token.
                        mCsdkLoginBean.setOpenId(mIGPApi.getLoginUin());
                        mCsdkLoginBean.setUserId(mIGPApi.getLoginUin());
                        if (mCallBackAll != null) {
                            mCallBackAll.loginSuccess(mCsdkLoginBean);
                        }
                        break;
                    case 1:
                        if (mCallBackAll != null) {
                            mCallBackAll.loginFaild(2, "登录失败");
                        }
                        break;
                }

            }


        });

    }

    /**
     * Logs out of the SDK and reports logoutSuccess at once, without waiting for any SDK callback
     * and without starting a new login.
     */
    @Override
    public void csdkSwitchAccount(final Activity mActivity, ActionCallBack mActionCallBack) {
        if (mIGPApi == null) {
            Toast.makeText(mActivity, "初始化失败,请联系客服", Toast.LENGTH_SHORT).show();
            return;
        }
        mIGPApi.logout();
        if (mCallBackAll != null) {
            mCallBackAll.logoutSuccess();
        }
    }

    /**
     * Same steps as csdkSwitchAccount: SDK logout, then an immediate logoutSuccess.
     */
    @Override
    public void csdkLogout(final Activity mActivity, ActionCallBack mActionCallBack) {
        if (mIGPApi == null) {
            Toast.makeText(mActivity, "初始化失败,请联系客服", Toast.LENGTH_SHORT).show();
            return;
        }
        mIGPApi.logout();
        if (mCallBackAll != null) {
            mCallBackAll.logoutSuccess();
        }
    }

    /**
     * Builds the player info before the mIGPApi check, so roleInfoBean must be non-null even when
     * init has not finished; the result goes to the per-call mActionCallBack, not mCallBackAll.
     */
    @Override
    public void csdkUpRoleMsg(final Activity mActivity, RoleInfoBean roleInfoBean, final ActionCallBack mActionCallBack) {

        GPSDKPlayerInfo playerInfo = new GPSDKPlayerInfo();
        // Role level is turned into text with String.valueOf.
        playerInfo.mGameLevel = String.valueOf(roleInfoBean.getRole_level());
        playerInfo.mPlayerId = roleInfoBean.getRole_id();
        playerInfo.mPlayerNickName = roleInfoBean.getRole_name();
        playerInfo.mServerId = roleInfoBean.getServer_id();
        playerInfo.mServerName = roleInfoBean.getServer_name();
        playerInfo.mBalance = roleInfoBean.getRole_balence();

        // VIP level and party name are fixed values, not taken from the bean.
        playerInfo.mGameVipLevel = "0";
        playerInfo.mPartyName = "";

        // 角色事件类型映射为 SDK 的上报类型
        switch (roleInfoBean.getRole_type()) {
            // Maps role_type 1, 2, 3, 4 to mType 102, 100, 101, 103; for example role_type 3 gives
            // 101, and any value outside 1 to 4 falls back to 100, the same as type 2.
            case 1:
                playerInfo.mType = 102;
                break;
            case 2:
                playerInfo.mType = 100;

                break;
            case 3:
                playerInfo.mType = 101;
                break;
            case 4:
                playerInfo.mType = 103;
                break;
            default:
                playerInfo.mType = 100;
                break;
        }


        if (mIGPApi == null) {
            Toast.makeText(mActivity, "初始化失败,请联系客服", Toast.LENGTH_SHORT).show();
            return;
        }
        mIGPApi.uploadPlayerInfo(playerInfo, new IGPUploadPlayerInfoObsv() {
            @Override
            public void onUploadFinish(GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {
                Log.i(TAG, "GPUploadPlayerInfoResult uploadPlayerInfo: " + gpUploadPlayerInfoResult.mResultCode);

                // Result code 0 maps to onActionResult(1, "success"); any other code maps to
                // onActionResult(2, "err").
                if (gpUploadPlayerInfoResult.mResultCode == 0) {
                    if (mActionCallBack != null) {
                        mActionCallBack.onActionResult(1, "success");
                    }
                } else {
                    if (mActionCallBack != null) {
                        mActionCallBack.onActionResult(2, "err");
                    }
                }
            }

        });
    }

    /**
     * The order id comes from mCreateResponse and the other fields from payOrderInfoBean, both
     * read before the mIGPApi check, so neither may be null.
     */
    @Override
    public void csdkPay(final Activity mActivity, PayOrderInfoBean payOrderInfoBean, DeepCreateResponse mCreateResponse, ActionCallBack mActionCallBack) {

        GPSDKGamePayment payParam = new GPSDKGamePayment();

        payParam.mItemName = payOrderInfoBean.getProductName();// 道具的名称
        payParam.mPaymentDes = payOrderInfoBean.getProductDesc();//道具的描述(游戏内部的道具信息说明)
        payParam.mItemPrice = payOrderInfoBean.getAmount();// 道具的单价
        payParam.mItemCount = payOrderInfoBean.getProductSum();//要购买道具的个数
        payParam.mCurrentActivity = mActivity;//当前activity对象
        payParam.mSerialNumber = mCreateResponse.getOrderid();//游戏内部的交易流水号
        payParam.mItemId = payOrderInfoBean.getProductId();//道具的编号(游戏内部的道具编号)
        // The same order id fills both mSerialNumber and mReserved.
        payParam.mReserved = mCreateResponse.getOrderid();//游戏的扩展信息
        payParam.mPlayerId = payOrderInfoBean.getPlayerCode();//玩家ID
        payParam.mPlayerNickName = payOrderInfoBean.getPlayerName();//玩家昵称

        payParam.mServerId = payOrderInfoBean.getServerNum();//区域Id
        payParam.mServerName = payOrderInfoBean.getServerName();//区域名称
        payParam.mRate = payOrderInfoBean.getExchangeRate();//游戏内部购买费率(元宝换算比率)


        if (mIGPApi == null) {
            Toast.makeText(mActivity, "初始化失败,请联系客服", Toast.LENGTH_SHORT).show();
            return;
        }
        mIGPApi.buy(payParam, new IGPPayObsv() {
            @Override
            public void onPayFinish(GPPayResult result) {
                //支付执行之后，返回结果。需要在此回调进行处理。

                switch (result.mErrCode) {
                    // Every result code yields exactly one callback when mCallBackAll is set: 0 is
                    // success, 4 is cancel, 1000 gives payFail "pay err", and any other code gives
                    // payFail "未知错误"; both failures use code 2.
                    case 0:
                        if (mCallBackAll != null) {
                            mCallBackAll.paySuccess("购买成功");
                        }

                        //购买成功
                        break;
                    case 4:
                        if (mCallBackAll != null) {
                            mCallBackAll.payCancel();
                        }
                        //用户取消了购买
                        break;
                    case 1000:
                        if (mCallBackAll != null) {
                            mCallBackAll.payFail(2, "pay err");
                        }
                        break;
                    default:
                        if (mCallBackAll != null) {
                            mCallBackAll.payFail(2, "未知错误");
                        }
                        //未知错误
                        break;
                }

            }

        });
    }

    /**
     * The exit dialog result decides the outcome; codes other than 1, 6 and 7 trigger no callback.
     */
    @Override
    public void csdkExit(final Activity mActivity, ActionCallBack mActionCallBack) {
        if (mIGPApi == null) {
            Toast.makeText(mActivity, "初始化失败,请联系客服", Toast.LENGTH_SHORT).show();
            return;
        }
        mIGPApi.exit(new IGPExitObsv() {
            @Override
            public void onExitFinish(GPExitResult exitResult) {
                switch (exitResult.mResultCode) {
                    case 1:
                        //确认退出

                        if (mCallBackAll != null) {
                            mCallBackAll.exit();
                        }
                        // System.exit(0) ends the process right after mCallBackAll.exit() returns,
                        // so work that callback starts asynchronously may not finish.
                        System.exit(0);


                        break;
                    case 7:
                        //取消退出
                        if (mCallBackAll != null) {
                            mCallBackAll.exitCancel();
                        }
                        break;
                    case 6:
                        //调用退出弹框失败
                        if (mCallBackAll != null) {
                            // exitFail uses code 2, the same failure code used by authFail,
                            // loginFaild and payFail in this class.
                            mCallBackAll.exitFail(2, "调用退出弹框失败");
                        }
                        break;
                }

            }

        });
    }

    /**
     * Left empty; on a confirmed exit csdkExit has already ended the process.
     */
    @Override
    public void csdkExitFinish(Activity mActivity) {

    }

    /**
     * Showing and closing the float view both do nothing for this channel.
     */
    @Override
    public void csdkShowFloatView(Activity mActivity) {

    }

    @Override
    public void csdkCloseFloatView(Activity mActivity) {

    }

    /**
     * Returns the given JSON unchanged, adding no channel parameters.
     */
    @Override
    public JSONObject setChannelParams(JSONObject jsonObject) {

        return jsonObject;
    }

    /**
     * Only logs the application class name, at error level.
     */
    @Override
    public void csdkAppOnCreate(Application application) {
        Log.e("csdkAppOnCreate", application.getClass().getName());

    }


    /**
     * The activity lifecycle, result, permission and application hooks from here through
     * csdkOnAppConfigurationChanged all do nothing.
     */
    @Override
    public void csdkOnStart(Activity mActivity) {
    }

    @Override
    public void csdkOnResume(Activity mActivity) {

    }

    @Override
    public void csdkOnRestart(Activity mActivity) {

    }

    @Override
    public void csdkOnStop(Activity mActivity) {

    }

    @Override
    public void csdkOnActivityResult(Activity mActivity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void csdkOnRequestPermissionsResult(Activity mActivity, int requestCode, String[] permissions, int[] grantResults) {

    }


    @Override
    public void csdkOnNewIntent(Activity mActivity, Intent intent) {

    }

    @Override
    public void csdkOnPause(Activity mActivity) {

    }

    @Override
    public void csdkOnConfigurationChanged(Activity mActivity, Configuration newConfig) {

    }

    @Override
    public void csdkOnDestroy(Activity mActivity) {

    }

    @Override
    public void csdkOnAppAttachBaseContext(Application mApplication, Context base) {

    }

    @Override
    public void csdkOnAppConfigurationChanged(Application mApplication, Configuration newConfig) {
    }

    /**
     * No WeChat app id or key is set: both getters return null, and the WeChat result hooks below
     * are empty.
     */
    @Override
    public String getWXAppId() {
        return null;
    }

    @Override
    public String getWXAppKey() {
        return null;
    }

    @Override
    public void authWechatRestlt(String code, String state, int errCode) {
    }

    @Override
    public void loginWechatRestlt(String code, String state, int errCode) {

    }

    @Override
    public void payResultFromWechat(int errCode) {

    }

    @Override
    public void wechatShareResult(int errCode) {

    }

    /**
     * Does nothing on back press.
     */
    @Override
    public void csdkOnBackPressed(Activity mActivity) {

    }


}
