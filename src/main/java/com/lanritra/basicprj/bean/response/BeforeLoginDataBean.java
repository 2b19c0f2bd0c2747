/*
 * Adds the user-id data to the common state and errcMsg. With no setter, data is filled only by
 * parsing.
 */
package com.lanritra.basicprj.bean.response;

/**
 * 验证渠道token接口返回
 */
public class BeforeLoginDataBean extends ResultWrapper {
	private BeforeLoginInfoBean data;

	public BeforeLoginInfoBean getData() {
		return data;
	}
}
