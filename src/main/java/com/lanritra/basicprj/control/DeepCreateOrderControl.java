/*
 * Creates an order on the server from a PayOrderInfoBean through AsyncRequestTask and reports to
 * an ActionCallBack: 1 with the whole DeepCreateResponse when its state is "1", otherwise 2 with
 * the error message. A new call cancels any unfinished earlier task before starting another. A
 * cancelled task never delivers, so only the latest call's listener, held in the callBack field,
 * is notified.
 */
package com.lanritra.basicprj.control;

import android.content.Context;
import android.os.AsyncTask;

import com.lanritra.basicprj.base.AsyncRequestTask;
import com.lanritra.basicprj.base.BaseControl;
import com.lanritra.basicprj.base.BaseYLException;
import com.lanritra.basicprj.bean.PayOrderInfoBean;
import com.lanritra.basicprj.bean.response.DeepCreateResponse;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.callback.RequestCallBack;
import com.lanritra.basicprj.utils.DeviceUtils;
import com.lanritra.basicprj.utils.http.RequestApi;

/**
 * 深度联运创建订单<br>
 *
 */
public class DeepCreateOrderControl extends BaseControl {


    private ActionCallBack callBack;
    private AsyncRequestTask task;

    public DeepCreateOrderControl(Context mContext) {
        super(mContext);
    }

    /**
     * 发起请求<br>
     *
     */
    public void createOrder(final PayOrderInfoBean mPayOrderInfo, ActionCallBack actionCallBack) {
        callBack = actionCallBack;
        cancelRequest();
        task = new AsyncRequestTask(context, new RequestCallBack() {

            @Override
            public void onPreExecute() {

            }

            @Override
            public Object doInBackground() throws BaseYLException {
                try {
                    // The order bean is captured by the anonymous callback and read on the
                    // background thread while the request runs.
                    return RequestApi.deepCreateOrder(DeepCreateResponse.class, mPayOrderInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    // This message is dropped: AsyncRequestTask catches the exception, returns 2
                    // and sends its fixed network-failure text instead.
                    throw new BaseYLException("创建订单失败！");
                }
            }

            @Override
            public void onResponse(int status, String errcMsg, Object data) {
                // 回调监听
                if (status == 1) {
                    DeepCreateResponse responseModel = (DeepCreateResponse) data;
                    if (responseModel != null && responseModel.getState().equals("1")) {
                        if (callBack != null) {
                            // The listener gets the full response object rather than an extracted
                            // data field, so it has to cast it to DeepCreateResponse.
                            callBack.onActionResult(1, data);
                        }
                    } else {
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
        // Only a task still pending or running is cancelled; a finished one is left alone.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.onCancel();
        }
    }
}
