/*
 * Sizes Android text views and linear layouts for column headers by splitting a total width,
 * inital, into count columns and optionally fixing a height; setListTitle and setMapTitle skip any
 * dimension given as zero. Two static helpers stand apart: one picks a dialog height from a screen
 * height, the other tests whether a string parses as an int.
 */
package com.garsano.helper;

import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class StyleHelper {

	// 根据屏幕尺寸设置控件大小
	public void setListTitle(List<TextView> textList, int count, int inital,
			int height) {
		for (int i = 0; i < textList.size(); i++) {
			TextView text = textList.get(i);
			if (inital != 0) {
				// Integer division: inital 720 and count 4 give 180 px per view, while count 0
				// throws ArithmeticException.
				text.setWidth(inital / count);
			}
			if (height != 0) {
				text.setHeight(height);
			}
		}
	}
	public void setMapLayout(Map<String,LinearLayout> textMap, String putString,int count, int inital,
			int height) {
		for (int i = 0; i < textMap.size(); i++) {
			// Keys are putString followed by 1 up to the map size, e.g. col1, col2. A key missing
			// from that sequence yields null here and a NullPointerException.
			LinearLayout linear =  textMap.get(putString+ (i + 1));
				linear.setLayoutParams(new LinearLayout.LayoutParams(
						inital / count, height));
		}
	}
	public void setWithDrawTitle(List<TextView> textList,
			int count, int inital, int height) {
		for (int i = 0; i < textList.size(); i++) {
			TextView text = textList.get(i);
			switch (i) {
			case 0:
				text.setWidth((int) (inital * 0.3));
				break;
			default:
				// The first view takes 30% and the rest share the other 70%, each less 1 px:
				// inital 1000 and count 3 give 300, then (1000 - 300) / 3 - 1 = 232 after
				// truncation.
				text.setWidth((int) ((inital - inital * 0.3) / count - 1));
				break;
			}
			if (height != 0) {
				text.setHeight(height);
			}
		}
	}

	// 根据屏幕尺寸设置控件大小
	public void setMapTitle(Map<String, TextView> textMap, String putString,
			int count, int inital, int height) {
		for (int i = 0; i < textMap.size(); i++) {
			TextView text = textMap.get(putString + (i + 1));
			if (inital != 0) {
				text.setWidth(inital / count);
			}
			if (height != 0) {
				text.setHeight(height);
			}
		}
	}

	public void setTagTitle(List<LinearLayout> btnList, int count, int inital,
			int height) {
		for (int i = 0; i < btnList.size(); i++) {
			LinearLayout linear = btnList.get(i);
			if (inital != 0) {
				linear.setLayoutParams(new LinearLayout.LayoutParams(inital
						/ count, linear.getHeight()));

			}
			if (height != 0) {
				// When inital and height are both nonzero, these params replace the ones set just
				// above, so the given height wins over the view's current height.
				linear.setLayoutParams(new LinearLayout.LayoutParams(inital
						/ count, height));
			}
		}

	}
	// 根据屏幕高度计算对话框高度
		public static int setupDialogHeight(int inital) {
			int dialogHeight;
			// Example: 480 gives 225, 800 gives 340, 1280 gives 550.
			if (inital<800) {
				dialogHeight= inital / 2-15;
			}else if(inital>=800&&inital<854){
				
				dialogHeight= inital / 2-60;
			}else{
				dialogHeight=inital /2-90;
			}
			return dialogHeight;
		}
	

	// 能解析为整数时返回 true
	public static boolean isInteger(String str) {
		boolean result = true;
		try {
			// Null and values outside int range, such as 2147483648, throw here and give false.
			Integer.parseInt(str);
		} catch (NumberFormatException en) {
			en.printStackTrace();
			result = false;
		}
		return result;
	}
}
