/*
 * Copies the three delivery fields from the GetOrderDelivery data with optString, so each is empty
 * when its key is absent.
 */
package com.teltalio.model.mall;

import org.json.JSONObject;

import java.io.Serializable;

/** 订单的物流: 快递公司、快递单号和收货地址 */
public class ConfirmGoods implements Serializable {

	private String expressCompany;
	private String expressNo;
	private String address;

	public ConfirmGoods(JSONObject o) {
		expressCompany = o.optString("ExpressCompany");
		expressNo = o.optString("ExpressNo");
		address = o.optString("Address");
	}
}
