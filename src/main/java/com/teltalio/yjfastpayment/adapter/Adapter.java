/*
 * Supplies count, item and id from one list kept as given, so subclasses only write getView.
 */
package com.teltalio.yjfastpayment.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** 快捷支付列表的基类: 数据是一个 List<Object>, 子类只写 getView */
public abstract class Adapter extends BaseAdapter {

	protected Context mContext;
	private List<Object> mDatas;

	public Adapter(Context context) {
		// Starts with an empty list, so getCount is 0.
		this(context, new ArrayList<Object>());
	}

	public Adapter(Context context, List<Object> datas) {
		this.mContext = context;
		// Kept as passed, not copied: changes to the caller's list show after
		// notifyDataSetChanged.
		this.mDatas = datas;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable when the list changes.
		return position;
	}
}
