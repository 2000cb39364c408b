package com.teltalio.union.Shopping;

import android.app.Activity;

/** 订单详情页 (这部分程序里没有它的内容), 带着订单列表的 "type" 和订单 id "order" 打开 */
public class OrderDetailsActivity extends Activity {
}
