/*
 * Logs in with openid, token, login time and imei through AsyncRequestTask and reports 1 with the
 * LoginResponse, or 2 with the error message, to an ActionCallBack. Each call cancels an
 * unfinished earlier login before starting a new one. The listener is held in the callBack field
 * and read only when the response is delivered on the main thread.
 */
package com.lanritra.basicprj.control;

import android.content.Context;
import android.os.AsyncTask;

import com.lanritra.basicprj.base.AsyncRequestTask;
import com.lanritra.basicprj.base.BaseControl;
import com.lanritra.basicprj.base.BaseYLException;
import com.lanritra.basicprj.bean.response.LoginResponse;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.callback.RequestCallBack;
import com.lanritra.basicprj.utils.DeviceUtils;
import com.lanritra.basicprj.utils.http.RequestApi;

/**
 * 深度联运登录<br>
 */
public class DeepLoginControl extends BaseControl {

    private ActionCallBack callBack;
    private AsyncRequestTask task;


    public DeepLoginControl(Context mContext) {
        super(mContext);
    }

    /**
     * 发起请求<br>
     *
     */
    public void deepLogin(final String openid, final String token, final String logintime, final String imei, ActionCallBack actionCallBack) {
        callBack = actionCallBack;
        // A cancelled AsyncTask runs onCancelled instead of onPostExecute, so cancelling first
        // keeps two overlapping logins from both reporting.
        cancelRequest();
        task = new AsyncRequestTask(context, new RequestCallBack() {

            @Override
            public void onPreExecute() {

            }

            @Override
            public Object doInBackground() throws BaseYLException {
                try {
                    // The four strings go on in the order RequestApi.deepLogin takes them;
                    // swapping two still compiles because all are String.
                    return RequestApi.deepLogin(LoginResponse.class, openid, token, logintime, imei);
                } catch (Exception e) {
                    e.printStackTrace();
                    // As in the other controls, AsyncRequestTask catches this and reports its own
                    // fixed network message, not this text.
                    throw new BaseYLException("深度登录失败！");
                }
            }

            @Override
            public void onResponse(int status, String errcMsg, Object data) {
                // 回调监听
                if (status == 1) {
                    LoginResponse responseModel = (LoginResponse) data;
                    if (responseModel != null && responseModel.getState().equals("1")) {
                        if (callBack != null) {
                            callBack.onActionResult(1, data);
                        }
                    } else {
                        // On failure errcMsg is either the response's own error text or the task's
                        // fixed network message.
                        if (callBack != null) {
                            callBack.onActionResult(2, errcMsg);
                        }
                    }
                } else {
                    // 请求失败
                    if (callBack != null) {
                        callBack.onActionResult(2, errcMsg);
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
