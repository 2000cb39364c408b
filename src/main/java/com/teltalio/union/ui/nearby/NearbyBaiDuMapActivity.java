package com.teltalio.union.ui.nearby;

import android.support.v4.app.FragmentActivity;

public class NearbyBaiDuMapActivity extends FragmentActivity {
}
