/*
 * Stand-in for the channel's sign-in and payment SDK (com.flamingo.sdk.access), which no
 * registry serves: just the members GuoPanWL_SDK uses. See GPApiFactory for its behaviour.
 */
package com.flamingo.sdk.access;

public class GPPayResult {
    /** 0 成功，4 用户取消，1000 支付出错 */
    public int mErrCode;
}
