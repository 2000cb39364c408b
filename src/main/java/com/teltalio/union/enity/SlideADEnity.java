/*
 * Holds the fields of one carousel ad. They are set only by the constructor and read through
 * getters, with no setters.
 */
package com.teltalio.union.enity;

import android.graphics.Bitmap;

/** 轮播的一张广告: 点击按类型打开商品, 店铺或网页; bitmap 为 null 时从 photoPath 取图 */
public class SlideADEnity {

	private String pid;
	private String cid;
	private String adType;
	private String webViewUrl;
	private String photoPath;
	/**
	 * May be null. In that case a view shows the image from photoPath instead.
	 */
	private Bitmap bitmap;

	public SlideADEnity(String pid, String cid, String adType, String webViewUrl, String photoPath, Bitmap bitmap) {
		this.pid = pid;
		this.cid = cid;
		this.adType = adType;
		this.webViewUrl = webViewUrl;
		this.photoPath = photoPath;
		this.bitmap = bitmap;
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

	public String getPhotoPath() {
		return photoPath;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
