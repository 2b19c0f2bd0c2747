/*
 * Computes a file's MD5 by streaming it in 8 KB reads.
 */
package com.lanritra.basicprj.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件校验工具
 */
public class FileHasher {
	/**
	 * 文件内容的 MD5，32 位大写十六进制
	 */
	public static String hashOf(File file) throws IOException, NoSuchAlgorithmException {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		// DigestInputStream updates md5 with every byte read, so reading to the end computes the
		// hash.
		InputStream in = new DigestInputStream(new FileInputStream(file), md5);
		try {
			byte[] buffer = new byte[8192];
			while (in.read(buffer) != -1) {
				// 读取即计算
			}
		} finally {
			// Closing in finally also closes the FileInputStream when a read throws.
			in.close();
		}
		// Signum 1 makes BigInteger read the digest as positive. %032X keeps leading zeros, so a
		// digest starting with byte 0x0A gives text starting "0A", not "A".
		return String.format("%032X", new BigInteger(1, md5.digest()));
	}
}
