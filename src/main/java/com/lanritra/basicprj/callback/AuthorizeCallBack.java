/*
 * Init result: onSuccess with no data, or onFail with an int code and a message.
 */
package com.lanritra.basicprj.callback;

/**
 * SDK初始化回调
 */
public interface AuthorizeCallBack {
	void onSuccess();

	void onFail(int code, String msg);
}
