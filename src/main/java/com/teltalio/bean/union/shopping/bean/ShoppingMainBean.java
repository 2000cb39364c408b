/*
 * Issues three kinds of request through BaseBean, each with a fixed tag, and onResult picks the
 * parsing by that tag. "getList" builds one ProductAll from the whole data object. The other two
 * tags read the data's "list" array into a list of typed items.
 */
package com.teltalio.bean.union.shopping.bean;

import android.content.Context;

import com.teltalio.bean.BaseBean;
import com.teltalio.bean.BeanListener;
import com.teltalio.model.mall.CommodiType;
import com.teltalio.model.mall.ProductAll;
import com.teltalio.model.mall.ShoppingCityType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** 商城商品列表, 和筛选用的分类、区域 */
public class ShoppingMainBean extends BaseBean {

	public ShoppingMainBean(Context context, BeanListener listener, String userAccount, String mallUrl) {
		super(context, listener, userAccount, mallUrl);
	}

	/**
	 * 一页商品, 结果是 ProductAll. 调用方给 b、a2、a3、a11 的都是固定值, 它们的用途没有写明, 不发送.
	 * 经纬度是小数度数, 没有定位时为空
	 */
	public void getList(boolean b, String a2, String a3, String searchTag, String pTypeID, String prov, String city, String area, String street,
			String isDesc, String a11, String page, String count, String longitude, String latitude, String businessAreaID) {
		request("getList", "GetProductList", "SearchTag", searchTag, "PTypeID", pTypeID, "Prov", prov, "City", city, "Area", area,
				"Street", street, "IsDESC", isDesc, "Page", page, "Count", count, "Longitude", longitude, "Latitude", latitude,
				"BusinessAreaID", businessAreaID);
	}

	/** 商品分类, 结果是 List<CommodiType> */
	public void getCommodiTypes() {
		// No form fields are passed, so post sends an empty body.
		request("getCommodiTypes", "GetCommodiTypes");
	}

	/** 城市的区/县, 结果是 List<ShoppingCityType> */
	public void getCityTypes(String city) {
		request("getCityTypes", "GetCityTypes", "City", city);
	}

	@Override
	protected Object onResult(String tag, JSONObject data) throws JSONException {
		// The three request methods set the only tags used here, so below this line the tag is
		// "getCommodiTypes" or "getCityTypes".
		if ("getList".equals(tag)) {
			return new ProductAll(data);
		}
		JSONArray list = data.getJSONArray("list");
		// List<Object> holds either element type; which one follows from the tag.
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < list.length(); i++) {
			JSONObject o = list.getJSONObject(i);
			// Any tag other than "getCommodiTypes" falls through to ShoppingCityType, so a new
			// request method here needs its own branch.
			items.add("getCommodiTypes".equals(tag) ? new CommodiType(o) : new ShoppingCityType(o));
		}
		return items;
	}
}
