package com.teltalio.union.address;

import android.app.Activity;

/** 购物车页 (这部分程序里没有它的内容) */
public class ShoppingCar extends Activity {
}
