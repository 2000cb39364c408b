/*
 * Parses the home response once in its constructor: one HomeRecommendStore per entry of
 * "RecommendStores", and one HomeAdvertising per key of "Advertisings".
 */
package com.teltalio.model;

import com.teltalio.model.mall.HomeAdvertising;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** 首页数据: 推荐店铺和按广告位编号 ("0000" 轮播, "0001"-"0004" 格子) 的广告 */
public class HomeViewShowData {

	private final ArrayList<HomeRecommendStore> homeRecommendStores = new ArrayList<>();
	/** 应答里没有广告时为 null */
	private Map<String, HomeAdvertising> advertisings;

	public HomeViewShowData(JSONObject data) {
		JSONArray stores = data.optJSONArray("RecommendStores");
		// A missing "RecommendStores" array leaves the store list empty, not null.
		for (int i = 0; stores != null && i < stores.length(); i++) {
			homeRecommendStores.add(new HomeRecommendStore(stores.optJSONObject(i)));
		}
		// Sets the static path shared by every HomeAdvertising, so parsing a newer response
		// changes it for objects built earlier. A missing key sets it to an empty string.
		HomeAdvertising.setADImagePath(data.optString("ADImagePath"));
		JSONObject ads = data.optJSONObject("Advertisings");
		if (ads != null) {
			advertisings = new HashMap<>();
			// Each key maps to its array. A key whose value is not an array gets a HomeAdvertising
			// with no ads.
			for (Iterator<String> keys = ads.keys(); keys.hasNext(); ) {
				String key = keys.next();
				advertisings.put(key, new HomeAdvertising(ads.optJSONArray(key)));
			}
		}
	}

	public List<HomeRecommendStore> getHomeRecommendStores() {
		return homeRecommendStores;
	}

	public Map<String, HomeAdvertising> getAdvertisings() {
		return advertisings;
	}
}
