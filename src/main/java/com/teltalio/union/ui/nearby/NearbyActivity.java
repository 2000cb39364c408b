/*
 * Shows the current city and nearby shops in one list through NearbyAdapter. onCreate requests
 * shops for the city and point UnionApplication already holds. The adapter's relocate action calls
 * reAddress, which starts BaiDuLocation. Each fix comes back through onCompelete with
 * BaiDuLocation.tag, updates the city row and asks NearbyBean again. Every other result is taken
 * as the customer list.
 */
package com.teltalio.union.ui.nearby;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.teltalio.bean.BeanListener;
import com.teltalio.bean.union.NearbyBean;
import com.teltalio.model.Customer;
import com.teltalio.union.application.UnionApplication;
import com.teltalio.union.util.BaiDuLocation;
import com.teltalio.union.zy.R;
import com.teltalio.util.StringUtil;

import java.util.List;

/** 周边: 第一行是所在城市和重新定位, 下面是附近的店铺, 由近到远 */
public class NearbyActivity extends Activity implements BeanListener, NearbyAdapter.ReAddressListener {

	private NearbyAdapter adapter;
	private NearbyBean nearbyBean;
	/**
	 * Created once in onCreate with the application context. onPause stops it, and reAddress
	 * starts it again.
	 */
	private BaiDuLocation baiDuLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearby_list);
		String city = UnionApplication.onGetLocationAdrress().getCity();
		// Starts with the city row only. Shop rows arrive with the first NearbyBean result.
		adapter = new NearbyAdapter(this, cityText(city), null, this);
		((ListView) findViewById(R.id.list)).setAdapter(adapter);
		baiDuLocation = new BaiDuLocation(getApplicationContext(), this);
		nearbyBean = new NearbyBean(this, this, UnionApplication.getUserAccount(), UnionApplication.baseUrl);
		nearbyBean.getNearbyCustomers(city, UnionApplication.onGetLocationAdrress().getGeoPoint());
	}

	private static String cityText(String city) {
		// Null or empty gives 未知, so the city row always has text.
		return StringUtil.isEmpty(city) ? "未知" : city;
	}

	@Override
	public void reAddress() {
		// Starts the client, or asks for a new fix if it is already running.
		baiDuLocation.startLocation();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops location updates while the page is not in front, so no further fixes reach
		// onCompelete after this point.
		baiDuLocation.stopLocation();
	}

	@Override
	public void onStart(String tag) {
	}

	@Override
	public void onCompelete(String tag, Object result) {
		// The shared tag tells location fixes apart from NearbyBean results, since both arrive
		// through this one method.
		if (BaiDuLocation.tag.equals(tag)) {
			// 新的定位: 显示它的城市, 按它的坐标重新取店铺
			BDLocation location = (BDLocation) result;
			adapter.updata(cityText(location.getCity()));
			adapter.notifyDataSetChanged();
			// Coordinates become integer microdegrees for GeoPoint, so latitude 30.5 gives
			// 30500000. The request sends the raw city, which may be null; only the label uses the
			// fallback.
			nearbyBean.getNearbyCustomers(location.getCity(), new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6)));
		} else {
			// Any result whose tag is not the location tag is cast to a customer list.
			adapter.uplist((List<Customer>) result);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onError(String tag, String errorCode, String errorMessage) {
		Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
	}
}
