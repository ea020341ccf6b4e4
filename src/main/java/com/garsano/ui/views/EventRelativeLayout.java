/*
 * A RelativeLayout that adds no behaviour. Its three constructors forward to the superclass, so
 * layout inflation can create it with or without attributes and a default style.
 */
package com.garsano.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 赛事列表行的布局，布局文件中使用
 */
public class EventRelativeLayout extends RelativeLayout {

	public EventRelativeLayout(Context context) {
		super(context);
	}

	public EventRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EventRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
