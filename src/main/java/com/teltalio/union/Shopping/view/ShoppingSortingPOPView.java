/*
 * Sorting popup whose rows come synchronously from SortingType.getSortingTypeAll, each labelled by
 * its name.
 */
package com.teltalio.union.Shopping.view;

import android.content.Context;

import com.teltalio.model.mall.SortingType;

/** 排序弹窗, 选中的是 SortingType */
public class ShoppingSortingPOPView extends ConditionsPopupWindow {

	public ShoppingSortingPOPView(Context context) {
		super(context);
		setItems(SortingType.getSortingTypeAll());
	}

	@Override
	protected String name(Object item) {
		return ((SortingType) item).getName();
	}
}
