/*
 * Writes info-level messages to Android's log under the given tag.
 */
package com.af.fw.utils;

import android.util.Log;

public class LogUtil {
	public static void info(String tag, String message) {
		Log.i(tag, message);
	}
}
