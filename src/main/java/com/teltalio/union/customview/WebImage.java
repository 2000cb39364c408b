/*
 * Maps an image address to a file in the folder webimage under the app's private files directory,
 * and decodes that file.
 */
package com.teltalio.union.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/** 存在手机上的网络图片: 都在一个目录里, 文件名是图片地址的最后一段 */
public class WebImage {

	/** 存图片的目录 */
	public static String getImagFilePath(Context context, String url) {
		return new File(context.getFilesDir(), "webimage").getPath();
	}

	/** 这张图片存下时的文件 */
	public static String getImagPath(Context context, String url) {
		// Keeps only the text after the last slash: a/b.png gives .../webimage/b.png, and an
		// address with no slash is used whole.
		return getImagFilePath(context, url) + "/" + url.substring(url.lastIndexOf('/') + 1);
	}

	/** 目录里名为 fileName 的图片, 没有时为 null */
	public static Bitmap getBitemp(Context context, String fileName) {
		return BitmapFactory.decodeFile(getImagPath(context, fileName));
	}
}
