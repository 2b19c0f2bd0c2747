/*
 * Stand-in for the channel's sign-in and payment SDK (com.flamingo.sdk.access), which no
 * registry serves: just the members GuoPanWL_SDK uses. See GPApiFactory for its behaviour.
 */
package com.flamingo.sdk.access;

public class GPSDKPlayerInfo {
    public String mGameLevel;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
    public String mBalance;
    public String mGameVipLevel;
    public String mPartyName;
    public int mType;
}
