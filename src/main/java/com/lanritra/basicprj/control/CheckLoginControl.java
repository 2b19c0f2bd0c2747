/*
 * Verifies a pid and token with the server through AsyncRequestTask and reports 1 with the
 * response object, or 2 with the error message, to an ActionCallBack. Each call first cancels any
 * unfinished earlier task and then replaces it. The listener is kept in the callBack field and
 * read when the response arrives.
 */
package com.lanritra.basicprj.control;

import android.content.Context;
import android.os.AsyncTask;

import com.lanritra.basicprj.base.AsyncRequestTask;
import com.lanritra.basicprj.base.BaseControl;
import com.lanritra.basicprj.base.BaseYLException;
import com.lanritra.basicprj.bean.response.ResultWrapper;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.callback.RequestCallBack;
import com.lanritra.basicprj.utils.DeviceUtils;
import com.lanritra.basicprj.utils.http.RequestApi;

/**
 * 检测登录状态<br>
 *
 */
public class CheckLoginControl extends BaseControl {

	private ActionCallBack callBack;
	private AsyncRequestTask task;

	public CheckLoginControl(Context mContext) {
		super(mContext);
	}

	/**
	 * 发起请求<br>
	 * 
	 */
	public void checkLogin(final String pid, final String token, ActionCallBack actionCallBack) {
		callBack = actionCallBack;
		// Cancelling before task is reassigned matters: afterwards the old task has no reference
		// left for cancelRequest to reach.
		cancelRequest();
		task = new AsyncRequestTask(context, new RequestCallBack() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public Object doInBackground() throws BaseYLException {
				try {
					return RequestApi.checkLogin(ResultWrapper.class, pid, token);
				} catch (Exception e) {
					e.printStackTrace();
					// This message never reaches the listener: AsyncRequestTask catches the
					// exception, returns 2, and since no result was stored sends its fixed network
					// text.
					throw new BaseYLException("登录验证失败！");
				}
			}

			@Override
			public void onResponse(int status, String errcMsg, Object data) {
				// 回调监听
				if (status == 1) {
					ResultWrapper responseModel = (ResultWrapper) data;
					// For a ResultWrapper, status 1 already means state "1", since the task
					// rejects other states and on channels 7 and 9 rewrites "0" to "1".
					if (responseModel != null && responseModel.getState().equals("1")) {
                        if (callBack != null) {
                            callBack.onActionResult(1,data);
                        }
					} else {
                        if (callBack != null) {
                            callBack.onActionResult(2,errcMsg);
                        }
					}
				} else {
					// 请求失败
                    if (callBack != null) {
                        callBack.onActionResult(2,errcMsg);
                    }
				}

			}
		});

		// 执行异步任务，按系统版本选择执行方式
		if (DeviceUtils.isHoneycombOrLater()) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			task.execute();
		}
	}

	/**
	 * 取消网络请求
	 */
	public void cancelRequest() {
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.onCancel();
		}
	}
}
