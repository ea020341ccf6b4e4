/*
 * Builds one row per wager in advance, each holding the wager's downloaded image and its
 * description, and gives those rows to a gallery-style view. The constructor does all the work;
 * getCount and getView only index into the stored array, so the number of rows is fixed once the
 * adapter is built.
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

public class ImageAdapterBottom extends BaseAdapter {
	int mGalleryItemBackground;
	private LayoutInflater mInflater;
	/**
	 * One prebuilt row per wager, in the same order as the wager list.
	 */
	private LinearLayout[] relItems; // 存放图像的布局数组
	private final ImageDownloader imageDownloader;

	@SuppressWarnings("deprecation")
	public ImageAdapterBottom(Context context, List<WagerModelInfo> wagers) {
		imageDownloader = new ImageDownloader(context);
		// Sized from the list before anything else, so an empty list gives zero rows and getCount
		// returns 0.
		relItems = new LinearLayout[wagers.size()];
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
			ImageView im = (ImageView) relItems[i].findViewById(R.id.wager_img);
			
			TextView tv=(TextView)relItems[i].findViewById(R.id.wager_name);
			
			
			imageDownloader.download(wagers.get(i).getImageUrl(),
					(ImageButton) im);
			tv.setText(wagers.get(i).getImageDescribe());
			Log.i("ImageAdapterBottom", wagers.get(i).getImageDescribe());

			// 横向、纵向拉伸填满
			im.setScaleType(ImageView.ScaleType.FIT_XY);
			// 设置背景图片
			im.setBackgroundResource(mGalleryItemBackground);
			// Marks the image as selected so that a state-dependent background draws its selected
			// state.
			im.setSelected(true);
		}
	}

	@Override
	public int getCount() {
		return relItems.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the wager, so callers get back an Integer.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// When there is no view to reuse, it returns the row built in the constructor for this
		// position; otherwise it returns the recycled view unchanged.
		return convertView == null ? relItems[position] : (LinearLayout) convertView;
	}
}
