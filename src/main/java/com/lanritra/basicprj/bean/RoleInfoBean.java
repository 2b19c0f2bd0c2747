/*
 * Plain holder for the role a game reports after login, stored as given. The class comment limits
 * role_type to 1..4, but the setter takes any int.
 */
package com.lanritra.basicprj.bean;

/**
 * 角色信息，由游戏填写，role_type 为 1..4
 */
public class RoleInfoBean {
	private String role_id;
	private String role_name;
	/**
	 * Level is an int here, while PayOrderInfoBean keeps it as a String.
	 */
	private int role_level;
	/**
	 * Balance as text. GameActivity passes "100".
	 */
	private String role_balence;
	private String server_id;
	private String server_name;
	/**
	 * Unset, this defaults to 0. GameActivity passes 2.
	 */
	private int role_type;

	public String getRole_id() {
		return role_id;
	}

	public void setRole_id(String role_id) {
		this.role_id = role_id;
	}

	public String getRole_name() {
		return role_name;
	}

	public void setRole_name(String role_name) {
		this.role_name = role_name;
	}

	public int getRole_level() {
		return role_level;
	}

	public void setRole_level(int role_level) {
		this.role_level = role_level;
	}

	public String getRole_balence() {
		return role_balence;
	}

	public void setRole_balence(String role_balence) {
		this.role_balence = role_balence;
	}

	public String getServer_id() {
		return server_id;
	}

	public void setServer_id(String server_id) {
		this.server_id = server_id;
	}

	public String getServer_name() {
		return server_name;
	}

	public void setServer_name(String server_name) {
		this.server_name = server_name;
	}

	public int getRole_type() {
		return role_type;
	}

	public void setRole_type(int role_type) {
		this.role_type = role_type;
	}
}
