/*
 * Reads screen size and converts dp to px from the context's display metrics.
 */
package com.lanritra.basicprj.utils;

import android.content.Context;

/**
 * 屏幕尺寸工具
 */
public class ScreenUtil {
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the cast rounds positive values to the nearest pixel. For example, 10
		// dp at density 2.75 gives 27.5 + 0.5 = 28 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dp2px(Context context, int dp) {
		// Same as dpToPx, taking an int dp.
		return dpToPx(context, dp);
	}
}
