/*
 * Plain holder for the settings a game passes to init. Every field is a String stored as given,
 * with no checks or defaults, so unset fields stay null.
 */
package com.lanritra.basicprj.bean;

/**
 * 初始化参数，由游戏填写
 */
public class AuthorInfoBean {
	private String pid;
	private String pKey;
	/**
	 * Screen type as text. GameActivity passes "1".
	 */
	private String screentype;
	/**
	 * These flags are text, such as "true" or "false", not booleans.
	 */
	private String fullScreen;
	private String switchAco;
	private String introduction;
	/**
	 * GameActivity sets neither sourceId nor other, so both stay null there.
	 */
	private String sourceId;
	private String other;
	private String deepChannel;
	private String channelKey;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getpKey() {
		return pKey;
	}

	public void setpKey(String pKey) {
		this.pKey = pKey;
	}

	public String getScreentype() {
		return screentype;
	}

	public void setScreentype(String screentype) {
		this.screentype = screentype;
	}

	public String getFullScreen() {
		return fullScreen;
	}

	public void setFullScreen(String fullScreen) {
		this.fullScreen = fullScreen;
	}

	public String getSwitchAco() {
		return switchAco;
	}

	public void setSwitchAco(String switchAco) {
		this.switchAco = switchAco;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}

	public String getDeepChannel() {
		return deepChannel;
	}

	public void setDeepChannel(String deepChannel) {
		this.deepChannel = deepChannel;
	}

	public String getChannelKey() {
		return channelKey;
	}

	public void setChannelKey(String channelKey) {
		this.channelKey = channelKey;
	}
}
