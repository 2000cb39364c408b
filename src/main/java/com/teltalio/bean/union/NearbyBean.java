/*
 * Asks for the customers near a city and an optional point. onResult maps each entry of the data's
 * "list" array to a Customer, keeping the server's order.
 */
package com.teltalio.bean.union;

import android.content.Context;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.teltalio.bean.BaseBean;
import com.teltalio.bean.BeanListener;
import com.teltalio.model.Customer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** 附近的店铺, 由近到远; 结果是 List<Customer> */
public class NearbyBean extends BaseBean {

	public NearbyBean(Context context, BeanListener listener, String userAccount, String url) {
		super(context, listener, userAccount, url);
	}

	/** 没有坐标时 point 为 null, 经纬度都发空串 */
	public void getNearbyCustomers(String city, GeoPoint point) {
		String longitude = "";
		String latitude = "";
		if (point != null) {
			// GeoPoint holds microdegrees, and dividing by 1e6 gives decimal degrees. Example:
			// 39915000 becomes "39.915".
			longitude = point.getLongitudeE6() / 1e6 + "";
			latitude = point.getLatitudeE6() / 1e6 + "";
		}
		request("GetNearbyCustomers", "GetNearbyCustomers", "City", city, "Longitude", longitude, "Latitude", latitude);
	}

	@Override
	protected Object onResult(String tag, JSONObject data) throws JSONException {
		// getJSONArray throws when "list" is missing, which BaseBean reports as SERVER_ERROR. An
		// empty array gives an empty list.
		JSONArray list = data.getJSONArray("list");
		List<Customer> customers = new ArrayList<Customer>();
		for (int i = 0; i < list.length(); i++) {
			customers.add(new Customer(list.getJSONObject(i)));
		}
		return customers;
	}
}
