/*
 * Turns a JSON array of a product's specs into ProductDetail objects, copying PID, DetailPID,
 * SpecName and Price as strings. The objects are Serializable, so the list can travel in a Bundle,
 * as ShoppingFramentDown reads it from its "datas" argument.
 */
package com.teltalio.model.mall;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 商品的一个规格, 加入购物车的就是它 */
public class ProductDetail implements Serializable {

	private String pid;
	private String detailPid;
	private String specName;
	private String price;

	public static List<ProductDetail> onParse(JSONArray a) {
		ArrayList<ProductDetail> list = new ArrayList<ProductDetail>();
		// A null array gives an empty list, and keys missing from an entry become empty strings,
		// not null.
		for (int i = 0; a != null && i < a.length(); i++) {
			JSONObject o = a.optJSONObject(i);
			ProductDetail d = new ProductDetail();
			d.pid = o.optString("PID");
			d.detailPid = o.optString("DetailPID");
			d.specName = o.optString("SpecName");
			d.price = o.optString("Price");
			list.add(d);
		}
		return list;
	}

	public String getPid() {
		return pid;
	}

	public String getDetailPid() {
		return detailPid;
	}

	public String getSpecName() {
		return specName;
	}

	public String getPrice() {
		return price;
	}
}
