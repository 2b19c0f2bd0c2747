/*
 * Plain holder for a notice's URL, title and int display position. UserHelper keeps one in memory,
 * and NoticeResponse carries one as its data.
 */
package com.lanritra.basicprj.bean;

/**
 * 公告，showWhere：0 登录前显示，1 登录后显示
 */
public class NoticeBean {
	private String url;
	private String title;
	/**
	 * An unset value is 0, which the class comment reads as "show before login".
	 */
	private int showWhere;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getShowWhere() {
		return showWhere;
	}

	public void setShowWhere(int showWhere) {
		this.showWhere = showWhere;
	}
}
