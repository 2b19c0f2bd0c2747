/*
 * Holds one permission name. With no setter, permission stays null unless reflection fills it, as
 * Gson parsing does.
 */
package com.lanritra.basicprj.bean;

/**
 * 权限列表项
 */
public class PermissionBean {
	private String permission;

	public String getPermission() {
		return permission;
	}
}
