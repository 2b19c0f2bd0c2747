/*
 * Contract a channel implementation fulfils: application hooks, Activity lifecycle hooks, WeChat
 * result and key hooks, and the calls init, login, pay, role report, exit, logout, switch account
 * and float view. Functional results come back through ActionCallBack, except init, which gets the
 * full CallBackAll.
 */
package com.lanritra.basicprj.inf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.lanritra.basicprj.bean.PayOrderInfoBean;
import com.lanritra.basicprj.bean.RoleInfoBean;
import com.lanritra.basicprj.bean.response.DeepCreateResponse;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.callback.CallBackAll;

import org.json.JSONObject;

/**
 * 渠道接口：生命周期与功能接入
 */
public interface CsdkViewInf {
	/**
	 * Application hooks take the Application itself. The attach hook also gets the base Context.
	 */
	void csdkAppOnCreate(Application application);

	void csdkOnAppAttachBaseContext(Application application, Context base);

	void csdkOnAppConfigurationChanged(Application application, Configuration newConfig);

	/**
	 * Takes and returns a JSONObject. Whether the result is the same object with added entries or
	 * a new one is left to the implementation.
	 */
	JSONObject setChannelParams(JSONObject params);

	void loginWechatRestlt(String code, String addId, int errCode);

	void wechatShareResult(int errCode);

	void payResultFromWechat(int errCode);

	String getWXAppId();

	String getWXAppKey();

	void csdkOnStart(Activity activity);

	void csdkOnRestart(Activity activity);

	void csdkOnStop(Activity activity);

	void csdkOnResume(Activity activity);

	void csdkOnPause(Activity activity);

	void csdkOnDestroy(Activity activity);

	void csdkOnBackPressed(Activity activity);

	void csdkOnNewIntent(Activity activity, Intent intent);

	void csdkOnConfigurationChanged(Activity activity, Configuration newConfig);

	void csdkOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	void csdkOnRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

	void csdkInit(Activity activity, CallBackAll callBackAll);

	void csdkLogin(Activity activity, ActionCallBack callBck);

	/**
	 * Pay receives both the game's order and the platform's DeepCreateResponse, so the platform
	 * order must exist before the channel pay is called.
	 */
	void csdkPay(Activity mActivity, PayOrderInfoBean payOrderInfo, DeepCreateResponse response, ActionCallBack mCallBack);

	/**
	 * Takes no callback, unlike csdkExit.
	 */
	void csdkExitFinish(Activity mActivity);

	void csdkUpRoleMsg(Activity activity, RoleInfoBean roleInfoBean, ActionCallBack mCallBack);

	void csdkExit(Activity mActivity, ActionCallBack exitCallBack);

	void csdkLogout(Activity activity, ActionCallBack callBack);

	void csdkSwitchAccount(Activity activity, ActionCallBack callBack);

	void csdkShowFloatView(Activity activity);

	void csdkCloseFloatView(Activity activity);

	void authWechatRestlt(String addId, String appSecretKey, int code);
}
