/*
 * Stand-in for the channel's sign-in and payment SDK (com.flamingo.sdk.access), which no
 * registry serves: just the members GuoPanWL_SDK uses. See GPApiFactory for its behaviour.
 */
package com.flamingo.sdk.access;

public class GPUserResult {
    /** 0 成功，1 失败 */
    public int mErrCode;
}
