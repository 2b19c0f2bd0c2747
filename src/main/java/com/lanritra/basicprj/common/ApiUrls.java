package com.lanritra.basicprj.common;

/**
 * 接口参数配置
 *
 */
public class ApiUrls {
	/**
	 * HOST
	 */
	public static String baseUrl = buildBaseUrl();

	/**
	 * 登录接口URL
	 */
	public static String loginUrl = baseUrl + "api/login";

	/**
	 * 创建订单接口URL
	 */
	public static String buildOrderUrl = baseUrl + "api/buildOrder";
	/**
	 * 角色信息上传
	 */
	public static String getRoleUrl = baseUrl + "api/getRole";

	/**
	 * 支付结果通知
	 */
	public static String noticeUrl = baseUrl + "api/noticeUrl";

	/**
	 * 验证渠道token
	 */
	public static String checkChannelTokenUrl = baseUrl + "api/checkChannelToken";

	/**
	 * 检验token
	 */
	public static String checkTokenUrl = baseUrl + "api/checkToken";

	/**
	 * 登录接口（Api路径）
	 */
	public static String capApiLoginUrl = baseUrl + "Api/login";

	/**
	 * 创建订单（Api路径）
	 */
	public static String capApiBuildOrderUrl = baseUrl + "Api/buildOrder";
	/**
	 * 角色信息提交（Api路径）
	 */
	public static String capApiGetRoleUrl = baseUrl + "Api/getRole";

	/**
	 * 支付通知（Api路径）
	 */
	public static String capApiNoticeUrl = baseUrl + "Api/noticeUrl";

	/**
	 * 校验渠道token（Api路径）
	 */
	public static String capApiCheckChannelTokenUrl = baseUrl + "Api/checkChannelToken";

	/**
	 * 校验token（Api路径）
	 */
	public static String capApiCheckTokenUrl = baseUrl + "Api/checkToken";

	/**
	 * 根据渠道Id生成HOST，未知渠道返回空串
	 */
	private static String buildBaseUrl() {
		// Any id not matched below, such as the default 0 of an unset int, leaves an empty host,
		// so each URL becomes a bare relative path like "api/login".
		String basicUrl = "";
		if (GlobalConfig.channelId == 1) {
			basicUrl = "https://api.channel1.example/";
		}

		if (GlobalConfig.channelId == 3) {
			basicUrl = "https://api.channel3.example/";
		}
		if (GlobalConfig.channelId == 2) {
			basicUrl = "https://api.channel2.example/";
		}
		if (GlobalConfig.channelId == 4) {
			basicUrl = "https://api.channel4.example/";
		}
		if (GlobalConfig.channelId == 6) {
			basicUrl = "https://api.channel6.example/";
		}
		if (GlobalConfig.channelId == 5) {
			basicUrl = "https://api.channel5.example/";
		}
		if (GlobalConfig.channelId == 7) {
			basicUrl = "https://api.channel7.example/";
		}
		if (GlobalConfig.channelId == 8) {
			basicUrl =  "https://api.channel8.example/";
		}

		if (GlobalConfig.channelId == 9) {
			basicUrl =  "https://api.channel9.example/";
		}

		return basicUrl;
	}
}
