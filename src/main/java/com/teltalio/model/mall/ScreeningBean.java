/*
 * A screening option that holds only the label shown in its popup.
 */
package com.teltalio.model.mall;

/** 筛选的一项; 选中它就清掉分类、区域和排序 */
public class ScreeningBean {

	private String name;

	public ScreeningBean(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
