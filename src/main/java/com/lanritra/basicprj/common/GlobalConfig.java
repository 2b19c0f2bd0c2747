package com.lanritra.basicprj.common;

/**
 * 全局设置
 * 
 *
 */
public class GlobalConfig {
	/**
	 * 渠道Id
	 */
	public static int channelId;
	/**
	 * debug标识
	 */
	public static boolean isDebug;
	/**
	 * 测试模式
	 */
	public static boolean isTestMode;
	/**
	 * 离线测试模式
	 */
	public static boolean isOffline;

	/**
	 * 打印日志开关
	 */
	public static boolean isLogEnabled = false;
}
