/*
 * Wraps one URL string; nothing changes it after construction.
 */
package com.teltalio.model;

/** 支付插件广告栏的一条广告 */
public class Advertising {

	private String url;

	public Advertising(String url) {
		this.url = url;
	}

	/** 广告图片的地址 */
	public String getUrl() {
		return url;
	}
}
