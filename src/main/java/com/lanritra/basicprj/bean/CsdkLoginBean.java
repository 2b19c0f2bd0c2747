/*
 * Holds a channel login result. token and openId have getters and setters, userId has only a
 * setter, and logintime, needGetUid and getUidMsg have only getters. Those last fields therefore
 * keep null or false unless something other than these setters fills them.
 */
package com.lanritra.basicprj.bean;

/**
 * 渠道登录结果
 */
public class CsdkLoginBean {
	private String token;
	private String openId;
	private String userId;
	private String logintime;
	/**
	 * 是否需要先向平台获取用户id
	 */
	private boolean needGetUid;
	private String getUidMsg;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLogintime() {
		return logintime;
	}

	public boolean isNeedGetUid() {
		return needGetUid;
	}

	public String getGetUidMsg() {
		return getUidMsg;
	}
}
