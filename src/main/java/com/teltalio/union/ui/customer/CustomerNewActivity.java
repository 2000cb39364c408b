/*
 * Opens the shop home page through launch.
 */
package com.teltalio.union.ui.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** 店铺主页 (这部分程序里没有它的内容), 带着 "customerID" 打开 */
public class CustomerNewActivity extends Activity {

	public static void launch(Context context, String customerID) {
		// The key differs from CustomerActivity's "cid", so each page must be opened through its
		// own launch.
		context.startActivity(new Intent(context, CustomerNewActivity.class).putExtra("customerID", customerID));
	}
}
