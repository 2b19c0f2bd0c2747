/*
 * Sends a pre-login request with a channel token through AsyncRequestTask and reports to an
 * ActionCallBack: 1 with the response bean's data when its state is "1", otherwise 2 with a
 * message. The task field holds only the most recently started task, so cancelRequest reaches that
 * one alone.
 */
package com.lanritra.basicprj.control;

import android.content.Context;
import android.os.AsyncTask;

import com.lanritra.basicprj.base.AsyncRequestTask;
import com.lanritra.basicprj.base.BaseControl;
import com.lanritra.basicprj.bean.response.BeforeLoginDataBean;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.callback.RequestCallBack;
import com.lanritra.basicprj.utils.DeviceUtils;
import com.lanritra.basicprj.utils.http.RequestApi;

/**
 * 登录前请求<br>
 */
public class BeforeLoginControl extends BaseControl {

	private AsyncRequestTask task;

	public BeforeLoginControl(Context mContext) {
		super(mContext);
	}

	/**
	 * 发起请求<br>
	 */
	public void requestBeforeLogin(final String channelToken, final ActionCallBack callBack) {
		// Each task reports to the listener it was started with.
		// An earlier task is not cancelled here. It keeps running next to the new one.
		task = new AsyncRequestTask(context, new RequestCallBack() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public Object doInBackground() {
				BeforeLoginDataBean model;
				try {
					// Exceptions become a null model, which AsyncRequestTask reports as failure
					// with its fixed network message, not the exception text.
					model = (BeforeLoginDataBean) RequestApi.beforeLogin(BeforeLoginDataBean.class, channelToken);
				} catch (Exception e) {
					e.printStackTrace();
					model = null;
				}

				return model;
			}

			@Override
			public void onResponse(int flag, String msg, Object result) {
				// 回调监听
				try {
					// State is checked again here because the task's own state check applies only
					// when the result is a ResultWrapper.
					if (flag == 1) {
						BeforeLoginDataBean responseModel = (BeforeLoginDataBean) result;
						if (responseModel != null && responseModel.getState().equals("1")) {
							if (callBack != null) {
								callBack.onActionResult(1,responseModel.getData());
							}
						} else {
							// 请求成功，状态异常
							if (callBack != null) {
								callBack.onActionResult(2,msg);
							}
						}
					} else {
						// 请求失败
						if (callBack != null) {
							callBack.onActionResult(2,msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// 数据解析异常
					if (callBack != null) {
						callBack.onActionResult(2,"数据解析异常");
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
