/*
 * Opens the payment page through lanuch.
 */
package com.teltalio.yjfastpayment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** 下单后的支付页 (输入支付验证码), 不在这一部分里 */
public class YJPayOrder extends Activity {

	public static void lanuch(Context ctx) {
		// No extras are attached.
		ctx.startActivity(new Intent(ctx, YJPayOrder.class));
	}
}
