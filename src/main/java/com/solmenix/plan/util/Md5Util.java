/*
 * Computes MD5 digests of a file, a string or a byte array and returns each as lowercase hex text.
 */
package com.solmenix.plan.util;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
	/**
	 * 获取文件的MD5值
	 */
	public static String getFileMD5(File file) {

		// Directories and missing paths return null, and so does any read or digest error caught
		// below.
		if (!file.isFile()) {
			return null;
		}
		MessageDigest digest = null;
		FileInputStream in = null;
		byte buffer[] = new byte[1024];
		int len;
		try {
			digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			// The file is fed in 1024-byte chunks, so memory use does not grow with file size.
			while ((len = in.read(buffer, 0, 1024)) != -1) {
				digest.update(buffer, 0, len);
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// Signum 1 keeps the value non-negative. %032x restores the leading zeros that BigInteger
		// drops, so the result is always 32 hex digits.
		BigInteger bigInt = new BigInteger(1, digest.digest());
		return String.format("%032x", bigInt);
	}

	/**
	 * 获取文本md5
	 * @param str
	 * @return
	 */
	public static String md5(String str) {
		// Whatever StringUtil.isEmpty treats as empty returns "" instead of a digest.
		if (StringUtil.isEmpty(str)) {
			return "";
		}
		// 获得MD5摘要算法的 MessageDigest 对象
		MessageDigest mdInst;
		try {
			mdInst = MessageDigest.getInstance("MD5");
			// getBytes() uses the platform default charset, so how non-ASCII text hashes depends
			// on that charset.
			byte[] btArr = str.getBytes();
			mdInst.update(btArr);
			// 获得摘要
			byte[] md = mdInst.digest();
			// 把摘要转换成十六进制的字符串形式
			StringBuilder sb = new StringBuilder();
			for (byte b : md) {
				// The mask turns a negative byte such as -1 into 255, so toHexString gives "ff"
				// rather than "ffffffff". A single digit such as "a" is padded to "0a".
				int temp = b & 0xff;
				String str2 = Integer.toHexString(temp);
				if (str2.length() == 1) {
					str2 = "0" + str2;
				}
				sb.append(str2);
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String md5(byte[] bytes) {
		MessageDigest md = null;
		StringBuffer sb = new StringBuffer();
		try {
			md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(bytes);
			byte[] bs = md.digest();
			for (int i = 0; i < bs.length; i++) {
				String hexStr = Integer.toHexString(bs[i] & 0xFF);
				if (hexStr.length() == 1) {
					sb.append("0" + Integer.toHexString(bs[i] & 0xFF));
				} else {
					sb.append(Integer.toHexString(bs[i] & 0xFF));
				}
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Stays empty if MD5 is unavailable, because that exception is only printed.
		String result = sb.toString();
		return result;
	}

}
