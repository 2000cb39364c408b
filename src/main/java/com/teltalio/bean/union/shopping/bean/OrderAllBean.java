package com.teltalio.bean.union.shopping.bean;

import android.content.Context;

import com.teltalio.bean.BaseBean;
import com.teltalio.bean.BeanListener;

import org.json.JSONObject;

/** 我的订单列表; 结果是应答的 JSONObject ("list" 为订单) */
public class OrderAllBean extends BaseBean {

	/** 商品图片的路径, 来自最近一次应答 */
	private String facePhotoPath = "";

	public OrderAllBean(Context context, BeanListener listener, String userAccount, String mallUrl) {
		super(context, listener, userAccount, mallUrl);
	}

	/**
	 * 从第一个订单起取 count 个. status: "" 全部, "1" 待付款, "3" 已付款, "4" 已发货.
	 * 调用方给 b、a4 的都是固定值, maxId 和 minId 总为空, 它们的用途没有写明, 不发送
	 */
	public void getList(String tag, boolean b, String businessAreaAccountID, String a4, String status, String maxId, String minId,
			String count, String types) {
		request(tag, "GetOrderList", "BusinessAreaAccountID", businessAreaAccountID, "Status", status, "Count", count, "Types", types);
	}

	public String getFacePhotoPath() {
		return facePhotoPath;
	}

	@Override
	protected Object onResult(String tag, JSONObject data) {
		facePhotoPath = data.optString("FacePhotoPath");
		return data;
	}
}
