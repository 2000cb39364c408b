/*
 * Declares the callback for a shop tapped on the map.
 */
package com.teltalio.union.ui.nearby;

import com.teltalio.model.Customer;

/** 百度地图上的店铺; 地图不在这里, 只有店铺被点时的回调 */
public class NearbyMapFragment {

	public interface CustomerOverlayClickListener {
		void onClick(Customer customer);
	}
}
