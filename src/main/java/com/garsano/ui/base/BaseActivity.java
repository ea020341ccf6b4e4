/*
 * Adds every activity built on it to the application's activity list on create and removes it on
 * destroy. The list therefore tracks the instances that are between those two callbacks.
 */
package com.garsano.ui.base;

import android.app.Activity;
import android.os.Bundle;

import com.garsano.ui.LotteryApplication;

/**
 * 界面基类：创建时加入应用的 Activity 列表，以便退出时统一 finish
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getApp().getActivityList().add(this);
	}

	@Override
	protected void onDestroy() {
		getApp().getActivityList().remove(this);
		super.onDestroy();
	}

	public LotteryApplication getApp() {
		return (LotteryApplication) getApplication();
	}
}
