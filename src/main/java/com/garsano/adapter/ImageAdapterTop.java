/*
 * Builds one row per wager in advance with the image button made inert, and reports an effectively
 * endless count so a gallery can scroll round the wagers in a loop. getView maps any position back
 * onto the prebuilt rows, and getScale gives a size factor that halves with each step away from
 * the centre.
 */
package com.garsano.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsano.data.model.WagerModelInfo;
import com.garsano.imageviewloader.ImageDownloader;
import com.garsano.ui.R;

import java.util.List;

public class ImageAdapterTop extends BaseAdapter {
	int mGalleryItemBackground;
	private LayoutInflater mInflater;
	private LinearLayout[] relItems; // 存放图像的布局数组
	private final ImageDownloader imageDownloader;
	/**
	 * Kept so that getCount and getView can use the real number of wagers after construction.
	 */
	private List<WagerModelInfo>wagers;

	@SuppressWarnings("deprecation")
	public ImageAdapterTop(Context context, List<WagerModelInfo>wagers) {
		this.wagers=wagers;
		imageDownloader = new ImageDownloader(context);
		relItems = new LinearLayout[wagers.size()];
		if (wagers != null && wagers.size()>0) {
		// 获取Gallery属性
		TypedArray a = context.obtainStyledAttributes(R.styleable.Gallery1);
		// 获取Gallery背景图片
		mGalleryItemBackground = a.getResourceId(R.styleable.Gallery1_android_galleryItemBackground, 0);
		// 回收TypedArray
		a.recycle();

		mInflater = LayoutInflater.from(context);
		
			for (int i = 0; i < relItems.length; i++) {
				relItems[i] = (LinearLayout) mInflater.inflate(R.layout.photo_list,
						null);
				ImageButton im = (ImageButton) relItems[i].findViewById(R.id.wager_img);
				TextView tv=(TextView)relItems[i].findViewById(R.id.wager_name);
				imageDownloader.download(wagers.get(i).getImageUrl(), im);
				tv.setText(wagers.get(i).getImageDescribe());
				Log.i("ImageAdapterBottom", wagers.get(i).getImageDescribe());
	
				// 横向、纵向拉伸填满
				im.setScaleType(ImageView.ScaleType.FIT_XY);
				// 设置背景图片
				im.setBackgroundResource(mGalleryItemBackground);
				// Turns off the image's click, focus and enabled states so the image itself takes
				// no touches or focus.
				im.setClickable(false);
				im.setFocusable(false);
				im.setFocusableInTouchMode(false);
				im.setEnabled(false);
				im.setDuplicateParentStateEnabled(false);
				
			}
		}
	}

	@Override
	public int getCount() {
		// 循环显示; with no wagers there is nothing to wrap onto
		return wagers.size() == 0 ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Positions wrap onto the real rows: with 3 wagers, position 7 gives 7 % 3 = 1, which is
		// the second row.
		return convertView == null ? relItems[position%wagers.size()] : (LinearLayout) convertView;
	}

	public float getScale(boolean focused, int offset) {
		// The scale is 1/2^|offset|: offset 0 gives 1.0, offset ±1 gives 0.5 and offset 2 gives
		// 0.25. The focused flag does not change the result.
		return Math.max(0, 1.0f / (float) Math.pow(2, Math.abs(offset)));
	}


}
