/*
 * Submits a role's user name, level, role id and name, and server number and name through
 * AsyncRequestTask, reporting 1 with the response, or 2, to an ActionCallBack. Unlike the other
 * request controls here, failures carry null instead of a message, and the exception path prints
 * no stack trace. Each call cancels an unfinished earlier submission and replaces both task and
 * listener.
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
 * 深度联运提交角色信息<br>
 *
 */
public class DeepSubmitRoleControl extends BaseControl {


    private ActionCallBack callBack;
    private AsyncRequestTask task;

    public DeepSubmitRoleControl(Context mContext) {
        super(mContext);
    }

    /**
     * 发起请求<br>
     *
     */
    public void submitRole(final String userName, final String level, final String roleId, final String roleName,
                            final String serverNum, final String serverName, ActionCallBack actionCallBack) {
        callBack = actionCallBack;
        cancelRequest();
        task = new AsyncRequestTask(context, new RequestCallBack() {

            @Override
            public void onPreExecute() {

            }

            @Override
            public Object doInBackground() throws BaseYLException {
                try {
                    // The six strings are passed on unchanged, in the order the method received
                    // them.
                    return RequestApi.deepSubmitGameData(ResultWrapper.class, userName, level,
                            roleId, roleName, serverNum, serverName);
                } catch (Exception e) {
                    // Its message is lost: AsyncRequestTask catches the exception and reports 2,
                    // and onResponse then passes null instead of the task's text.
                    throw new BaseYLException("提交角色信息失败！");
                }
            }

            @Override
            public void onResponse(int status, String errcMsg, Object data) {
                // 回调监听
                if (status == 1) {
                    ResultWrapper responseModel = (ResultWrapper) data;
                    if (responseModel != null && responseModel.getState().equals("1")) {
                        if (callBack != null) {
                            callBack.onActionResult(1, data);
                        }
                    } else {
                        if (callBack != null) {
                            // Both failure branches pass null, so a listener gets no message and
                            // cannot tell a rejected state from a network or request failure.
                            callBack.onActionResult(2, null);
                        }
                    }
                } else {
                    // 请求失败
                    if (callBack != null) {
                        callBack.onActionResult(2, null);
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
