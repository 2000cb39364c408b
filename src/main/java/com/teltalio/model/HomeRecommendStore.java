/*
 * Adds the IsMPC field to the Customer fields, read from the same JSON object with optString, so
 * it is empty when absent.
 */
package com.teltalio.model;

import org.json.JSONObject;

/** 首页的推荐店铺 */
public class HomeRecommendStore extends Customer {

	private String isMPC;

	public HomeRecommendStore(JSONObject o) {
		super(o);
		isMPC = o.optString("IsMPC");
	}

	/** "1": 角上显示"推荐" */
	public String getIsMPC() {
		return isMPC;
	}
}
