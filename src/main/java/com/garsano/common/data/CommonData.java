/*
 * Supplies app-wide constants and version lookups. The server base URL is read from the
 * garsano.url system property on every call, so setting that property changes the address at once.
 * The version code and name are looked up in the package manager's entry for the app's own
 * package.
 */
package com.garsano.common.data;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 公共数据：服务器地址、微信 APP_ID、本应用版本号
 */
public class CommonData {
	/** 本应用在微信注册的 APP_ID */
	private static final String APP_ID = "wx6a3f5c1e9b2d4087";

	/** 服务器地址，取系统属性 garsano.url，每次调用都重新读取 */
	public String getURL() {
		return System.getProperty("garsano.url", "http://localhost:18080");
	}

	public static String getAPP_ID() {
		return APP_ID;
	}

	/** 本应用的 versionCode，失败返回 -1 */
	public static int getVerCode(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			// Any exception during the lookup, such as a missing package, is printed and turned
			// into -1.
			return info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/** 本应用的 versionName，失败返回 "" */
	public static String getVerName(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			return info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
