/*
 * Static helpers for an Android UI: toast messages, a millisecond timestamp string, copies of
 * lists and arrays without one index, screen pixel size from the context's resources, a Wi-Fi or
 * mobile connectivity check, distinct random numbers from 1 to 12, and a randomly chosen activity
 * transition. No method keeps state between calls. randomAnim hands its drawn number to
 * overrideTransition, and getRandom relies on isAbsent to reject repeats.
 */
package com.garsano.uitls;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.garsano.ui.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 常用方法集合
 */
public class UtilBox {
	/**
	 * Toast方式提示用户信息
	 * 
	 * @param context
	 * @param msg
	 */
	public static void toastTint(Context context, String msg) {
		// Delegates to the three-argument form with Toast.LENGTH_SHORT as the duration.
		toastTint(context, msg, Toast.LENGTH_SHORT);
	}

	public static void toastTint(Context context, String msg, int duration) {
		Toast.makeText(context, msg, duration).show();
	}

	/**
	 * Takes a string resource id rather than text, which Toast.makeText resolves through the
	 * context.
	 */
	public static void toastTint(Context context, int strId, int duration) {
		Toast.makeText(context, strId, duration).show();
	}

	/**
	 * 获取当前时间
	 * 
	 * @return
	 */
	public static String getTimeStamp() {
		// A new formatter is built on each call: year-month-day, 24-hour time and three
		// millisecond digits, in the default locale and time zone.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		return df.format(new Date()); // 当前时间
	}

	/**
	 * 删除数组中指定的元素
	 * 
	 * @param list
	 *            数组名
	 * @param index
	 *            要删除的元素的下标
	 * @return
	 */
	public static List<Integer> removeArrayItem(List<Integer> list, int index) {
		// Builds a new list holding every element but the one at index, so the caller's list is
		// left unchanged; for [4, 7, 9] and index 1 the result is [4, 9]. An index outside
		// 0..size-1 throws instead of returning, and a null list fails at size().
		List<Integer> tmp = null;
		int len = list.size();
		if (index < 0 || index >= len) {
			throw new IllegalArgumentException("index out of bounds");
		} else {
			tmp = new ArrayList<Integer>();
			for (int i = 0; i < len; i++) {
				if (i != index) {
					tmp.add(list.get(i));
				}
			}
		}
		return tmp;
	}

	/**
	 * 删除字符串数组中指定位置的元素
	 * 
	 * @param arr
	 *            字符串数组
	 * @param itemDel
	 *            删除的位置
	 * @return
	 */
	public static String[] removeItem(String[] arr, int itemDel) {
		// Returns null when arr is null or empty, when itemDel is out of range, and also when arr
		// has exactly one element, since removing it would leave nothing.
		String[] tmp = null;

		if (arr == null || arr.length == 0 || itemDel < 0
				|| itemDel >= arr.length) {
			return tmp;
		} else {
			tmp = new String[arr.length - 1];

			if (arr.length == 1) {
				tmp = null;
			} else {
				// Copies items before the removed slot unchanged, then shifts later items one
				// left: for {a, b, c} and itemDel 1, tmp[0] = a and tmp[1] = arr[2] = c.
				for (int i = 0; i < arr.length - 1; i++) {
					if (i < itemDel) {
						tmp[i] = arr[i];
					} else {
						tmp[i] = arr[i + 1];
					}
				}
			}
		}
		return tmp;
	}

	/**
	 * 删除数组中指定的元素
	 * 
	 * @param list
	 *            数组名
	 * @param index
	 *            要删除的元素的下标
	 * @return
	 */
	public static List<String> removeArrayItemStr(List<String> list, int index) {
		// Same rule as removeArrayItem, but the copy is a LinkedList; the kept strings are the
		// same references as in the input.
		List<String> tmp = null;
		int len = list.size();
		if (index < 0 || index >= len) {
			throw new IllegalArgumentException("index out of bounds");
		} else {
			tmp = new LinkedList<String>();
			for (int i = 0; i < len; i++) {
				if (i != index) {
					tmp.add(list.get(i));
				}
			}
		}
		return tmp;
	}

	/**
	 * 删除List<List<Integer>>中指定的元素
	 * 
	 * @param list
	 *            List<List<Integer>>
	 * @param index
	 *            要删除的元素的下标
	 * @return
	 */
	public static List<List<Integer>> removeArrayListItem(List<List<Integer>> list,
			int index) {
		// The inner lists are added by reference, so the result holds the same List<Integer>
		// objects and a change to one is seen through both outer lists.
		List<List<Integer>> tmp = null;
		int len = list.size();
		if (index < 0 || index >= len) {
			throw new IllegalArgumentException("index out of bounds");
		} else {
			tmp = new LinkedList<List<Integer>>();
			for (int i = 0; i < len; i++) {
				if (i != index) {
					tmp.add(list.get(i));
				}
			}
		}
		return tmp;
	}

	/**
	 * 获取手机的分辨率高
	 * 
	 * @param context
	 * @return
	 */
	public static int getResolutionHeight(Context context) {

		// Reads the pixel height from the context's resource display metrics; getResolutionWidth
		// reads the width the same way.
		DisplayMetrics displaysMetrics = context.getResources()
				.getDisplayMetrics();
		return displaysMetrics.heightPixels;
	}

	/**
	 * 获取手机的分辨率宽
	 * 
	 * @param context
	 * @return
	 */
	public static int getResolutionWidth(Context context) {
		DisplayMetrics displaysMetrics = context.getResources()
				.getDisplayMetrics();
		return displaysMetrics.widthPixels;
	}

	/**
	 * 网络是否已连接
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isConnectedNetwork(Context context) {
		// Only Wi-Fi and mobile networks are checked; the result is true if either reports
		// connected, and any other network type is not counted.
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mMobile = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		// 设备不支持的网络类型返回null
		return (mWifi != null && mWifi.isConnected())
				|| (mMobile != null && mMobile.isConnected());
	}

	/**
	 * 获取n个不重复的随机数(1~12)
	 * 
	 */
	public static List<Integer> getRandom(final int n) {
		// Accepts only 1 to 12, since there are just twelve distinct values to draw; outside that
		// range it throws before drawing anything.
		if (n <= 0 || n > 12) {
			throw new RuntimeException("n必须大于等于1或小于等\ufffd?12");
		}
		List<Integer> randoms = new ArrayList<Integer>();
		// Math.random() lies in [0, 1), so the cast gives 1 to 12; a draw of 0.5 yields (int) 7.0
		// = 7.
		randoms.add((int) (Math.random() * 12 + 1));// 第一个不用比较,直接添加
		if (n != 1) {
			// Redraws until the list holds n distinct values; repeats are dropped, so the loop
			// count is not bounded in advance and grows as n nears 12.
			do {
				// 获取[1,12]间的随机数
				int value = (int) (Math.random() * 12 + 1);
				System.out.println("value:" + value);
				// 判断数组中是否已经有该随机数
				if (isAbsent(randoms, value)) {
					randoms.add(value);
				}
			} while (randoms.size() != n);
		}
		return randoms;
	}

	/**
	 * Linear scan that returns false as soon as value matches an element; a null or empty list
	 * counts as not containing it.
	 */
	private static boolean isAbsent(List<Integer> arr, int value) {
		if (arr != null && arr.size() > 0) {
			for (int i = 0; i < arr.size(); i++) {
				if (value == arr.get(i)) {
					return false;
				}
			}
		}

		return true;
	}

	public static void randomAnim(Activity instance) {
		// Draws 1 to 6 the same way as getRandom; only 1 to 5 have a case, so a 6 leaves the
		// activity's transition unchanged.
		int anim = (int) (Math.random() * 6 + 1);
		overrideTransition(instance, anim);
	}

	/**
	 * Sets the enter and exit animations for the next activity switch; the platform applies them
	 * only when called right after startActivity or finish.
	 */
	private static void overrideTransition(Activity instance, int random) {
		switch (random) {
		case 1:
			instance.overridePendingTransition(R.anim.fade, R.anim.hold);
			break;
		case 2:
			instance.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		case 3:
			instance.overridePendingTransition(R.anim.push_up_in,
					R.anim.push_up_out);
			break;
		case 4:
			instance.overridePendingTransition(R.anim.slide_left,
					R.anim.slide_right);
			break;
		case 5:
			instance.overridePendingTransition(R.anim.slide_top_to_bottom,
					R.anim.my_alpha_action);
			break;

		default:
			break;
		}
	}
}
