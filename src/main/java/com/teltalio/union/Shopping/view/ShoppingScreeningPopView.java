/*
 * Screening popup with one fixed option, 全部商品. It makes no server request, so its rows are ready
 * as soon as it is constructed.
 */
package com.teltalio.union.Shopping.view;

import android.content.Context;

import com.teltalio.model.mall.ScreeningBean;

import java.util.Collections;

/** 筛选弹窗: 它的一项 ScreeningBean 清掉分类、区域和排序 */
public class ShoppingScreeningPopView extends ConditionsPopupWindow {

	public ShoppingScreeningPopView(Context context) {
		super(context);
		// The list is immutable, which is enough because items are only read.
		setItems(Collections.singletonList(new ScreeningBean("全部商品")));
	}

	@Override
	protected String name(Object item) {
		return ((ScreeningBean) item).getName();
	}
}
