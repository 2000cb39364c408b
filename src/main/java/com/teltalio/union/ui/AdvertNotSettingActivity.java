package com.teltalio.union.ui;

import android.app.Activity;

/** 没有设置内容的广告位 (这部分程序里没有它的内容) */
public class AdvertNotSettingActivity extends Activity {
}
