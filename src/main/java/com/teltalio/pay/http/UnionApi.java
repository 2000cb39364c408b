/*
 * Wraps one synchronous call to the business-area server. getHomeViewShowData posts the user's
 * area IDs, location and page number, then parses the reply into an AdvertisementResponse. On
 * IOException it does not throw; it returns that response with a network error message.
 */
package com.teltalio.pay.http;

import android.content.Context;

import com.teltalio.bean.BaseBean;
import com.teltalio.model.response.AdvertisementResponse;
import com.teltalio.model.response.Response;

import java.io.IOException;

/** 同步请求商圈服务器, 在后台线程调用; 应答用 AdvertisementResponse 解析 */
public class UnionApi {

	/**
	 * Ten seconds in milliseconds, passed to BaseBean.post as its timeout.
	 */
	private static final int TIME_OUT = 1000 * 10;
	private final String baseUrl;

	/**
	 * Only baseUrl is kept; the other arguments are not stored.
	 */
	public UnionApi(Context context, String baseUrl, String userAccount, String businessAreaAccountID) {
		this.baseUrl = baseUrl;
	}

	/** 首页数据: 商圈和城市的推荐店铺 (第 pageIndex 页) 和广告位; 连不上服务器时 flag 是 FAIL */
	public Response getHomeViewShowData(String businessAreaAccountID, String businessAreaMemberID, String businessAreaID,
			String province, String city, String latitude, String longitude, String pageIndex) throws PayException {
		// Created before the request so that a network failure still returns an object whose flag
		// stays at its FAIL default.
		Response res = new AdvertisementResponse();
		try {
			// The endpoint is baseUrl plus the method name, and the parameters follow as name,
			// value pairs.
			res.onParse(BaseBean.post(baseUrl + "GetHomeViewShowData", TIME_OUT, "BusinessAreaAccountID", businessAreaAccountID,
					"BusinessAreaMemberID", businessAreaMemberID, "BusinessAreaID", businessAreaID, "Province", province,
					"City", city, "Latitude", latitude, "Longitude", longitude, "PageIndex", pageIndex));
		} catch (IOException e) {
			res.errorMessage = "网络连接失败,请检查网络设置";
		}
		return res;
	}
}
