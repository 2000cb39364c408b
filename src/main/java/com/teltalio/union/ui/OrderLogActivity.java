package com.teltalio.union.ui;

import android.app.Activity;

/** 账单 (这部分程序里没有它的内容) */
public class OrderLogActivity extends Activity {
}
