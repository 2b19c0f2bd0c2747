/*
 * Writes messages at four levels to logcat when GlobalConfig.isTestMode is set and appends them to
 * the dated file through FileUtil when GlobalConfig.isLogEnabled is set. Both switches are static
 * flags that the config asset, the hidden click switch and these init methods may change. Each
 * message is prefixed with a main/worker thread marker from Utils.isMainThread.
 */
package com.lanritra.basicprj.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lanritra.basicprj.common.CsdkContants;
import com.lanritra.basicprj.common.GlobalConfig;

/**
 * 日志处理工具
 */
public class LogUtil {

	public static final String TAG = "csdk_log";
	
	
	/**
	 * A missing key counts as "false". Boolean.parseBoolean is true only for "true", ignoring
	 * case, so any other text turns the switch off.
	 */
	private static void initLogSwitches(Context context){
		try {
			String channelLog = FileUtil.getStrConfigFassets(context, "CHANNEL_LOG");
			if (channelLog == null){
				channelLog = "false";
			}
			GlobalConfig.isTestMode = Boolean.parseBoolean(channelLog);
		} catch (Exception e) {
			GlobalConfig.isTestMode = false;
		} catch (Throwable e) {
			GlobalConfig.isTestMode = false;
			// Errors reset the flag before propagating; the precise rethrow allows this without
			// declaring Throwable.
			throw e;
		}
		try {
			String channelSdcardLog = FileUtil.getStrConfigFassets(context, "CHANNEL_SDCARD_LOG");
			if (channelSdcardLog == null){
				channelSdcardLog = "false";
			}
			GlobalConfig.isLogEnabled = Boolean.parseBoolean(channelSdcardLog);
		} catch (Exception e) {
			GlobalConfig.isLogEnabled = false;
		} catch (Throwable e) {
			GlobalConfig.isLogEnabled = false;
			throw e;
		}
		
	}

	public static void d(String info) {
		if (TextUtils.isEmpty(info)) {
			info = "";
		}
		if (GlobalConfig.isTestMode) {
			// For example, "hello" logged on the main thread appears as "----【主】【hello】----".
			Log.d(TAG, "----【" + Utils.isMainThread() + "】【" + info + "】----");
		}
		if (GlobalConfig.isLogEnabled) {
			FileUtil.writeCharToLogFile("dData", info);
		}

	}
	
	/**
	 * The custom tag affects logcat only; the file record still uses the "dData" head.
	 */
	public static void d(String tag,String info) {
		if (TextUtils.isEmpty(info)) {
			info = "";
		}
		if (GlobalConfig.isTestMode) {
			Log.d(tag, "----【" + Utils.isMainThread() + "】【" + info + "】----");
		}
		if (GlobalConfig.isLogEnabled) {
			FileUtil.writeCharToLogFile("dData", info);
		}

	}

	public static void i(String info) {
		if (TextUtils.isEmpty(info)) {
			info = "";
		}
		if (GlobalConfig.isTestMode) {
			Log.i(TAG, "----【" + Utils.isMainThread() + "】【" + info + "】----");
			// 该日志就是提示消息
		}
		if (GlobalConfig.isLogEnabled) {
			FileUtil.writeCharToLogFile("iData", info);
		}
	}

	/**
	 * 错误日志，表示开发运营出错了
	 * @param info
	 */

	public static void e(String info) {
		if (TextUtils.isEmpty(info)) {
			info = "";
		}
		if (GlobalConfig.isTestMode) {
			Log.e(TAG, "----【" + Utils.isMainThread() + "】【" + info + "】----");
		}
		if (GlobalConfig.isLogEnabled) {
			FileUtil.writeCharToLogFile("eData", info);
		}
	}

	/**
	 * 异常的时候捕捉即可
	 * @param info
	 */

	public static void w(String info) {
		if (TextUtils.isEmpty(info)) {
			info = "";
		}
		if (GlobalConfig.isTestMode) {
			Log.w(TAG, "----【" + Utils.isMainThread() + "】【" + info + "】----");
		}
		if (GlobalConfig.isLogEnabled) {
			FileUtil.writeCharToLogFile("wData", info);
		}
	}

	@Deprecated  
	public static void initLog(Context context) {
		try {

			String logcatSwitch = FileUtil.getStrConfigFassets(context, "CSDK_LOGCAT_SWITCH");
			// Only an exact "true" or "false" changes the switch and persists it. Any other value,
			// or a missing key, leaves isTestMode as it was.
			if ("false".equals(logcatSwitch)
					|| "true".equals(logcatSwitch)) {// 如果是值就采用线上的值，其余采用线下值
				boolean switchOnline = Boolean.parseBoolean(logcatSwitch);
				GlobalConfig.isTestMode = switchOnline;
				// 存入线上SharedPreferences
				ChannelPreferences.getInstance(context).putBoolean(CsdkContants.LOG_SWITCH_ONLINE_KEY, switchOnline);
			}
		} catch (Exception e) {
		}
		
	}
}
