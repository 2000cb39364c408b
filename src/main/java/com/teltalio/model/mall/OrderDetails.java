/*
 * onpase is the only code that fills order, and it leaves the parsing to
 * ShoppingMyOrderBean.onParseResponse.
 */
package com.teltalio.model.mall;

import org.json.JSONObject;

import java.io.Serializable;

/** 要付款的订单的详情 */
public class OrderDetails implements Serializable {

	private ShoppingMyOrderBean order;

	public static OrderDetails onpase(JSONObject o) {
		OrderDetails details = new OrderDetails();
		details.order = ShoppingMyOrderBean.onParseResponse(o);
		return details;
	}
}
