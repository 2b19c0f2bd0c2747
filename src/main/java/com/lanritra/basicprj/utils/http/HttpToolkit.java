/*
 * Sends form-encoded POSTs through HttpURLConnection and parses JSON replies with Gson. doPost
 * returns null on an IO error or a non-200 status, and dataSwitch passes that null straight
 * through.
 */
package com.lanritra.basicprj.utils.http;

import com.google.gson.Gson;
import com.lanritra.basicprj.common.GlobalConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * 网络请求工具
 */
public class HttpToolkit {
	/**
	 * Used for both the connect and the read timeout.
	 */
	private static final int TIMEOUT = 15 * 1000;

	/**
	 * 表单方式 POST，返回响应内容；响应码不是 200 或请求出错时返回 null
	 */
	public static String doPost(String url, List<NameValuePair> params) {
		HttpURLConnection connection = null;
		try {
			StringBuilder body = new StringBuilder();
			// Joins pairs as name=value with '&', each part URL-encoded as UTF-8. For example,
			// [(a, "x y"), (b, null)] gives "a=x+y&b=".
			for (NameValuePair pair : params) {
				if (body.length() > 0) {
					body.append('&');
				}
				String value = pair.getValue() == null ? "" : pair.getValue();
				body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
			}
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			out.close();
			// Any status other than 200, including other 2xx codes, returns null without reading
			// the body.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			String response = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			in.close();
			return response;
		} catch (IOException e) {
			// Stack traces print only in test mode. The caller just gets null.
			if (GlobalConfig.isTestMode) {
				e.printStackTrace();
			}
			return null;
		} finally {
			if (connection != null) {
				// Runs on every path, including the early null returns.
				connection.disconnect();
			}
		}
	}

	/**
	 * 把 JSON 解析为 cls 对象，空内容返回 null
	 */
	public static Object dataSwitch(String json, Class<?> cls) {
		// A null json, which doPost gives on failure, returns null before reaching Gson. Malformed
		// json still makes Gson throw.
		if (json == null) {
			return null;
		}
		return new Gson().fromJson(json, cls);
	}
}
