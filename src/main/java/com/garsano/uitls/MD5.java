/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns part of the hex form. The 16 digest
 * bytes give 32 hex characters, and substring(8, 24) keeps sixteen of them.
 */
package com.garsano.uitls;

import java.security.MessageDigest;

/**
 * MD5 摘要
 */
public class MD5 {

	/** 32 位小写 MD5 的中间 16 位（第 8 到 24 位），失败返回 null */
	public static String getMD516(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(str.getBytes("UTF-8"));
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < digest.length; i++) {
				String hex = Integer.toHexString(digest[i] & 0xff);
				// Pads values below 0x10, such as 0x0a to "0a", so every byte takes exactly two
				// characters.
				if (hex.length() == 1) {
					sb.append('0');
				}
				sb.append(hex);
			}
			return sb.toString().substring(8, 24);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
