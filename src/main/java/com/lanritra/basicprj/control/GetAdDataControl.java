/*
 * Fetches notice data on a background AsyncTask and reports the outcome to the given
 * ActionCallBack. loadAdData builds an AsyncRequestTask. Its doInBackground calls RequestApi. Its
 * onResponse saves a notice with a non-empty URL through UserHelper, then reports state 1 with the
 * data, or state 2 with an empty string on any other state or error. cancelLoad stops the last
 * task started, if it has not finished.
 */
package com.lanritra.basicprj.control;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.lanritra.basicprj.base.AsyncRequestTask;
import com.lanritra.basicprj.base.BaseControl;
import com.lanritra.basicprj.base.BaseYLException;
import com.lanritra.basicprj.bean.response.NoticeResponse;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.callback.RequestCallBack;
import com.lanritra.basicprj.common.GlobalConfig;
import com.lanritra.basicprj.common.UserHelper;
import com.lanritra.basicprj.utils.DeviceUtils;
import com.lanritra.basicprj.utils.http.RequestApi;

/** 获取广告信息 */
public class GetAdDataControl extends BaseControl{
	/**
	 * Holds only the most recent task; a second loadAdData call replaces it, so cancelLoad reaches
	 * only that one.
	 */
	private AsyncRequestTask requestTask;
	private ActionCallBack callBack;
	
	public GetAdDataControl(Context mContext) {
		super(mContext);
	}

	public void loadAdData(final ActionCallBack callBack) {
		this.callBack = callBack;
		requestTask = new AsyncRequestTask(context, new RequestCallBack() {
			@Override
			public Object doInBackground() {
				try {
					return RequestApi.getNoticeData(NoticeResponse.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reached only when the request threw; the checked exception is rethrown
				// undeclared because doInBackground's signature declares none.
				throw sneakyThrow(new BaseYLException("广告信息获取失败！"));
			}
			
			@Override
			public void onPreExecute() {
			}
			
			@Override
			public void onResponse(int state, String msg, Object obj) {
				try {
					if(state==1){
						NoticeResponse responseEntity = (NoticeResponse) obj;
						// The notice is saved only when its URL is non-empty; a null response
						// makes the getData() call below throw, which the catch turns into state
						// 2.
						if (responseEntity!=null&&responseEntity.getData()!=null&&!TextUtils.isEmpty(responseEntity.getData().getUrl())) {
							UserHelper.setNoticeBean(responseEntity.getData());
						}
						if (GetAdDataControl.this.callBack !=null) {
							GetAdDataControl.this.callBack.onActionResult(1,responseEntity.getData());
						}
					}else{
						if (GetAdDataControl.this.callBack !=null) {
							GetAdDataControl.this.callBack.onActionResult(2, "");
						}
					}
				} catch (Exception e) {
					if (GlobalConfig.isTestMode) 
						e.printStackTrace();
					if (GetAdDataControl.this.callBack !=null) 
						GetAdDataControl.this.callBack.onActionResult(2, "");
				}
			}
		});
		// executeOnExecutor with THREAD_POOL_EXECUTOR lets this task run alongside other
		// AsyncTasks instead of queueing on the default serial executor.
		if (DeviceUtils.isHighApiLevel()) 
			requestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else 
			requestTask.execute(); 
	}
	
	public void cancelLoad(){
		if (requestTask !=null&&requestTask.getStatus()!=AsyncTask.Status.FINISHED) {
			requestTask.onCancel();
		}
	}

	/** 在未声明受检异常的回调中抛出受检异常 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original Throwable propagates unchanged; the
		// RuntimeException return type only lets callers write throw sneakyThrow(...).
		throw (T) thrown;
	}
}
