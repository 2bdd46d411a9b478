/*
 * Sends info and error messages to the Android log under one shared tag.
 */
package cn.com.vellera.citylib.Utils;

import android.util.Log;

public class LogUtil {
	private static final String TAG = "citylib";

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}
}
