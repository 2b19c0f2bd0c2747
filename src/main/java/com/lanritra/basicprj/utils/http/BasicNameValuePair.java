/*
 * Immutable name-value pair whose final fields are set once. A null value is allowed, and
 * HttpToolkit sends it as an empty string.
 */
package com.lanritra.basicprj.utils.http;

/**
 * 请求参数的默认实现
 */
public class BasicNameValuePair implements NameValuePair {
	private final String name;
	private final String value;

	public BasicNameValuePair(String name, String value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getValue() {
		return value;
	}
}
