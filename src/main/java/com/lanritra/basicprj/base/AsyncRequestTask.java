/*
 * Runs a caller-supplied request on a background thread and reduces its outcome to a code: 1
 * success, 2 failure, 3 no network or cancelled before starting. doInBackground stores what
 * RequestCallBack.doInBackground returns in the result field. onPostExecute turns the code into a
 * flag and message and hands flag, message and that stored object to RequestCallBack.onResponse.
 */
package com.lanritra.basicprj.base;

import android.content.Context;
import android.os.AsyncTask;

import com.lanritra.basicprj.bean.response.ResultWrapper;
import com.lanritra.basicprj.callback.RequestCallBack;
import com.lanritra.basicprj.common.GlobalConfig;
import com.lanritra.basicprj.utils.InputValidator;

/**
 * 请求异步任务<br>
 */
public class AsyncRequestTask extends AsyncTask<Void, Void, Integer> {
	public AsyncRequestTask(Context mContext, RequestCallBack mCallBack) {
		callBack = mCallBack;
		context = mContext;
	}

	// 方便中途取消请求
	private boolean cancelled = false;
	private RequestCallBack callBack;
	private Object result;
	private Context context;

	/**
	 * The flag is only read before the request starts, so a task cancelled earlier returns 3
	 * without calling the request; cancel(true) is what keeps onPostExecute from running
	 * afterwards.
	 */
	public void onCancel() {
		cancelled = true;
		this.cancel(true);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (callBack != null) {
			callBack.onPreExecute();
		}
	}

	@Override
	protected Integer doInBackground(Void... params) {

		try {
			if (!cancelled) {
				if (InputValidator.isNetworkAvailable(context)) {
					if (callBack != null) {
						// 网络请求回调
						result = callBack.doInBackground();
						// 结果解析
						if (result == null) {
							return 2;
						} else {
							// Channels 7 and 9 accept state "0" and rewrite it to "1" so later
							// checks for "1" pass; other channels require "1". A non-ResultWrapper
							// result skips both checks and counts as success.
							if (GlobalConfig.channelId == 7 || GlobalConfig.channelId == 9) {
								if(result instanceof ResultWrapper) {
									ResultWrapper model = (ResultWrapper) result;
									if ("0".equals(model.getState())) {
										model.setState("1");
									}else {
										return 2;
									}
								}
							} else {
								if (result instanceof ResultWrapper) {
									ResultWrapper model = (ResultWrapper) result;
									if (!"1".equals(model.getState())) {
										return 2;
									}
								}
							}
						}
					}
				} else {
					// 网络错误
					return 3;
				}
			} else {
				// 已取消
				return 3;
			}
		} catch (Exception e) {
			// If the request itself throws, result is never assigned, so onPostExecute falls back
			// to the fixed network text.
			e.printStackTrace();
			return 2;
		}

		return 1;
	}

	@Override
	protected void onCancelled() {
		cancelled = true;
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);

		// 数据返回
		int flag = 0;
		String msg = "";
		if (result == 1) {
			// 成功
			flag = 1;

		} else if (result == 2) {
			if (this.result != null && this.result instanceof ResultWrapper) {
				// 失败
				flag = 2;
				msg = ((ResultWrapper) this.result).getErrcMsg();
			} else {
				// 失败
				flag = 2;
				msg = "网络加载失败，请稍后重试";
			}

		} else if (result == 3) {
			// 网络错误
			flag = 3;
			msg = "您的网络未连接，请先连接网络";
		}

		// 回调
		if (callBack != null) {
			// flag stays 0 only for a code other than 1 to 3, which doInBackground never returns.
			callBack.onResponse(flag, msg, this.result);
		}
	}

	@Override
	protected void onCancelled(Integer result) {
		cancelled = true;
		super.onCancelled(result);
	}
}
