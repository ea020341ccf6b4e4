/*
 * Turns a Bitmap into PNG bytes. PNG is lossless, so the quality value 100 has no effect.
 * Recycling happens only after compress has read the pixels, and the bitmap must not be drawn
 * again when needRecycle is true.
 */
package com.garsano.uitls;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享用的工具方法
 */
public class Util {

	/** 位图压缩成 PNG 字节，needRecycle 为 true 时回收位图 */
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
