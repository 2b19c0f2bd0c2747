/*
 * Pay result with four outcomes: success with a message, failure with a code, cancel, and
 * checking.
 */
package com.lanritra.basicprj.callback;

/**
 * 支付回调
 */
public interface PayCallBack {
	void paySuccess(String msg);

	void payFail(int code, String msg);

	void payCancel();

	void payChecking();
}
