/*
 * Holds one image path, given at construction and replaceable through setImgPath.
 */
package com.teltalio.mode.redstripe;

/** 红包条的一项 */
public class RedStripe {

	private String imgPath;

	public RedStripe(String imgPath) {
		this.imgPath = imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
}
