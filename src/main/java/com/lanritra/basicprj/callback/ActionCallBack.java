/*
 * Single result callback: an int action code plus an untyped payload that the receiver must cast.
 */
package com.lanritra.basicprj.callback;

/**
 * 通用结果回调
 */
public interface ActionCallBack {
	void onActionResult(int action, Object object);
}
