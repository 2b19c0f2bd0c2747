/*
 * Keeps one process-wide wrapper around a private SharedPreferences file and offers typed getters
 * and setters over it. The wrapper is created lazily from the application context. Every write
 * goes through the one shared editor and is committed synchronously before the method returns.
 */
package com.lanritra.basicprj.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 *CSDK的SharedPreferences工具类
 */
public class ChannelPreferences {
	public static String defaultChannel = "OTHER";
	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully constructed
	 * object to other threads.
	 */
	private static volatile ChannelPreferences instance;
	/**
	 * Created once in the constructor and reused by every put, remove and clear call.
	 */
	protected SharedPreferences.Editor editor;
	protected SharedPreferences prefs;

	private ChannelPreferences(Context context) {
		String SHARED_PRE_FILE_NAME = "YL_Channel_SY";
		prefs = context.getSharedPreferences(SHARED_PRE_FILE_NAME, Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public static ChannelPreferences getInstance(Context context) {
		if (instance == null) {
			synchronized (ChannelPreferences.class) {
				if (instance == null) {
					// The application context is stored rather than the caller's, so the singleton
					// does not keep an activity alive.
					instance = new ChannelPreferences(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	public String getString(String key) {
		// A missing key yields an empty string, not null.
		return prefs.getString(key, "");
	}

	public void remove(String key) {
		editor.remove(key);
		// commit writes to disk on the calling thread and blocks until the write finishes; every
		// setter below follows the same pattern.
		editor.commit();
	}

	public void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
	}

	public void putInt(String key, int value) {
		editor.putInt(key, value);
		editor.commit();
	}

	public void putLong(String key, long value) {
		editor.putLong(key, value);
		editor.commit();
	}

	public boolean contains(String key) {
		return prefs.contains(key);
	}

	public void putString(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}

	public void clear() {
		editor.clear();
		editor.commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public long getLong(String key, long defValue) {
		return prefs.getLong(key, defValue);
	}
}
