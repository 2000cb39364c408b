/*
 * Reads a category's PTypeID and TypeName with optString. ShoppingMainBean builds one of these per
 * entry of its list.
 */
package com.teltalio.model.mall;

import org.json.JSONObject;

/** 商品分类 */
public class CommodiType {

	private String pTypeID;
	private String typeName;

	public CommodiType(JSONObject o) {
		pTypeID = o.optString("PTypeID");
		typeName = o.optString("TypeName");
	}

	public String getPTypeID() {
		return pTypeID;
	}

	public String getTypeName() {
		return typeName;
	}
}
