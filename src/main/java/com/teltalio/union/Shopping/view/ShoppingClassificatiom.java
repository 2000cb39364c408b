/*
 * Category filter popup. The constructor asks the mall server for the product categories, and the
 * list passed to onCompelete becomes the rows.
 */
package com.teltalio.union.Shopping.view;

import android.content.Context;

import com.teltalio.bean.union.shopping.bean.ShoppingMainBean;
import com.teltalio.model.mall.CommodiType;
import com.teltalio.union.application.UnionApplication;

/** 商品分类弹窗, 选中的是 CommodiType */
public class ShoppingClassificatiom extends ConditionsPopupWindow {

	public ShoppingClassificatiom(Context context) {
		super(context);
		// Passes this as the listener, so a result fills the rows and an error closes the popup.
		new ShoppingMainBean(context, this, UnionApplication.getUserAccount(), UnionApplication.mallUrl).getCommodiTypes();
	}

	@Override
	protected String name(Object item) {
		return ((CommodiType) item).getTypeName();
	}
}
