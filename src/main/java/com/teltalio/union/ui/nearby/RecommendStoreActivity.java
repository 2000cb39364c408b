package com.teltalio.union.ui.nearby;

import android.app.Activity;

/** 全部推荐店铺 (这部分程序里没有它的内容) */
public class RecommendStoreActivity extends Activity {
}
