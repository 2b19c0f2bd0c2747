/*
 * doInBackground returns the work's result as an Object and may throw the unchecked
 * BaseYLException. onResponse carries an int flag, a message and a result.
 */
package com.lanritra.basicprj.callback;

import com.lanritra.basicprj.base.BaseYLException;

/**
 * 异步请求回调
 */
public interface RequestCallBack {
	void onPreExecute();

	Object doInBackground() throws BaseYLException;

	void onResponse(int flag, String msg, Object result);
}
