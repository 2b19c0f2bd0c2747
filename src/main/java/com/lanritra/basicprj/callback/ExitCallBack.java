/*
 * Exit result with three outcomes: success, cancel, or failure with a code and message.
 */
package com.lanritra.basicprj.callback;

/**
 * 退出回调
 */
public interface ExitCallBack {
	void exitSuccess();

	void exitCancel();

	void exitFail(int code, String msg);
}
