package com.lanritra.basicprj.utils;

import android.webkit.WebSettings;

/**
 * 公告页 WebView 设置
 */
public class WebViewUtil {
	/**
	 * Turns on JavaScript and DOM storage. All other settings keep their current values.
	 */
	public static void configure(WebSettings settings) {
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
	}
}
