/*
 * Holds the user's saved province and city and the latest located position. UnionApplication
 * writes province and city directly through package access, while the coordinates have setters.
 */
package com.teltalio.union.application;

import com.baidu.location.BDLocation;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/** 保存的位置: 省和市由 UnionApplication.onSaveLocationAdrress 存下, 坐标是最近一次定位 */
public class LocationInfo {

	/**
	 * Package-private so UnionApplication can fill them from preferences and from
	 * onSaveLocationAdrress.
	 */
	String provice;
	String city;
	private GeoPoint geoPoint;
	private BDLocation bdLocation;

	public String getProvice() {
		return provice;
	}

	public String getCity() {
		return city;
	}

	public GeoPoint getGeoPoint() {
		return geoPoint;
	}

	public void setGeoPoint(GeoPoint geoPoint) {
		this.geoPoint = geoPoint;
	}

	public void setBdLocation(BDLocation bdLocation) {
		this.bdLocation = bdLocation;
	}
}
