/*
 * Builds one page of the product list from a server JSON object: the path prefix for the products'
 * images and the Products array, each entry turned into a Product.
 */
package com.teltalio.model.mall;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** 商品列表的一页, 和商品图片的路径 */
public class ProductAll {

	private String facePhotoPath;
	private ArrayList<Product> products = new ArrayList<Product>();

	public ProductAll(JSONObject o) throws JSONException {
		facePhotoPath = o.optString("FacePhotoPath");
		JSONArray items = o.optJSONArray("Products");
		// A missing Products array leaves the list empty, and a non-object entry makes
		// getJSONObject throw JSONException.
		for (int i = 0; items != null && i < items.length(); i++) {
			products.add(new Product(items.getJSONObject(i)));
		}
	}

	public String getFacePhotoPath() {
		return facePhotoPath;
	}

	public List<Product> getProducts() {
		return products;
	}
}
