/*
 * Lists nearby shops in a NearbyListFragment placed in android.R.id.content. onCreate asks
 * NearbyBean for shops around the stored city and point, onCompelete passes the list to the
 * fragment, and a click on a shop opens CustomerActivity with that shop's id.
 */
package com.teltalio.union.ui.nearby;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.teltalio.bean.BeanListener;
import com.teltalio.bean.union.NearbyBean;
import com.teltalio.model.Customer;
import com.teltalio.union.application.UnionApplication;
import com.teltalio.union.ui.customer.CustomerActivity;

import java.util.ArrayList;
import java.util.List;

/** 附近的店铺 (地图不重建, 只有店铺列表); 点店铺进入店铺详情 */
public class NearbyBaiDuMapActivity extends FragmentActivity implements BeanListener, NearbyMapFragment.CustomerOverlayClickListener {

	private NearbyListFragment listFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = new Bundle();
		// The fragment receives an empty list under "customers" before any result arrives.
		args.putSerializable("customers", new ArrayList<Customer>());
		listFragment = new NearbyListFragment();
		listFragment.setArguments(args);
		// The activity is the click listener, so a click on a shop comes back to onClick here.
		listFragment.setListener(this);
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, listFragment).commit();
		new NearbyBean(this, this, UnionApplication.getUserAccount(), UnionApplication.baseUrl)
				.getNearbyCustomers(UnionApplication.onGetLocationAdrress().getCity(), UnionApplication.onGetLocationAdrress().getGeoPoint());
	}

	@Override
	public void onClick(Customer customer) {
		CustomerActivity.launch(this, customer.getCustomerID());
	}

	@Override
	public void onStart(String tag) {
	}

	@Override
	public void onCompelete(String tag, Object result) {
		// NearbyBean is the only request this page makes, so the result is cast to a customer list
		// without checking the tag.
		listFragment.showCustomer((List<Customer>) result);
	}

	@Override
	public void onError(String tag, String errorCode, String errorMessage) {
		Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
	}
}
