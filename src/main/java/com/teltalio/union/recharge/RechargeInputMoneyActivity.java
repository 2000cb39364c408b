package com.teltalio.union.recharge;

import android.app.Activity;

/** 充值: 输入金额 (这部分程序里没有它的内容) */
public class RechargeInputMoneyActivity extends Activity {
}
