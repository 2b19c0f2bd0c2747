package com.lanritra.basicprj.utils;

import android.os.Environment;

/**
 * 存储状态检测
 */
public class StorageChecker {
	public static boolean isExternalStorageAvailable() {
		// True only in the MEDIA_MOUNTED state. A read-only mount returns false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
