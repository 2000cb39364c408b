/*
 * Feeds a ListView one two-line row per Customer, holding the list it is given rather than a copy.
 */
package com.teltalio.union.ui.nearby;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltalio.model.Customer;

import java.util.List;

/** 店铺列表: 每行店名和距离 */
public class CustomerAdapter extends BaseAdapter {

	private Context context;
	private List<Customer> customers;

	public CustomerAdapter(Context context, List<Customer> customers) {
		this.context = context;
		this.customers = customers;
	}

	/**
	 * Only swaps the list. The caller must call notifyDataSetChanged to redraw.
	 */
	public void setDatas(List<Customer> customers) {
		this.customers = customers;
	}

	@Override
	public int getCount() {
		// The list must not be null: getCount, getItem and getView all read it directly.
		return customers.size();
	}

	@Override
	public Object getItem(int position) {
		return customers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates only when no recycled row is offered. A reused row just gets new text.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		Customer customer = customers.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(customer.getCustomerName());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(customer.getDistance());
		return convertView;
	}
}
