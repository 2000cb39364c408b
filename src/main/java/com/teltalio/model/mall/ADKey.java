/*
 * Copies five fields of one ad from a JSON object with optString, so absent keys read as empty
 * strings. Which of the target fields matters depends on ADType.
 */
package com.teltalio.model.mall;

import org.json.JSONObject;

/** 一条广告: 类型 "0" 商品 (PID), "1" 店铺 (CID), "2" 网页 (WebViewUrl) */
public class ADKey {

	private String adImage;
	private String pid;
	private String cid;
	private String adType;
	private String webViewUrl;

	/**
	 * o must not be null, since optString is called on it directly.
	 */
	public ADKey(JSONObject o) {
		adImage = o.optString("ADImage");
		pid = o.optString("PID");
		cid = o.optString("CID");
		adType = o.optString("ADType");
		webViewUrl = o.optString("WebViewUrl");
	}

	public String getADImage() {
		return adImage;
	}

	public String getPID() {
		return pid;
	}

	public String getCID() {
		return cid;
	}

	public String getADType() {
		return adType;
	}

	public String getWebViewUrl() {
		return webViewUrl;
	}
}
