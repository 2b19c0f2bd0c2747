/*
 * Base of the response classes. state and errcMsg are Strings, and only state has a setter, so
 * errcMsg is filled reflectively or stays null.
 */
package com.lanritra.basicprj.bean.response;

/**
 * 接口返回的公共部分：state 状态，errcMsg 错误信息
 */
public class ResultWrapper {
	private String state;
	private String errcMsg;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getErrcMsg() {
		return errcMsg;
	}
}
