/*
 * Reads CustomerID and CustomerName with optString when given an object, so an object that lacks
 * those keys yields empty strings.
 */
package com.teltalio.model.mall;

import org.json.JSONObject;

import java.io.Serializable;

/** 订单所属的店铺; o 为 null 时各项为 null */
public class CustomerInfo implements Serializable {

	private String customerID;
	private String customerName;

	public CustomerInfo(JSONObject o) {
		if (o != null) {
			customerID = o.optString("CustomerID");
			customerName = o.optString("CustomerName");
		}
	}
}
