/*
 * One Robolectric test saves Guangzhou with a point and opens the map screen. It checks that the
 * list shows that city's stores by name in plain text rows and that tapping one starts the store
 * screen with its id under "cid". With no setUp or tearDown, the test starts the mall server
 * itself and stops it in `finally`, even when an assertion fails.
 */
package com.teltalio.union.ui.nearby;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.teltalio.Net;
import com.teltalio.union.application.UnionApplication;
import com.teltalio.union.ui.customer.CustomerActivity;
import com.teltalio.union.zy.R;

import mallserver.MallServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NearbyBaiDuMapActivityTest {

	@Test
	public void listsSavedCitysStoresAndTapOpensTheStore() throws Exception {
		MallServer server = Net.start();
		try {
			UnionApplication.onSaveLocationAdrress("广东省", "广州市");
			// Micro-degrees: 23129000 is 23.129.
			UnionApplication.onGetLocationAdrress().setGeoPoint(new GeoPoint(23129000, 113264000));
			NearbyBaiDuMapActivity activity = Robolectric.setupActivity(NearbyBaiDuMapActivity.class);
			final ListView list = (ListView) activity.findViewById(R.id.list);
			// Unlike the nearby screen's list, this one has no location row, so the three stores
			// are children 0 to 2.
			Net.await(() -> list.getChildCount() == 3);
			assertEquals("北京路书店", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
			assertEquals("天河城服饰", ((TextView) list.getChildAt(2).findViewById(android.R.id.text1)).getText().toString());
			// Position 2 is the third store, with no header offset to add.
			list.performItemClick(list.getChildAt(2), 2, 2);
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(CustomerActivity.class.getName(), started.getComponent().getClassName());
			assertEquals("C2001", started.getStringExtra("cid"));
		} finally {
			server.stop();
		}
	}
}
