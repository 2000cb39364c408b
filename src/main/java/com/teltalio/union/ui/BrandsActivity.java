package com.teltalio.union.ui;

import android.app.Activity;

/** 品牌街 (这部分程序里没有它的内容) */
public class BrandsActivity extends Activity {
}
