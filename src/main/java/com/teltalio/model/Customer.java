/*
 * Built from one store's JSON object. Each field is copied with optString, so a missing key
 * becomes an empty string rather than null. HomeRecommendStore extends it with one extra field
 * read from the same object.
 */
package com.teltalio.model;

import org.json.JSONObject;

import java.io.Serializable;

/** 附近的店铺 */
public class Customer implements Serializable {

	private String customerID;
	private String customerName;
	private String logo;
	private String logoAndFacePhotoPath;
	private String intro;
	private String typeName;
	private String distance;
	private String soloCreditPercent;
	private String returnCredit;

	/**
	 * o must not be null, since optString is called on it directly.
	 */
	public Customer(JSONObject o) {
		customerID = o.optString("CustomerID");
		customerName = o.optString("CustomerName");
		logo = o.optString("Logo");
		logoAndFacePhotoPath = o.optString("LogoAndFacePhotoPath");
		intro = o.optString("Intro");
		typeName = o.optString("TypeName");
		// distance, soloCreditPercent and returnCredit stay as text; nothing here parses them as
		// numbers.
		distance = o.optString("Distance");
		soloCreditPercent = o.optString("SoloCreditPercent");
		returnCredit = o.optString("ReturnCredit");
	}

	public String getCustomerID() {
		return customerID;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getLogo() {
		return logo;
	}

	/** 图片路径, 后接尺寸段和 getLogo() */
	public String getLogoAndFacePhotoPath() {
		return logoAndFacePhotoPath;
	}

	public String getIntro() {
		return intro;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getDistance() {
		return distance;
	}

	public String getSoloCreditPercent() {
		return soloCreditPercent;
	}

	public String getReturnCredit() {
		return returnCredit;
	}
}
