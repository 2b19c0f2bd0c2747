/*
 * Groups small helpers: a hidden rapid-tap switch that turns on logcat and then file logging,
 * readers for manifest meta-data and for a PID in a properties asset, and a main-thread marker.
 * The tap counter lives in static fields shared by every caller.
 */
package com.lanritra.basicprj.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.Toast;

import com.lanritra.basicprj.common.CsdkContants;
import com.lanritra.basicprj.common.GlobalConfig;

import java.io.InputStream;
import java.util.Properties;

public class Utils {
	/**
	 * Time of the previous tap in milliseconds; starts at 0, so the first tap always counts as a
	 * new burst.
	 */
	private static long lastClickTime;
	private static int clickCount;

	/**
	 * 隐藏的日志开关：快速连续点击12次打开logcat日志，18次打开文件日志
	 */
	public static void darkSwitchMenuOfLog(Activity activity) {
		long currentClickTime = System.currentTimeMillis();

		// A gap under 2000 ms continues the burst. The first tap only starts the timer with count
		// 0, so count reaches 12 on the 13th quick tap and 18 on the 19th.
		if ((currentClickTime - lastClickTime) < 2 * 1000) {

			clickCount++;
			lastClickTime = currentClickTime;

			if (clickCount == 12) {
				Toast.makeText(activity, "Tips:Click too frequently!", Toast.LENGTH_SHORT).show();
				ChannelPreferences.getInstance(activity).putBoolean(CsdkContants.LOG_SWITCH_ONLINE_KEY, true);
				GlobalConfig.isTestMode = true;
			} else if (clickCount == 18) {
				Toast.makeText(activity, "Tips:Click too too frequently!", Toast.LENGTH_SHORT).show();
				ChannelPreferences.getInstance(activity).putBoolean(CsdkContants.LOG_SWITCH_SDCARD_ONLINE_KEY, true);
				GlobalConfig.isLogEnabled = true;
				// Resetting after 18 lets a new burst start counting again.
				clickCount = 0;
			}
		} else {
			// A gap of 2000 ms or more restarts the burst.
			lastClickTime = currentClickTime;
			clickCount = 0;
		}

	}


	/**
	 * 获取application meda-data信息
	 * @param key
	 * @return
	 */
	public static String getApplicationMetaData(Context mContext,String key) {
		ApplicationInfo info = null;
		try {
			info = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		String param = null;

		// If package info cannot be read, the result is "". If the info is there but the key is
		// absent, the result is null.
		if (info != null) {
			if (info.metaData != null && info.metaData.get(key) != null) {
				param = info.metaData.get(key).toString();
			}
		} else {
			param = "";
		}
		return param;
	}
	/**
	 *
	 * 功能：获取application meta-data参数
	 */
	public static String getMetaDataParam(Activity activity,String key) {

		ApplicationInfo info = null;
		try {
			info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Unlike getApplicationMetaData, a missing key or meta-data bundle ends up as "".
		Object value = info.metaData == null ? null : info.metaData.get(key);
		String param = value == null ? null : value.toString();

		if (param == null) {
			param = "";
		}
		return param;
	}

	public static String getPID(Context context) {
		String metaDataPID = "";
		try {
			Properties properties = new Properties();
			// A different asset from FileUtil's. Properties.load on a raw stream decodes
			// ISO-8859-1. Any failure is logged and "" is returned.
			InputStream inputStream = context.getResources().getAssets().open("AileCSdkConfig.ini");
			properties.load(inputStream);
			inputStream.close();
			metaDataPID = properties.get("PID").toString();

		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(e.getMessage());
		}
		return metaDataPID;
	}

	/**
	 * 判断是否主线程
	 *
	 * @return
	 */
	public static String isMainThread() {
		Looper mainLooper = Looper.getMainLooper();
		Thread currentThread = Thread.currentThread();// 当前线程
		// Compares thread ids and returns the one-character marker that LogUtil puts in every
		// message.
		boolean isMain = mainLooper.getThread().getId() == currentThread.getId();
		return isMain ? "主" : "子";
	}
}
