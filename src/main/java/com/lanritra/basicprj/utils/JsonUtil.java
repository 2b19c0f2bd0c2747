/*
 * Parses JSON into a typed generic collection with Gson.
 */
package com.lanritra.basicprj.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * JSON 解析工具
 */
public class JsonUtil {
	/**
	 * 把 JSON 解析为带元素类型的集合，例如 ArrayList&lt;PermissionBean&gt;
	 */
	public static Object fromJson(String json, Class<?> collection, Class<?> element) {
		// getParameterized builds the full generic type, so (ArrayList.class,
		// PermissionBean.class) gives ArrayList<PermissionBean>, and Gson creates PermissionBean
		// elements instead of maps.
		return new Gson().fromJson(json, TypeToken.getParameterized(collection, element).getType());
	}
}
