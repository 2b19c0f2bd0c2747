/*
 * An ArrayList for request parameters whose checkAndAdd skips null elements instead of adding
 * them.
 */
package com.lanritra.basicprj.utils.http;

import java.util.ArrayList;

/**
 * 请求参数列表
 */
public class RequestArrayList<E> extends ArrayList<E> {
	/**
	 * 只添加非空元素
	 */
	public void checkAndAdd(E element) {
		if (element != null) {
			add(element);
		}
	}
}
