/*
 * Application subclass that, during attachBaseContext, first binds a new GuoPanWL_SDK to MainSDK,
 * then forwards attach and onCreate to MainSDK after each superclass call.
 */
package com.lanritra.libs_guopanwl;

import android.app.Application;
import android.content.Context;

import com.lanritra.basicprj.main.MainSDK;

public class CsdkApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MainSDK.bindCsdkManager(new GuoPanWL_SDK());
        MainSDK.onAppAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MainSDK.onAppOnCreate(this);/*生命周期中调用*/

    }
}
