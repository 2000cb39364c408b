/*
 * Base for the mall filter popups anchored to the search_conditions bar. A subclass supplies the
 * items in one of two ways: it calls setItems directly, or it passes itself as the BeanListener to
 * a server request whose onCompelete result becomes the item list. name turns each item into its
 * row text. A row click checks that row and hands the position and item to the POPWindowListner,
 * and a failed request asks the listener to close.
 */
package com.teltalio.union.Shopping.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.teltalio.bean.BeanListener;
import com.teltalio.union.view.SortPopupWindow;
import com.teltalio.union.zy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城筛选条上的弹窗: 和条一样宽, 列出条件, 点中的一行打勾并交给 POPWindowListner.
 * 条件从服务器来的, 取不到时报 close()
 */
public abstract class ConditionsPopupWindow extends SortPopupWindow implements BeanListener {

	private POPWindowListner mPOPWindowListner;
	/**
	 * items and names stay index-aligned, so a row position picks the matching item.
	 */
	private List<?> items = new ArrayList<Object>();
	private List<String> names = new ArrayList<String>();

	protected ConditionsPopupWindow(Context context) {
		// super must be the first call, so the click handler is made before this object exists,
		// handed to the superclass, and linked back afterwards.
		this(context, new Rows());
	}

	private ConditionsPopupWindow(Context context, Rows rows) {
		super(context, ((Activity) context).findViewById(R.id.search_conditions), rows);
		rows.pop = this;
	}

	public void setmPOPWindowListner(POPWindowListner l) {
		mPOPWindowListner = l;
	}

	/** 一行显示的字 */
	protected abstract String name(Object item);

	protected void setItems(List<?> items) {
		this.items = items;
		names = new ArrayList<String>();
		for (Object item : items) {
			names.add(name(item));
		}
		// Passes -1 in the slot where a click passes the row index, so no row starts checked.
		setData(names, -1);
	}

	@Override
	public void onStart(String tag) {
	}

	@Override
	public void onCompelete(String tag, Object result) {
		// The result must be a List whose elements are the type that the subclass's name method
		// casts to.
		setItems((List<?>) result);
	}

	@Override
	public void onError(String tag, String errorCode, String errorMessage) {
		// mPOPWindowListner must be set before a request fails, or this throws
		// NullPointerException.
		mPOPWindowListner.close();
	}

	/** 行的点击: 行的 tag 是它的位置 */
	private static class Rows implements View.OnClickListener {
		ConditionsPopupWindow pop;

		@Override
		public void onClick(View v) {
			int pos = (Integer) v.getTag();
			// Shows the same names again with the clicked row checked.
			pop.setData(pop.names, pos);
			pop.mPOPWindowListner.onItemSelected(pos, pop.items.get(pos));
		}
	}
}
