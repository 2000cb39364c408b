/*
 * Order payment screen. lanuch starts it with the int "type" and the OrderDetails under
 * "orderDetails".
 */
package com.teltalio.union.Shopping.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.teltalio.model.mall.OrderDetails;

/** 订单付款页 (这部分程序里没有它的内容), 带着 "type" 和订单详情 "orderDetails" 打开; 我的订单给 type 3 */
public class ConfirmOrderActivity extends Activity {

	public static void lanuch(Context context, int type, OrderDetails orderDetails) {
		Intent intent = new Intent(context, ConfirmOrderActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("orderDetails", orderDetails);
		context.startActivity(intent);
	}
}
