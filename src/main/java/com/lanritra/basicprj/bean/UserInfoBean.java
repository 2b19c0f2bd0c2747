/*
 * Holds the logged-in user's token and username. GameActivity reads the username for its order,
 * and UserHelper counts any non-null instance as logged in.
 */
package com.lanritra.basicprj.bean;

/**
 * 登录用户信息
 */
public class UserInfoBean {
	private String token;
	private String username;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
