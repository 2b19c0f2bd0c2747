/*
 * Stand-in for the channel's sign-in and payment SDK (com.flamingo.sdk.access), which no
 * registry serves: just the members GuoPanWL_SDK uses. See GPApiFactory for its behaviour.
 */
package com.flamingo.sdk.access;

import android.content.Context;

public interface IGPApi {
    void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv obsv);

    void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer);

    void login(Context context, IGPUserObsv obsv);

    String getLoginToken();

    String getLoginUin();

    void logout();

    void uploadPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv obsv);

    void buy(GPSDKGamePayment payment, IGPPayObsv obsv);

    void exit(IGPExitObsv obsv);
}
