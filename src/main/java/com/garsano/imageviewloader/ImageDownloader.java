/*
 * Fetches an image over HTTP off the main thread and shows it in a given ImageView. download
 * starts a new AsyncTask on each call. doInBackground gets the bytes through HttpUtils and decodes
 * them. onPostExecute runs on the main thread and sets the bitmap only when decoding produced one,
 * so a failed fetch or decode leaves the view's current image unchanged.
 */
package com.garsano.imageviewloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.garsano.helper.HttpUtils;

/**
 * 异步下载网络图片并显示到 ImageView 上
 */
public class ImageDownloader {
	private Context mContext;

	public ImageDownloader(Context context) {
		this.mContext = context;
	}

	/** 后台下载 url 的图片，下载完成后在主线程设置到 imageView */
	public void download(String url, ImageView imageView) {
		new BitmapDownloaderTask(imageView).execute(url);
	}

	class BitmapDownloaderTask extends AsyncTask<String, Void, Bitmap> {
		private final ImageView imageView;

		public BitmapDownloaderTask(ImageView imageView) {
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			try {
				byte[] data = HttpUtils.getInst().getBytes(mContext, params[0]);
				return BitmapFactory.decodeByteArray(data, 0, data.length);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
