package com.teltalio.systemdefine;

public class Define {

	/** 广告的类别 */
	public enum AdvertisingType {
		Customer
	}
}
