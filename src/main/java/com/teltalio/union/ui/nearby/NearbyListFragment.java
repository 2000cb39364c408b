/*
 * Shows a list of customers and reports a tapped customer to a map-overlay click listener.
 * initView takes the initial list from the fragment arguments and builds the adapter. showCustomer
 * later swaps in a new list and refreshes it.
 */
package com.teltalio.union.ui.nearby;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.teltalio.model.Customer;
import com.teltalio.union.ui.BaseFragment;
import com.teltalio.union.zy.R;

import java.util.List;

public class NearbyListFragment extends BaseFragment implements AdapterView.OnItemClickListener
{
	
	private ListView listView;
	
	private List<Customer> customers;
	
	private CustomerAdapter adapter;
	private NearbyMapFragment.CustomerOverlayClickListener listener;
	
	@Override
	protected int getLayoutId()
	{
		return R.layout.nearby_list;
	}
	
	public void setListener(
			NearbyMapFragment.CustomerOverlayClickListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	protected void initView()
	{
		listView = (ListView)findViewById(R.id.list);
		// The arguments must hold a serializable list under the key "customers" before the view is
		// initialised.
		customers =
			(List<Customer>)getArguments().getSerializable("customers");
		
		adapter = new CustomerAdapter(activity, customers);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	
	/**
	 * Needs initView to have run first, because it uses the adapter created there.
	 */
	public void showCustomer(List<Customer> customers)
	{
		this.customers = customers;
		adapter.setDatas(this.customers);
		adapter.notifyDataSetChanged();
	}

	/**
	 * The adapter's item is cast to Customer; with no listener set, the tap is ignored.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		Customer customer = (Customer)adapter.getItem(position);
		if (listener != null)
		{
			listener.onClick(customer);
		}
	}
	
}
