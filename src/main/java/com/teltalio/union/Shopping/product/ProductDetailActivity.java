/*
 * Product detail screen. lanuch opens it for one product, passing the product id as the "pid"
 * string extra.
 */
package com.teltalio.union.Shopping.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** 商品详情页 (这部分程序里没有它的内容), 带着商品 id "pid" 打开 */
public class ProductDetailActivity extends Activity {

	public static void lanuch(Context context, String pid) {
		Intent intent = new Intent(context, ProductDetailActivity.class);
		intent.putExtra("pid", pid);
		context.startActivity(intent);
	}
}
