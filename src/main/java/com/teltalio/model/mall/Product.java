package com.teltalio.model.mall;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;

/** 商城商品 */
public class Product implements Serializable {

	/** 列表里展开了更多信息 */
	public boolean showMoreInfo;
	/** 在列表里的位置 */
	public int id;
	private String pid;
	private String pName;
	private String price;
	private String specialPrice;
	private String productAddress;
	private String facePhoto;
	private String payCount;
	private String expressCost;
	private String distance;
	private String distanceNumbe;
	/** 取到的规格, 下次不再请求 */
	private List<ProductDetail> mProductDetails;

	public Product(JSONObject o) {
		pid = o.optString("PID");
		pName = o.optString("PName");
		price = o.optString("Price");
		specialPrice = o.optString("SpecialPrice");
		productAddress = o.optString("ProductAddress");
		facePhoto = o.optString("FacePhoto");
		payCount = o.optString("PayCount");
		expressCost = o.optString("ExpressCost");
		distance = o.optString("Distance");
		distanceNumbe = o.optString("DistanceNumbe");
	}

	public String getPid() {
		return pid;
	}

	public String getpName() {
		return pName;
	}

	public String getPrice() {
		return price;
	}

	public String getSpecialPrice() {
		return specialPrice;
	}

	public String getProductAddress() {
		return productAddress;
	}

	public String getFacePhoto() {
		return facePhoto;
	}

	public String getPayCount() {
		return payCount;
	}

	public String getExpressCost() {
		return expressCost;
	}

	/** 显示用的距离, 如 "850m" */
	public String getDistance() {
		return distance;
	}

	/** 距离的公里数 */
	public String getDistanceNumbe() {
		return distanceNumbe;
	}

	public List<ProductDetail> getmProductDetails() {
		return mProductDetails;
	}

	public void setmProductDetails(List<ProductDetail> mProductDetails) {
		this.mProductDetails = mProductDetails;
	}
}
