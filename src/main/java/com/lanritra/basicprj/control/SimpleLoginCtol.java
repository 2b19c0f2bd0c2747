/*
 * Runs a login through DeepLoginControl and turns its result into either a completed session or a
 * rollback. On state 1 the token and username are saved as the current user, the float view is
 * shown, a saved notice with showWhere 1 is displayed, and loginSuccess receives the user. On any
 * other state the user is cleared, the float view closed, MainSDK.logout called, loginFaild
 * invoked and the message shown in a dialog. Either way the wait dialog opened by login is
 * dismissed at the end.
 */
package com.lanritra.basicprj.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanritra.basicprj.bean.NoticeBean;
import com.lanritra.basicprj.bean.UserInfoBean;
import com.lanritra.basicprj.bean.response.LoginResponse;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.callback.LoginCallBack;
import com.lanritra.basicprj.common.CsdkContants;
import com.lanritra.basicprj.common.GlobalConfig;
import com.lanritra.basicprj.common.UserHelper;
import com.lanritra.basicprj.core.dialog.DialogManager;
import com.lanritra.basicprj.main.MainSDK;
import com.lanritra.basicprj.utils.DeviceUtils;
import com.lanritra.basicprj.utils.LogUtil;

/** 保证登录彻底成功后统一接口*/
public class SimpleLoginCtol {
	/**
	 * The last request started; login cancels it before replacing it with a new one.
	 */
	private DeepLoginControl deepLoginControl;
	private Activity activity;
	private LoginCallBack loginCallBack;
	private ActionCallBack actionCallBack;
	
	public SimpleLoginCtol(final Activity activity,LoginCallBack callBack) {
		this.activity = activity;
		this.loginCallBack=callBack;
		this.actionCallBack = new ActionCallBack() {
			@Override
			public void onActionResult(int state, Object obj) {
				if (state == 1) {
					// In this branch obj must be a LoginResponse; in the failure branch it is cast
					// to String and used as the message.
					LoginResponse response = (LoginResponse) obj;
					UserInfoBean userEntity = new UserInfoBean();
					userEntity.setToken(response.getToken());
					userEntity.setUsername(response.getUsername());
					UserHelper.setUserInfo(userEntity);
					
					//显示浮窗
					MainSDK.showFloatView(SimpleLoginCtol.this.activity);
					NoticeBean noticeBean = UserHelper.getNoticeBean();
					if (noticeBean != null && noticeBean.getShowWhere() == 1) 
						if (SimpleLoginCtol.this.activity != null && !SimpleLoginCtol.this.activity.isDestroyed()) 
							DialogManager.getInstance().showNoticeDialog(SimpleLoginCtol.this.activity, noticeBean, null);
					// In debug builds the token is checked again through CheckLoginControl; a
					// failed check only logs and toasts and does not stop loginSuccess below.
					if (GlobalConfig.isDebug)
						new CheckLoginControl(activity).checkLogin(CsdkContants.PID, response.getToken(),new ActionCallBack() {
							@Override
							public void onActionResult(int state, Object obj) {
								if(state!=1){
									LogUtil.e("登录验证失败！-->"+obj);
									Toast.makeText(activity, "登录验证失败！", Toast.LENGTH_SHORT).show();
								}
							}
						});
					    
					loginCallBack.loginSuccess(userEntity);
				} else {
					UserHelper.setUserInfo(null);
					MainSDK.closeFloatView(SimpleLoginCtol.this.activity);
					MainSDK.logout(SimpleLoginCtol.this.activity);
					loginCallBack.loginFaild(0, (String)obj);
					// No dialog is built for a destroyed activity, since a dialog cannot be shown
					// on one.
					if (SimpleLoginCtol.this.activity != null && !SimpleLoginCtol.this.activity.isDestroyed())
						showMessageDialog(SimpleLoginCtol.this.activity, (String)obj);
				}
				// Runs after both branches and closes the dialog shown in login.
				DialogManager.getInstance().dismissWaitDialog();
			}
		};
	}
	
	public void login(String openId, String token,String timeStamp){
		if (deepLoginControl !=null) {
			deepLoginControl.cancelRequest();
		}
		// The wait dialog needs a live activity; the request below starts either way.
		if (activity!=null&&!activity.isDestroyed()) 
			DialogManager.getInstance().showWaitDialog(activity, "登录中...");
		else
			LogUtil.e("login activity is destroyed !");
		deepLoginControl = new DeepLoginControl(activity);
		// The device id travels with the caller's credentials into deepLogin.
		String imeiCode = DeviceUtils.getDeviceId(activity);
		deepLoginControl.deepLogin(openId, token,timeStamp, imeiCode, actionCallBack);
	}
	
	public void showMessageDialog(Context context,String message) {
		// A null or empty message shows nothing.
		if (!TextUtils.isEmpty(message)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("提示");
			builder.setMessage(message);
			builder.setCancelable(true);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}
}
