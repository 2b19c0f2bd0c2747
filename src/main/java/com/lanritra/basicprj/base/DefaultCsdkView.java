/*
 * Empty implementation of CsdkViewInf: every application and activity hook and every SDK action
 * does nothing. setChannelParams returns its argument, getWXAppId returns an empty string and
 * getWXAppKey returns null. A channel-specific class can extend it and override only the hooks it
 * needs, inheriting no-ops for the rest.
 */
package com.lanritra.basicprj.base;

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
import com.lanritra.basicprj.inf.CsdkViewInf;

import org.json.JSONObject;

/**
 * csdk 生命周期以及接口接入
 * 
 *
 */
public class DefaultCsdkView implements CsdkViewInf {

	/**
	 * Application-level hooks; none of them touch the application or base context here.
	 */
	@Override
	public void csdkAppOnCreate(Application application) {

	}

	@Override
	public void csdkOnAppAttachBaseContext(Application application, Context base) {

	}

	@Override
	public void csdkOnAppConfigurationChanged(Application application, Configuration newConfig) {

	}

	/**
	 * 设置渠道参数，默认原样返回
	 */
	@Override
	public JSONObject setChannelParams(JSONObject params) {
		// The same object is returned, so later changes made through either reference are visible
		// through both.
		return params;
	}

	/**
	 * 微信登录回调<br>
	 *
	 * @param errCode 错误码<br>
	 *
	 */
	@Override
	public void loginWechatRestlt(String code, String addId, int errCode) {

	}

	/**
	 * 微信分享回调<br>
	 *
	 * @param errCode 错误码<br>
	 *
	 */
	@Override
	public void wechatShareResult(int errCode) {

	}

	/**
	 * 微信支付回调<br>
	 *
	 * @param errCode 错误码<br>
	 *
	 */
	@Override
	public void payResultFromWechat(int errCode) {

	}

	/**
	 * 获取微信AppId<br>
	 *
	 * @return 应用内申请的WxAppId<br>
	 *
	 */
	@Override
	public String getWXAppId() {
		// getWXAppId returns a non-null empty string while getWXAppKey returns null, so a caller
		// must check both null and emptiness to treat them alike.
		return "";
	}

	/**
	 * 获取微信appKey<br>
	 * @return 应用内申请的appKey<br>
	 */
	@Override
	public String getWXAppKey() {
		return null;
	}

	/**
	 * Activity lifecycle forwards; all are empty, so calling them in any order has no effect.
	 */
	@Override
	public void csdkOnStart(Activity activity) {

	}

	@Override
	public void csdkOnRestart(Activity activity) {

	}

	@Override
	public void csdkOnStop(Activity activity) {

	}

	@Override
	public void csdkOnResume(Activity activity) {

	}

	@Override
	public void csdkOnPause(Activity activity) {

	}

	@Override
	public void csdkOnDestroy(Activity activity) {

	}

	@Override
	public void csdkOnBackPressed(Activity activity) {

	}

	@Override
	public void csdkOnNewIntent(Activity activity, Intent intent) {

	}

	@Override
	public void csdkOnConfigurationChanged(Activity activity, Configuration newConfig) {

	}

	@Override
	public void csdkOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void csdkOnRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

	}

	/**
	 * None of the action methods here invoke the callback they receive, so a caller waiting on
	 * init, login, pay, role upload, exit, logout or account switch never gets a result from this
	 * class.
	 */
	@Override
	public void csdkInit(Activity activity,CallBackAll callBackAll) {

	}

	@Override
	public void csdkLogin(Activity activity,ActionCallBack callBck) {

	}

	@Override
	public void csdkPay(Activity mActivity, PayOrderInfoBean payOrderInfo, DeepCreateResponse response, ActionCallBack mCallBack) {

	}

	@Override
	public void csdkExitFinish(Activity mActivity) {

	}

	@Override
	public void csdkUpRoleMsg(Activity activity,RoleInfoBean roleInfoBean,ActionCallBack mCallBack) {

	}

	@Override
	public void csdkExit(Activity mActivity, ActionCallBack exitCallBack) {

	}

	@Override
	public void csdkLogout(Activity activity, ActionCallBack callBack) {

	}

	@Override
	public void csdkSwitchAccount(Activity activity, ActionCallBack callBack) {

	}

	@Override
	public void csdkShowFloatView(Activity activity) {

	}

	@Override
	public void csdkCloseFloatView(Activity activity) {

	}

	/**
	 * Like the other WeChat result hooks, this discards its arguments.
	 */
	@Override
	public void authWechatRestlt(String addId, String appSecretKey, int code) {

	}
}
