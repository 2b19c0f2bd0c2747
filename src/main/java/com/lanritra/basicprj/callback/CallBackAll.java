/*
 * Gathers every result a channel reports: auth, login, pay, exit, logout and switch account. Each
 * has a success and a failure with a code and message, and all but auth have a cancel.
 * loginSuccess takes an untyped Object, and pay adds a payChecking state.
 */
package com.lanritra.basicprj.callback;

/**
 * 渠道回调聚合SDK的全部接口
 */
public interface CallBackAll {
	void authSuccess();

	void authFail(int code, String errorMsg);

	void loginSuccess(Object object);

	void loginFaild(int code, String errorMsg);

	void loginCancel();

	void payChecking();

	void paySuccess(String message);

	void payFail(int code, String errorMsg);

	void payCancel();

	void exit();

	void exitCancel();

	void exitFail(int code, String errorMsg);

	void logoutSuccess();

	void logoutFaild(int code, String errorMsg);

	void logoutCancel();

	void switchAccountSuccess();

	void switchAccountFaild(int code, String errorMsg);

	void switchAccountCancel();
}
