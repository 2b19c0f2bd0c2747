/*
 * One request parameter, given as a name and a value.
 */
package com.lanritra.basicprj.utils.http;

/**
 * 请求参数
 */
public interface NameValuePair {
	String getName();

	String getValue();
}
