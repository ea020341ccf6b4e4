/*
 * Static wrappers for UTF-8 URL encoding and decoding, MD5 hash comparison, and Triple DES
 * encryption through the project's MD5 and TripleDEService helpers.
 */
package com.garsano.http;

import android.util.Log;

import com.garsano.uitls.MD5;
import com.garsano.uitls.TripleDEService;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class CryptoHelper {

	private static final String TAG = "CryptoHelper";

	public static void main(String[] args) {
	}

	public static String UrlEncode(String code) {
		try {
			code = URLEncoder.encode(code, "UTF-8");
		} catch (UnsupportedEncodingException ex) {
			code = ex.getMessage();
		}
		return code;
	}

	public static String UrlDecode(String input){
		 try {
		  input = URLDecoder.decode(input, "UTF-8");
		 } catch (UnsupportedEncodingException e) {
			 input = e.getMessage();
		 }
		return input;
	}
	
	public static boolean VerifyMd5Hash(String code, String Hash) {
		String md5 = MD5.getMD516(code);
		// A null digest counts as a mismatch, and the comparison is exact, so letter case must
		// match too.
		return md5 != null && md5.equals(Hash);
	}

	public static String Encrypt(String strInput, String md5key) {
		 // The key goes to TripleDEService before DesEncrypt, which takes no key argument of its
		 // own; Decrypt keeps the same order.
		 TripleDEService.getKey(md5key);
		 String enStr = TripleDEService.DesEncrypt(strInput);
		 Log.i(TAG, "加密--------" + enStr);
		return enStr;
	}

	public static String Decrypt(String strInput, String md5key) {
		TripleDEService.getKey(md5key);
		return TripleDEService.DesDecrypt(strInput);
	}
}
