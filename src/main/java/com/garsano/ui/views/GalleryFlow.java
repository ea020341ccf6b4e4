/*
 * A Gallery subclass with no extra behaviour. Each constructor forwards its arguments unchanged,
 * so inflation from layout XML works.
 */
package com.garsano.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 推荐赌注的图片画廊，布局文件中使用
 */
public class GalleryFlow extends Gallery {

	public GalleryFlow(Context context) {
		super(context);
	}

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
