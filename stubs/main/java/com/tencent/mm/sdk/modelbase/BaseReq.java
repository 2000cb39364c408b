// Stand-in for the WeChat SDK (com.tencent.mm.sdk): the WeChat app is outside the app and is not rebuilt.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
	public String transaction;

	public void toBundle(Bundle b) {
		b.putString("transaction", transaction);
	}
}
