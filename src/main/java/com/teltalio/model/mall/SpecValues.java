/*
 * Parses the spec array of an ordered product into name and value pairs. The objects are
 * Serializable, so lists of them can be put into Intents or Bundles.
 */
package com.teltalio.model.mall;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 订单里商品的一项规格: 名称和取值 */
public class SpecValues implements Serializable {

	private String specName;
	private String value;

	/** a 为 null 时是空表 */
	public static List<SpecValues> onParses(JSONArray a) {
		ArrayList<SpecValues> list = new ArrayList<SpecValues>();
		for (int i = 0; a != null && i < a.length(); i++) {
			// Each field is read by key, so an absent SpecName or Value becomes an empty string.
			JSONObject o = a.optJSONObject(i);
			SpecValues s = new SpecValues();
			s.specName = o.optString("SpecName");
			s.value = o.optString("Value");
			list.add(s);
		}
		return list;
	}

	public String getSpecName() {
		return specName;
	}

	public String getValue() {
		return value;
	}
}
