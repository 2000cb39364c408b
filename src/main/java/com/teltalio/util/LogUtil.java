/*
 * Writes debug-level logs; a null message becomes the text null.
 */
package com.teltalio.util;

import android.util.Log;

public class LogUtil {

	public static void log(String tag, String message) {
		Log.d(tag, String.valueOf(message));
	}
}
