/*
 * Unchecked SDK exception with an optional int code. The one-argument constructor leaves code at
 * 0.
 */
package com.lanritra.basicprj.base;

/**
 * SDK异常，不受检，调用处按需捕获
 */
public class BaseYLException extends RuntimeException {
	private int code;

	public BaseYLException(String msg) {
		super(msg);
	}

	public BaseYLException(int code, String msg) {
		super(msg);
		this.code = code;
	}
}
