/*
 * Plain order holder the game fills before paying, with every value stored as given and unchecked.
 * Money is a float amount with a float exchangeRate and an int productSum. Player level and server
 * number are Strings even when they hold numbers.
 */
package com.lanritra.basicprj.bean;

/**
 * 支付订单信息，由游戏填写，amount 单位为元
 */
public class PayOrderInfoBean {
	/**
	 * The game-side order id. GameActivity uses "G" plus the current millisecond time.
	 */
	private String order;
	private String userName;
	/**
	 * GameActivity passes 6.0 for one 60-gem product.
	 */
	private float amount;
	private String productId;
	private String productName;
	private String productDesc;
	/**
	 * Item count. GameActivity buys 1.
	 */
	private int productSum;
	/**
	 * GameActivity passes 10, so with amount 6.0 it gets 6.0 × 10 = 60, the count named in its
	 * product.
	 */
	private float exchangeRate;
	private String playerName;
	private String playerCode;
	/**
	 * Level as text, unlike RoleInfoBean's int role_level. GameActivity passes "12" for a level-12
	 * role.
	 */
	private String playerLevel;
	private String playerLevelName;
	/**
	 * Server id as a String. GameActivity copies RoleInfoBean's server_id into it.
	 */
	private String serverNum;
	private String serverName;
	/**
	 * Free text attached by the game. GameActivity passes "example" and sets currencyName to
	 * "CNY".
	 */
	private String extra;
	private String currencyName;

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public int getProductSum() {
		return productSum;
	}

	public void setProductSum(int productSum) {
		this.productSum = productSum;
	}

	public float getExchangeRate() {
		return exchangeRate;
	}

	public void setExchangeRate(float exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public String getPlayerCode() {
		return playerCode;
	}

	public void setPlayerCode(String playerCode) {
		this.playerCode = playerCode;
	}

	public String getPlayerLevel() {
		return playerLevel;
	}

	public void setPlayerLevel(String playerLevel) {
		this.playerLevel = playerLevel;
	}

	public String getPlayerLevelName() {
		return playerLevelName;
	}

	public void setPlayerLevelName(String playerLevelName) {
		this.playerLevelName = playerLevelName;
	}

	public String getServerNum() {
		return serverNum;
	}

	public void setServerNum(String serverNum) {
		this.serverNum = serverNum;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}
}
