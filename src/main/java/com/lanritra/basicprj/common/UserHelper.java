/*
 * Static fields hold the session's user, platform user ids and notice for the life of the process.
 * Login state is just whether userInfo is non-null.
 */
package com.lanritra.basicprj.common;

import com.lanritra.basicprj.bean.NoticeBean;
import com.lanritra.basicprj.bean.UserInfoBean;
import com.lanritra.basicprj.bean.response.BeforeLoginInfoBean;

/**
 * 当前会话的用户数据，仅存内存
 */
public class UserHelper {
	private static UserInfoBean userInfo;
	private static BeforeLoginInfoBean serverUserInfo;
	private static NoticeBean noticeBean;

	public static void setUserInfo(UserInfoBean user) {
		userInfo = user;
	}

	public static UserInfoBean getUserInfo() {
		return userInfo;
	}

	/**
	 * True after setUserInfo with a non-null user. Passing null, or calling clearUserMsg, makes it
	 * false.
	 */
	public static boolean isLogin() {
		return userInfo != null;
	}

	/**
	 * Clears only userInfo. The platform ids and the notice remain until cleared or replaced.
	 */
	public static void clearUserMsg() {
		userInfo = null;
	}

	public static void setServerUserInfo(BeforeLoginInfoBean info) {
		serverUserInfo = info;
	}

	public static void clearServerUserMsg() {
		serverUserInfo = null;
	}

	public static void setNoticeBean(NoticeBean notice) {
		noticeBean = notice;
	}

	public static NoticeBean getNoticeBean() {
		return noticeBean;
	}
}
