package com.teltalio.union.ui;

import android.app.Activity;

/** 选择城市 (这部分程序里没有它的内容) */
public class LocationActivity extends Activity {
}
