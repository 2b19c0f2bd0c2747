/*
 * Adds token and username to the common state and errcMsg. Both have getters only and match
 * UserInfoBean's two fields.
 */
package com.lanritra.basicprj.bean.response;

/**
 * 登录接口返回
 */
public class LoginResponse extends ResultWrapper {
	private String token;
	private String username;

	public String getToken() {
		return token;
	}

	public String getUsername() {
		return username;
	}
}
