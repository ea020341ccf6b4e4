// Stand-in for the usis logging library: hands on to android.util.Log.
package com.usis.utils.log;

import android.util.Log;

public class IWLog {

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
