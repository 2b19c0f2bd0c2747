/*
 * Stand-in for the channel's sign-in and payment SDK (com.flamingo.sdk.access), which no
 * registry serves. It signs in a local account and keeps it until logout; it takes no money:
 * init answers 0 when APP_ID and APP_KEY are both given and 2 (config error) when not; login
 * answers 0 with its own uin and token; uploadPlayerInfo answers 0 when the player and server ids
 * are given; buy answers 4 (user cancelled, unpaid) and exit answers 7 (cancelled). A test's own
 * call to setLoginResult / setBuyResult / setExitResult sets another code. Callbacks come at once,
 * on the caller's thread.
 */
package com.flamingo.sdk.access;

import android.content.Context;
import android.text.TextUtils;

import java.util.Random;
import java.util.UUID;

public class GPApiFactory {
    private static final LocalApi API = new LocalApi();

    public static void getGPApiForMarshmellow(Context context, Callback callback) {
        callback.onCallBack(API);
    }

    /** For a test's own call only: the code that the next logins answer. */
    public static void setLoginResult(int errCode) {
        API.loginResult = errCode;
    }

    /** For a test's own call only: the code that the next buys answer. */
    public static void setBuyResult(int errCode) {
        API.buyResult = errCode;
    }

    /** For a test's own call only: the code that the next exits answer. */
    public static void setExitResult(int resultCode) {
        API.exitResult = resultCode;
    }

    /** What the last buy was given, for a test to read. */
    public static GPSDKGamePayment lastPayment() {
        return API.lastPayment;
    }

    /** What the last upload was given, for a test to read. */
    public static GPSDKPlayerInfo lastPlayerInfo() {
        return API.lastPlayerInfo;
    }

    private static class LocalApi implements IGPApi {
        private final Random random = new Random();
        private int loginResult = 0;
        private int buyResult = 4;
        private int exitResult = 7;
        private String uin;
        private String token;
        private GPSDKGamePayment lastPayment;
        private GPSDKPlayerInfo lastPlayerInfo;

        @Override
        public void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv obsv) {
            GPSDKInitResult result = new GPSDKInitResult();
            result.mInitErrCode = TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) ? 2 : 0;
            obsv.onInitFinish(result);
        }

        @Override
        public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
            // The stand-in has no UI of its own, so no inner logout or switch ever happens.
        }

        @Override
        public void login(Context context, IGPUserObsv obsv) {
            if (uin == null && loginResult == 0) {
                uin = String.valueOf(10000000 + random.nextInt(90000000));
                token = UUID.randomUUID().toString();
            }
            GPUserResult result = new GPUserResult();
            result.mErrCode = loginResult;
            obsv.onFinish(result);
        }

        @Override
        public String getLoginToken() {
            return token;
        }

        @Override
        public String getLoginUin() {
            return uin;
        }

        @Override
        public void logout() {
            uin = null;
            token = null;
        }

        @Override
        public void uploadPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv obsv) {
            lastPlayerInfo = playerInfo;
            GPUploadPlayerInfoResult result = new GPUploadPlayerInfoResult();
            result.mResultCode = TextUtils.isEmpty(playerInfo.mPlayerId) || TextUtils.isEmpty(playerInfo.mServerId) ? 1 : 0;
            obsv.onUploadFinish(result);
        }

        @Override
        public void buy(GPSDKGamePayment payment, IGPPayObsv obsv) {
            lastPayment = payment;
            GPPayResult result = new GPPayResult();
            result.mErrCode = buyResult;
            obsv.onPayFinish(result);
        }

        @Override
        public void exit(IGPExitObsv obsv) {
            GPExitResult result = new GPExitResult();
            result.mResultCode = exitResult;
            obsv.onExitFinish(result);
        }
    }
}
