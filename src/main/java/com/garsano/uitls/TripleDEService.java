/*
 * Encrypts and decrypts UTF-8 text with Triple DES in ECB mode with PKCS5 padding, exchanging
 * ciphertext as unwrapped Base64. The key is shared static state: getKey must be called first, and
 * both cipher methods then use the key it last set. If getKey fails, key becomes null, and after
 * that both cipher methods catch the error and return null.
 */
package com.garsano.uitls;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES（DESede/ECB/PKCS5Padding）加解密，密文为 Base64 文本
 */
public class TripleDEService {
	private static final String ALGORITHM = "DESede/ECB/PKCS5Padding";
	private static byte[] key = null;

	/** 由 md5key 生成 24 字节密钥：其 MD5 的 16 字节，再接前 8 字节 */
	public static void getKey(String md5key) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					md5key.getBytes("UTF-8"));
			byte[] k = new byte[24];
			System.arraycopy(digest, 0, k, 0, 16);
			// Repeating the first 8 digest bytes fills the 24 bytes DESede needs, which makes the
			// third DES key equal to the first.
			System.arraycopy(digest, 0, k, 16, 8);
			key = k;
		} catch (Exception e) {
			e.printStackTrace();
			key = null;
		}
	}

	/** 加密 UTF-8 文本，返回 Base64，失败返回 null */
	public static String DesEncrypt(String str) {
		try {
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"));
			byte[] out = cipher.doFinal(str.getBytes("UTF-8"));
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 解密 Base64 密文，返回 UTF-8 文本，失败返回 null */
	public static String DesDecrypt(String str) {
		try {
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
			byte[] out = cipher.doFinal(Base64.decode(str, Base64.NO_WRAP));
			return new String(out, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
