/*
 * Activity that shows an advertisement's web page. launch starts it with the address in the "url"
 * extra.
 */
package com.teltalio.union.Shopping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** 广告网页 (这部分程序里没有它的内容), 带着 "url" 打开 */
public class ADDetailsWebView extends Activity {

	public static void launch(Context context, String url) {
		context.startActivity(new Intent(context, ADDetailsWebView.class).putExtra("url", url));
	}
}
