package com.teltalio.union;

import android.app.Activity;

/** 物流页 (这部分程序里没有它的内容), 带着 ConfirmGoods "confirmGoods" 打开 */
public class ConfirmGoodsActivity extends Activity {
}
