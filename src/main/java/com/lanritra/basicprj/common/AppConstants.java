/*
 * RESOURCE_APK_ASSET and RESOURCE_APK_FILE hold the same text, and PLUGIN_FILE_NAME is
 * RESOURCE_APK_FILE itself, so the asset, the copied file and the plugin file share one name.
 */
package com.lanritra.basicprj.common;

/**
 * 资源包与日志目录常量
 */
public class AppConstants {
	/**
	 * assets 中资源包的路径
	 */
	public static final String RESOURCE_APK_ASSET = "ylcsdk_res.apk";
	/**
	 * 资源包拷贝到 getFilesDir() 后的文件名
	 */
	public static final String RESOURCE_APK_FILE = "ylcsdk_res.apk";
	/**
	 * PluginContext 加载的插件文件，即拷出的资源包
	 */
	public static final String PLUGIN_FILE_NAME = RESOURCE_APK_FILE;
	/**
	 * 资源包的包名，getIdentifier 按它查找
	 */
	public static final String PLUGIN_PACKAGE_NAME = "com.lanritra.libs_guopanwl";

	/**
	 * Root and sub folder names for log files, given as bare names without separators.
	 */
	public static final String ROOT_FOLDER = "lanritra";
	public static final String SUB_FOLDER = "csdk_log";
}
