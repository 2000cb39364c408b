/*
 * District filter popup. The constructor asks the mall server for the districts of the saved city,
 * and the result becomes the rows, each labelled by its Name.
 */
package com.teltalio.union.Shopping.view;

import android.content.Context;

import com.teltalio.bean.union.shopping.bean.ShoppingMainBean;
import com.teltalio.model.mall.ShoppingCityType;
import com.teltalio.union.application.UnionApplication;

/** 所在城市的区/县弹窗, 选中的是 ShoppingCityType */
public class ShoppingDistancePOPView extends ConditionsPopupWindow {

	public ShoppingDistancePOPView(Context context) {
		super(context);
		// The city is the one held in LocationInfo, loaded from preferences at startup, so it may
		// be null before any city has been saved.
		new ShoppingMainBean(context, this, UnionApplication.getUserAccount(), UnionApplication.mallUrl)
				.getCityTypes(UnionApplication.onGetLocationAdrress().getCity());
	}

	@Override
	protected String name(Object item) {
		return ((ShoppingCityType) item).getName();
	}
}
