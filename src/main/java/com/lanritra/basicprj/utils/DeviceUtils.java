/*
 * Small device checks. isHighApiLevel runs the same test as isHoneycombOrLater.
 */
package com.lanritra.basicprj.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备信息工具
 */
public class DeviceUtils {
	public static boolean isHoneycombOrLater() {
		// True on API level 11 (HONEYCOMB) or later.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	public static boolean isHighApiLevel() {
		return isHoneycombOrLater();
	}

	/**
	 * 设备标识，作为 imei 上报；当前系统给应用的是 ANDROID_ID
	 */
	public static String getDeviceId(Context context) {
		// Reads ANDROID_ID through the context's ContentResolver.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
