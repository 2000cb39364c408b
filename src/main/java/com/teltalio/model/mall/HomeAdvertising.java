/*
 * Turns one ad-slot array into a list of ADKey, and a null array gives an empty list. The image
 * path prefix is a static that HomeViewShowData sets and every instance shares.
 */
package com.teltalio.model.mall;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** 首页的一个广告位和它的广告 */
public class HomeAdvertising {

	/** 广告图片的路径, 后接 ADKey.getADImage() */
	private static String ADImagePath;
	private final List<ADKey> listAdKey = new ArrayList<>();

	public HomeAdvertising(JSONArray ads) {
		for (int i = 0; ads != null && i < ads.length(); i++) {
			listAdKey.add(new ADKey(ads.optJSONObject(i)));
		}
	}

	public static String getADImagePath() {
		return ADImagePath;
	}

	public static void setADImagePath(String path) {
		ADImagePath = path;
	}

	public List<ADKey> getListAdKey() {
		return listAdKey;
	}
}
