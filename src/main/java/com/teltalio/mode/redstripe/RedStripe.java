package com.teltalio.mode.redstripe;

import org.json.JSONObject;

/** 红包条的一项 */
public class RedStripe {

	private String imgPath;

	public RedStripe(JSONObject o) {
		if (o != null) {
			imgPath = o.optString("ImgPath");
		}
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
}
