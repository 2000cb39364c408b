/*
 * Built from one product JSON object. Every string field uses optString, so a missing key becomes
 * an empty string. SpecValues.onParses receives null when "SpecValues" is absent. The public id
 * and showMoreInfo are never set by the constructor, so they start at 0 and false. onParse builds
 * the list for an order's item array.
 */
package com.teltalio.model.mall;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 商城商品 */
public class Product implements Serializable {

	/** 列表里展开了更多信息 */
	public boolean showMoreInfo;
	/** 在列表里的位置 */
	public int id;
	private String pid;
	private String pName;
	private String price;
	private String specialPrice;
	private String productAddress;
	private String facePhoto;
	private String payCount;
	private String expressCost;
	private String distance;
	/**
	 * Kept as text exactly as the server sent it; no unit conversion happens here.
	 */
	private String distanceNumbe;
	/** 订单里的件数和规格 */
	private String amount;
	private List<SpecValues> specValues;
	/** 取到的规格, 下次不再请求 */
	private List<ProductDetail> mProductDetails;

	public Product(JSONObject o) {
		pid = o.optString("PID");
		pName = o.optString("PName");
		price = o.optString("Price");
		specialPrice = o.optString("SpecialPrice");
		productAddress = o.optString("ProductAddress");
		facePhoto = o.optString("FacePhoto");
		payCount = o.optString("PayCount");
		expressCost = o.optString("ExpressCost");
		distance = o.optString("Distance");
		distanceNumbe = o.optString("DistanceNumbe");
		amount = o.optString("Amount");
		// optJSONArray gives null for a missing or non-array value, and that null is passed on as
		// is.
		specValues = SpecValues.onParses(o.optJSONArray("SpecValues"));
	}

	/** 订单里的商品; items 为 null 时是空表. 调用方给 unused 的是 null, 它的用途没有写明, 不用 */
	public static List<Product> onParse(JSONArray items, String unused) {
		ArrayList<Product> list = new ArrayList<Product>();
		// The null check sits in the loop condition, so a null array returns an empty list.
		for (int i = 0; items != null && i < items.length(); i++) {
			list.add(new Product(items.optJSONObject(i)));
		}
		return list;
	}

	public String getPid() {
		return pid;
	}

	public String getpName() {
		return pName;
	}

	public String getPrice() {
		return price;
	}

	public String getSpecialPrice() {
		return specialPrice;
	}

	public String getProductAddress() {
		return productAddress;
	}

	public String getFacePhoto() {
		return facePhoto;
	}

	public String getPayCount() {
		return payCount;
	}

	public String getExpressCost() {
		return expressCost;
	}

	/** 显示用的距离, 如 "850m" */
	public String getDistance() {
		return distance;
	}

	/** 距离的公里数 */
	public String getDistanceNumbe() {
		return distanceNumbe;
	}

	/**
	 * Null until setmProductDetails is called, so check it before use.
	 */
	public List<ProductDetail> getmProductDetails() {
		return mProductDetails;
	}

	public void setmProductDetails(List<ProductDetail> mProductDetails) {
		this.mProductDetails = mProductDetails;
	}

	public String getAmount() {
		return amount;
	}

	public List<SpecValues> getSpecValues() {
		return specValues;
	}
}
