/*
 * Stand-in for the channel's sign-in and payment SDK (com.flamingo.sdk.access), which no
 * registry serves: just the members GuoPanWL_SDK uses. See GPApiFactory for its behaviour.
 */
package com.flamingo.sdk.access;

public class GPExitResult {
    /** 1 确认退出，6 退出框失败，7 取消退出 */
    public int mResultCode;
}
