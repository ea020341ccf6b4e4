/*
 * A Button subclass that adds nothing. Its three constructors pass straight through, so both XML
 * inflation and code can create it.
 */
package com.garsano.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 赛事列表行的提醒星标按钮，布局文件中使用
 */
public class EventStarButton extends Button {

	public EventStarButton(Context context) {
		super(context);
	}

	public EventStarButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EventStarButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
