/*
 * Mutable static fields hold init values for the whole process and stay null, false or 0 until
 * assigned. The two final keys name the log switches.
 */
package com.lanritra.basicprj.common;

/**
 * 初始化参数与偏好设置键
 */
public class CsdkContants {
	public static String PID;
	public static String PKEY;
	/**
	 * 应用包名
	 */
	public static String PACKAGE_NAME;
	public static String DEEP_CHANNEL;
	public static String DEEP_PLANT_TYPE;
	public static String INTRODUCTION;
	public static String SOURCEID;
	public static String OTHER;
	/**
	 * These are a boolean, a boolean and an int, while AuthorInfoBean's fullScreen, switchAco and
	 * screentype are Strings.
	 */
	public static boolean FULL_SCREEN;
	public static boolean SWITCH_FUNCTION;
	public static int SCREEN_TYPE;

	/**
	 * logcat 日志开关
	 */
	public static final String LOG_SWITCH_ONLINE_KEY = "LOG_SWITCH_ONLINE";
	/**
	 * 文件日志开关
	 */
	public static final String LOG_SWITCH_SDCARD_ONLINE_KEY = "LOG_SWITCH_SDCARD_ONLINE";
}
