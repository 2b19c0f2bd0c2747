/*
 * Builds the SDK's signed form requests to the backend and posts them: login, token check,
 * pre-login channel token check, order creation, role data submission and notice list.
 * GlobalConfig.channelId picks the URL set, the timestamp format and the signing scheme through
 * isUpperCase_Api and isSimpleSign. Every method but checkLogin sends the JSON from
 * MainSDK.setChannelParams to the server and returns null when that JSON is null. The signature is
 * either a fixed MD5 of pid, time and key or getSign's MD5 over the sorted parameters, and is sent
 * as "flag". HttpToolkit.doPost sends the pairs, and HttpToolkit.dataSwitch turns the response
 * into the caller's class.
 */
package com.lanritra.basicprj.utils.http;

import android.text.TextUtils;
import android.util.Log;

import com.lanritra.basicprj.bean.PayOrderInfoBean;
import com.lanritra.basicprj.bean.UserInfoBean;
import com.lanritra.basicprj.bean.response.ResultWrapper;
import com.lanritra.basicprj.common.ApiUrls;
import com.lanritra.basicprj.common.CsdkContants;
import com.lanritra.basicprj.common.GlobalConfig;
import com.lanritra.basicprj.common.UserHelper;
import com.lanritra.basicprj.main.MainSDK;
import com.lanritra.basicprj.utils.LogUtil;
import com.lanritra.basicprj.utils.Md5Util;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.Comparator;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestApi {

	/**
	 * Cuts the millisecond clock down to its first ten digits, which gives whole seconds while the
	 * millisecond value has 13 digits: 1700000000123 becomes "1700000000".
	 */
	public static String getTime() {
		String time = System.currentTimeMillis() + "";
		if (time.length() >= 10) {
			time = time.substring(0, 10);
		}
		return time;
	}

	/**
	 * Always the exact opposite of isSimpleSign(): channels 2 to 9 get the alternate URLs and
	 * second-based time, and they get the sorted-parameter signature instead of the simple one.
	 */
	private static boolean isUpperCase_Api() {
		switch (GlobalConfig.channelId) {
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Channels 0, 1 and any value outside 2 to 9 land in the default branch and use the simple MD5
	 * flag.
	 */
	private static boolean isSimpleSign() {
		switch (GlobalConfig.channelId) {
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
			return false;
		default:
			return true;
		}
	}

	@SneakyThrows
	public static Object deepLogin(Class<?> cls, String openId, String token, String loginTime, String imei) {
		// Milliseconds by default, and seconds for channels 2 to 9. The same string goes into the
		// "time" field and into the signature, so the two always match.
		String time = System.currentTimeMillis() + "";
		if (isUpperCase_Api())
			time = getTime();
		String sign;
		String url = ApiUrls.loginUrl;
		if (isUpperCase_Api())
			url = ApiUrls.capApiLoginUrl;
		RequestArrayList<NameValuePair> postParams = new RequestArrayList<>();
		postParams.checkAndAdd(new BasicNameValuePair("openid", openId));
		postParams.checkAndAdd(new BasicNameValuePair("token", token));
		postParams.checkAndAdd(new BasicNameValuePair("imei", imei));
		postParams.checkAndAdd(new BasicNameValuePair("channel", CsdkContants.DEEP_CHANNEL));
		postParams.checkAndAdd(new BasicNameValuePair("pid", CsdkContants.PID));
		postParams.checkAndAdd(new BasicNameValuePair("time", time));
		JSONObject channelData = new JSONObject();
		// Only the "shuowan" channel on channelId 1 sends a "shuhaigid" field. In this branch
		// logintime is never put into channelData, and no channelParam is sent.
		if (CsdkContants.DEEP_CHANNEL.equals("shuowan") && GlobalConfig.channelId == 1) {
			JSONObject shArgs = MainSDK.setChannelParams(channelData);
			// Starts as the caller's loginTime. It is then replaced by the "logintime" value that
			// setChannelParams returns, when it has one.
			String shGid = loginTime;
			try {
				shGid = shArgs.getString("logintime");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			postParams.checkAndAdd(new BasicNameValuePair("shuhaigid", shGid));
		} else {
			// Logs the object while it is still empty, before logintime is added.
			LogUtil.i(channelData.toString());
			channelData.put("logintime", loginTime);
			// setChannelParams returns the object that is sent. A null return stops the login
			// before any network call.
			channelData = MainSDK.setChannelParams(channelData);
			if (channelData != null) {
				postParams.checkAndAdd(new BasicNameValuePair("channelParam", channelData.toString()));
			} else {
				Log.e("error", "登录接口：channelParam is null");
				return null;
			}
		}
		// Simple scheme: MD5 of PID, time and PKEY joined with nothing between them. Sorted
		// scheme: getSign over every pair added so far. In both cases "flag" is added after
		// signing, so it is not part of the signed data.
		if (isSimpleSign()) {
			sign = Md5Util.md5(CsdkContants.PID + time + CsdkContants.PKEY);
			postParams.checkAndAdd(new BasicNameValuePair("flag", sign));
		} else {
			sign = RequestApi.getSign(postParams, CsdkContants.PKEY);
			postParams.checkAndAdd(new BasicNameValuePair("flag", sign));
		}
		// dataSwitch's result is cast to ResultWrapper, but the method hands it back as Object.
		return (ResultWrapper) HttpToolkit.dataSwitch(HttpToolkit.doPost(url, postParams), cls);
	}

	/**
	 * Sends only the caller's pid and token, with no time, channel data or flag. The channel still
	 * decides the URL.
	 */
	public static Object checkLogin(Class<?> cls, String pid, String token) {
		String url = ApiUrls.checkTokenUrl;
		if (isUpperCase_Api())
			url = ApiUrls.capApiCheckTokenUrl;
		RequestArrayList<NameValuePair> postParams = new RequestArrayList<>();
		postParams.checkAndAdd(new BasicNameValuePair("pid", pid));
		postParams.checkAndAdd(new BasicNameValuePair("token", token));
		return (ResultWrapper) HttpToolkit.dataSwitch(HttpToolkit.doPost(url, postParams), cls);
	}

	@SneakyThrows
	public static Object deepCreateOrder(Class<?> cls, PayOrderInfoBean mPayOrderInfo) {
		String time = System.currentTimeMillis() + "";
		if (isUpperCase_Api())
			time = getTime();
		String url = ApiUrls.buildOrderUrl;
		if (isUpperCase_Api())
			url = ApiUrls.capApiBuildOrderUrl;
		RequestArrayList<NameValuePair> postParams = new RequestArrayList<>();
		postParams.checkAndAdd(new BasicNameValuePair("pid", CsdkContants.PID));
		postParams.checkAndAdd(new BasicNameValuePair("time", time));
		postParams.checkAndAdd(new BasicNameValuePair("order", mPayOrderInfo.getOrder()));
		postParams.checkAndAdd(new BasicNameValuePair("username", mPayOrderInfo.getUserName()));
		// An empty name is replaced by a fixed placeholder before encoding, so the field is never
		// blank and getSign keeps it. The value is encoded before signing, so the sorted signature
		// covers the encoded text.
		postParams.checkAndAdd(new BasicNameValuePair("role",
				URLEncoder.encode(TextUtils.isEmpty(mPayOrderInfo.getPlayerName()) ? "无角色名"
						: mPayOrderInfo.getPlayerName(), "UTF-8")));
		postParams.checkAndAdd(new BasicNameValuePair("serverNum", mPayOrderInfo.getServerNum()));
		postParams.checkAndAdd(new BasicNameValuePair("serverName",
				URLEncoder.encode(
						TextUtils.isEmpty(mPayOrderInfo.getServerName()) ? "无区服名" : mPayOrderInfo.getServerName(),
						"UTF-8")));
		postParams.checkAndAdd(new BasicNameValuePair("extra", mPayOrderInfo.getExtra()));
		postParams.checkAndAdd(new BasicNameValuePair("amount", mPayOrderInfo.getAmount() + ""));
		postParams.checkAndAdd(new BasicNameValuePair("channel", CsdkContants.DEEP_CHANNEL));
		postParams.checkAndAdd(new BasicNameValuePair("subject",
				URLEncoder.encode(
						TextUtils.isEmpty(mPayOrderInfo.getProductName()) ? "无商品名" : mPayOrderInfo.getProductName(),
						"UTF-8")));
		postParams.checkAndAdd(new BasicNameValuePair("sleve", mPayOrderInfo.getPlayerLevel()));
		postParams.checkAndAdd(new BasicNameValuePair("roleid", mPayOrderInfo.getPlayerCode()));
		postParams.checkAndAdd(new BasicNameValuePair("levename",
				URLEncoder.encode(TextUtils.isEmpty(mPayOrderInfo.getPlayerLevelName()) ? "无等级名"
						: mPayOrderInfo.getPlayerLevelName(), "UTF-8")));
		postParams.checkAndAdd(new BasicNameValuePair("subjectDesc",
				URLEncoder.encode(TextUtils.isEmpty(mPayOrderInfo.getProductDesc()) ? "无商品简介"
						: mPayOrderInfo.getProductDesc(), "UTF-8")));
		// Currency falls back to "CNY" when the bean gives none.
		postParams.checkAndAdd(new BasicNameValuePair("currency",
				TextUtils.isEmpty(mPayOrderInfo.getCurrencyName()) ? "CNY"
						: mPayOrderInfo.getCurrencyName()));
		JSONObject channelData = new JSONObject();
		// Logintime is the current millisecond clock here, not a value from the caller.
		channelData.put("logintime", String.valueOf(System.currentTimeMillis()));
		channelData = MainSDK.setChannelParams(channelData);
		if (channelData != null) {
			LogUtil.i(channelData.toString());
			postParams.checkAndAdd(new BasicNameValuePair("channelParam", channelData.toString()));
		} else {
			Log.e("error", "数据采集接口：channelParam is null");
			return null;
		}
		if (isSimpleSign()) {
			// Unlike login, the simple flag puts the username in front: MD5 of userName, time, PID
			// and PKEY.
			String sign = Md5Util.md5(mPayOrderInfo.getUserName() + time + CsdkContants.PID + CsdkContants.PKEY);
			postParams.checkAndAdd(new BasicNameValuePair("flag", sign));
		} else {
			String sign = RequestApi.getSign(postParams, CsdkContants.PKEY);
			postParams.checkAndAdd(new BasicNameValuePair("flag", sign));
		}
		return (ResultWrapper) HttpToolkit.dataSwitch(HttpToolkit.doPost(url, postParams), cls);
	}

	@SneakyThrows
	public static Object beforeLogin(Class<?> cls, String channelToken) {
		String time = System.currentTimeMillis() + "";
		if (isUpperCase_Api())
			time = getTime();
		String url = ApiUrls.checkChannelTokenUrl;
		if (isUpperCase_Api())
			url = ApiUrls.capApiCheckChannelTokenUrl;
		RequestArrayList<NameValuePair> postParams = new RequestArrayList<>();
		postParams.checkAndAdd(new BasicNameValuePair("time", time));
		postParams.checkAndAdd(new BasicNameValuePair("pid", CsdkContants.PID));
		postParams.checkAndAdd(new BasicNameValuePair("channelToken", channelToken));
		postParams.checkAndAdd(new BasicNameValuePair("channel", CsdkContants.DEEP_CHANNEL));
		JSONObject channelData = new JSONObject();
		channelData.put("logintime", String.valueOf(System.currentTimeMillis()));
		channelData = MainSDK.setChannelParams(channelData);
		if (channelData != null) {
			LogUtil.i(channelData.toString());
			postParams.checkAndAdd(new BasicNameValuePair("channelParam", channelData.toString()));
		} else {
			Log.e("error", "登录前准备接口：channelParam is null");
			return null;
		}
		return (ResultWrapper) HttpToolkit.dataSwitch(HttpToolkit.doPost(url, postParams), cls);
	}

	@SneakyThrows
	public static ResultWrapper deepSubmitGameData(Class<?> cls, String userName, String level, String roleId,
			String roleName, String serverNum, String serverName) {
		String pid = CsdkContants.PID;
		String pKey = CsdkContants.PKEY;
		String time = System.currentTimeMillis() + "";
		if (isUpperCase_Api())
			time = getTime();
		String url = ApiUrls.getRoleUrl;
		if (isUpperCase_Api())
			url = ApiUrls.capApiGetRoleUrl;
		RequestArrayList<NameValuePair> postParams = new RequestArrayList<>();
		postParams.checkAndAdd(new BasicNameValuePair("pid", pid));
		postParams.checkAndAdd(new BasicNameValuePair("username", userName));
		postParams.checkAndAdd(new BasicNameValuePair("time", time));
		postParams.checkAndAdd(new BasicNameValuePair("roleID", roleId));
		// Role and server names are encoded as they are given, with no placeholder for empty
		// values. An empty value stays empty, and getSign then drops it.
		postParams.checkAndAdd(new BasicNameValuePair("role", URLEncoder.encode(roleName, "UTF-8")));
		postParams.checkAndAdd(new BasicNameValuePair("level", level));
		postParams.checkAndAdd(new BasicNameValuePair("server", serverNum));
		postParams.checkAndAdd(new BasicNameValuePair("serverName", URLEncoder.encode(serverName, "UTF-8")));
		postParams.checkAndAdd(new BasicNameValuePair("channel", CsdkContants.DEEP_CHANNEL));
		JSONObject channelData = new JSONObject();
		channelData.put("logintime", String.valueOf(System.currentTimeMillis()));
		channelData = MainSDK.setChannelParams(channelData);
		if (channelData != null) {
			LogUtil.i(channelData.toString());
			postParams.checkAndAdd(new BasicNameValuePair("channelParam", channelData.toString()));
		} else {
			Log.e("error", "聚合下单接口接口：channelParam is null");
			return null;
		}
		if (isSimpleSign()) {
			String sign = Md5Util.md5(pid + time + pKey);
			postParams.checkAndAdd(new BasicNameValuePair("flag", sign));
		} else {
			String sign = getSign(postParams, CsdkContants.PKEY);
			postParams.checkAndAdd(new BasicNameValuePair("flag", sign));
		}
		return (ResultWrapper) HttpToolkit.dataSwitch(HttpToolkit.doPost(url, postParams), cls);
	}

	@SneakyThrows
	public static Object getNoticeData(Class<?> cls) {
		String time = System.currentTimeMillis() + "";
		if (isUpperCase_Api())
			time = getTime();
		String url = ApiUrls.noticeUrl;
		if (isUpperCase_Api())
			url = ApiUrls.capApiNoticeUrl;
		RequestArrayList<NameValuePair> postParams = new RequestArrayList<>();
		postParams.checkAndAdd(new BasicNameValuePair("time", time));
		postParams.checkAndAdd(new BasicNameValuePair("pid", CsdkContants.PID));
		UserInfoBean userInfo = UserHelper.getUserInfo();
		// The username is sent only when a logged-in user with a non-empty name exists. Otherwise
		// the request goes without it.
		if (userInfo != null && !TextUtils.isEmpty(userInfo.getUsername()))
			postParams.checkAndAdd(new BasicNameValuePair("username", UserHelper.getUserInfo().getUsername()));
		postParams.checkAndAdd(new BasicNameValuePair("channel", CsdkContants.DEEP_CHANNEL));
		JSONObject channelData = new JSONObject();
		channelData.put("logintime", String.valueOf(System.currentTimeMillis()));
		channelData = MainSDK.setChannelParams(channelData);
		if (channelData != null) {
			LogUtil.i(channelData.toString());
			postParams.checkAndAdd(new BasicNameValuePair("channelParam", channelData.toString()));
		} else {
			Log.e("error", "获取公告列表：channelParam is null");
			return null;
		}
		if (isSimpleSign()) {
			// This simple flag is upper-cased. The other simple flags keep Md5Util's own case.
			String sign = Md5Util.md5(CsdkContants.PID + time + CsdkContants.PKEY).toUpperCase();
			postParams.checkAndAdd(new BasicNameValuePair("flag", sign));
		} else {
			String sign = RequestApi.getSign(postParams, CsdkContants.PKEY);
			postParams.checkAndAdd(new BasicNameValuePair("flag", sign));
		}
		return (ResultWrapper) HttpToolkit.dataSwitch(HttpToolkit.doPost(url, postParams), cls);
	}

	/**
	 * True for null, "" and whitespace-only text such as "  ".
	 */
	public static boolean strIsNull(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * Changes the caller's list in place. Blank-valued pairs are removed and the rest are sorted,
	 * so on this path the request posts the sorted list without blank fields. Example: pid=10,
	 * time=5, token="" with key K signs "pid=10&time=5&key=K".
	 */
	public static String getSign(RequestArrayList<NameValuePair> params, String pkey) {
		int i = 0;
		while (i < params.size()) {
			NameValuePair pair = params.get(i);
			LogUtil.i("参数详情:" + pair.getName() + "=" + pair.getValue() + "--"
					+ "end");
			if (strIsNull(pair.getValue())) {
				// i is not advanced after a removal, because the next pair has moved into slot i.
				params.remove(i);
			} else {
				++i;
			}
		}
		// Sorted by name with String.compareTo, which compares UTF-16 code units. Upper-case
		// letters come before lower-case, and "serverName" sorts before "serverNum".
		Collections.sort(params, new Comparator<NameValuePair>() {
			@Override
			public int compare(NameValuePair lhs, NameValuePair rhs) {
				return lhs.getName().compareTo(rhs.getName());
			}
		});
		StringBuilder builder = new StringBuilder();
		int j = 0;
		while (j < params.size()) {
			// Values starting with "@" stay in the posted list but are left out of the signed
			// string.
			if (!params.get(j).getValue().startsWith("@")) {
				builder.append(params.get(j).getName() + "=" + params.get(j).getValue() + "&");
			}
			j++;
		}
		// logged before the key is appended so the key never reaches the log
		LogUtil.i("签名之前:" + builder.toString());
		builder.append("key=" + pkey);
		String sign = Md5Util.md5(builder.toString());
		LogUtil.i("签名之后:" + sign);
		return sign;
	}

}
