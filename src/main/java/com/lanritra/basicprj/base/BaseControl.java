/*
 * Holds a Context for subclasses, stored as given by the constructor.
 */
package com.lanritra.basicprj.base;

import android.content.Context;

/**
 * 请求控制基类
 */
public class BaseControl {
	protected Context context;

	public BaseControl(Context mContext) {
		context = mContext;
	}
}
