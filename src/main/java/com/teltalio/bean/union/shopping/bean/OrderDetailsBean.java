/*
 * Posts GetOrderDetail with the order ID and a business-area account given per call; the stored
 * userAccount is not sent. The default onResult passes the data object on unchanged.
 */
package com.teltalio.bean.union.shopping.bean;

import android.content.Context;

import com.teltalio.bean.BaseBean;
import com.teltalio.bean.BeanListener;

/** 一个订单的详情; 结果是订单的 JSONObject (OrderDetails.onpase 解析) */
public class OrderDetailsBean extends BaseBean {

	public OrderDetailsBean(Context context, BeanListener listener, String userAccount, String mallUrl) {
		super(context, listener, userAccount, mallUrl);
	}

	public void getOrder(String tag, String orderId, String businessAreaAccountID) {
		request(tag, "GetOrderDetail", "OrderID", orderId, "BusinessAreaAccountID", businessAreaAccountID);
	}
}
