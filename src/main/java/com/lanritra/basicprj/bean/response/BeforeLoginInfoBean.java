/*
 * Holds userId and uid from the response. Both have getters only, so they stay null unless set
 * reflectively.
 */
package com.lanritra.basicprj.bean.response;

/**
 * 渠道用户在平台的id
 */
public class BeforeLoginInfoBean {
	private String userId;
	private String uid;

	public String getUserId() {
		return userId;
	}

	public String getUid() {
		return uid;
	}
}
