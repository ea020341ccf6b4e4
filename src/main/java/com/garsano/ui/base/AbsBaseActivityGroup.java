/*
 * Base for a tabbed screen that embeds child activities. onCreate calls the subclass's
 * initRadioBtns, which registers each tab RadioButton with this class as its checked-change
 * listener. Subclasses must implement onCheckedChanged. setContainerView replaces the container's
 * content with the chosen child activity's window.
 */
package com.garsano.ui.base;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;

/**
 * 底部 tab 的 ActivityGroup：选中的 RadioButton 对应的子页面显示在 getContainer() 中
 */
public abstract class AbsBaseActivityGroup extends ActivityGroup implements
		CompoundButton.OnCheckedChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initRadioBtns();
	}

	/** 子页面的容器 */
	protected abstract ViewGroup getContainer();

	/** 初始化 tab 按钮，逐个调用 initRadioBtn */
	protected abstract void initRadioBtns();

	/** 监听该 RadioButton 的选中状态 */
	protected void initRadioBtn(int id) {
		RadioButton btn = (RadioButton) findViewById(id);
		btn.setOnCheckedChangeListener(this);
	}

	/** 以 id 启动（或恢复）activityClass，把它的界面放进容器 */
	protected void setContainerView(String id, Class<?> activityClass) {
		ViewGroup container = getContainer();
		// Old views are removed first, so the container holds only the newly chosen tab's window.
		container.removeAllViews();
		Intent intent = new Intent(this, activityClass);
		// LocalActivityManager keys activities by id, so starting the same id again returns the
		// existing child activity instead of creating a new one.
		Window window = getLocalActivityManager().startActivity(id, intent);
		container.addView(window.getDecorView(), new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
}
