/*
 * One district read from server JSON, with its display Name and its Value; missing keys read as
 * empty strings.
 */
package com.teltalio.model.mall;

import org.json.JSONObject;

/** 城市里的一个区/县 */
public class ShoppingCityType {

	private String name;
	private String value;

	public ShoppingCityType(JSONObject o) {
		name = o.optString("Name");
		value = o.optString("Value");
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
