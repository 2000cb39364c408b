/*
 * Fetches the specifications of one product by PID and passes the data's "list" array on unparsed.
 */
package com.teltalio.bean.union;

import android.content.Context;

import com.teltalio.bean.BaseBean;
import com.teltalio.bean.BeanListener;

import org.json.JSONException;
import org.json.JSONObject;

/** 商品的规格 */
public class ProductBean extends BaseBean {

	/** 调用方最后一个参数给空串, 它的用途没有写明, 这里不用 */
	public ProductBean(Context context, BeanListener listener, String userAccount, String mallUrl, String unused) {
		super(context, listener, userAccount, mallUrl);
	}

	/** 结果是规格的 JSONArray (ProductDetail.onParse 解析); 第一个参数调用方给空串, 不用 */
	public void getDetailProducts(String unused, String pid) {
		// The tag is always "getDetailProducts", so the listener cannot tell two calls apart.
		request("getDetailProducts", "GetDetailProducts", "PID", pid);
	}

	@Override
	protected Object onResult(String tag, JSONObject data) throws JSONException {
		// A missing "list" throws JSONException, which reaches onError as a server error.
		return data.getJSONArray("list");
	}
}
