/*
 * Builds request objects by reflection, and newApiInstance passes LotteryClientAPI through the
 * general createApi path.
 */
package com.garsano.api;

import com.usis.utils.log.IWLog;

/**
 * 通讯服务层的简单工厂。
 */
public class ApiFactory {

	private static String TAG = "ApiFactory";

	/**
	 * The class needs a public no-argument constructor. Each of the three caught exceptions is
	 * logged and leaves null to be returned. A class that is not a BaseApi fails the cast, and
	 * that error is not caught here.
	 */
	public static BaseApi createApi(Class<?> clazz) {
		BaseApi instance = null;
		try {
			instance = (BaseApi) Class.forName(clazz.getName()).newInstance();
		} catch (IllegalAccessException e) {
			IWLog.e(TAG, "\u93c8\ue047\u5158\u9352\u6d98\u7f13\u7eeb\u8364\u6b91\u7039\u70b0\u7de5");
			e.printStackTrace();
		} catch (InstantiationException e) {
			IWLog.e(TAG, "\u93c8\ue047\u5158\u7039\u70b0\u7de5\u9356\u6828\u5bda\u7039\u6c31\u6b91\u7eeb\u4f19\u7d12");
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			IWLog.e(TAG, "\u93c8\ue047\u5158\u93b5\u60e7\u57cc\u93b8\u56e7\u757e\u9428\u52ed\u88ab");
			e.printStackTrace();
		}
		return instance;
	}

	public static BaseApi newApiInstance() {
		return ApiFactory.createApi(LotteryClientAPI.class);
	}
}
