package com.lanritra.basicprj.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 签名工具
 */
public class Md5Util {
	/**
	 * 字符串 UTF-8 字节的 MD5，32 位小写十六进制
	 */
	public static String md5(String text) {
		try {
			// Hashes UTF-8 bytes, so the result does not depend on the platform charset. Null text
			// throws NullPointerException.
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this checked exception is only wrapped as
			// unchecked.
			throw new IllegalStateException(e);
		}
	}
}
