package com.teltalio.union.redstripe;

import android.app.Activity;

/** 红包 (这部分程序里没有它的内容) */
public class RedStripeMainActivity extends Activity {
}
