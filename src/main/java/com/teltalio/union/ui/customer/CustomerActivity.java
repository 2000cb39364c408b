/*
 * Opens the shop detail page, passing the shop id as the extra "cid".
 */
package com.teltalio.union.ui.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** 店铺详情, 附带店铺 id "cid" */
public class CustomerActivity extends Activity {

	public static void launch(Context context, String cid) {
		// The receiving page reads the id by this exact key.
		context.startActivity(new Intent(context, CustomerActivity.class).putExtra("cid", cid));
	}
}
