/*
 * Opens the fixed-pay order page, passing the order id as the extra "orderId".
 */
package com.teltalio.union.fixpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** 扫码付款的订单 (这部分程序里没有它的内容), 带着 "orderId" 打开 */
public class FixPayDetailActivity extends Activity {

	public static void launch(Context context, String orderId) {
		// Callers must pass an id; the receiving page reads it by that exact key.
		context.startActivity(new Intent(context, FixPayDetailActivity.class).putExtra("orderId", orderId));
	}
}
