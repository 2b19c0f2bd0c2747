/*
 * Adds the platform orderid to the common state and errcMsg. CsdkViewInf.csdkPay receives it.
 */
package com.lanritra.basicprj.bean.response;

/**
 * 创建订单接口返回
 */
public class DeepCreateResponse extends ResultWrapper {
	private String orderid;

	public String getOrderid() {
		return orderid;
	}
}
