/*
 * Lists the supported banks and returns the one tapped to the page that started it.
 */
package com.teltalio.yjfastpayment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.teltalio.model.fastpayment.Bank;
import com.teltalio.systemdefine.Define.BankCardType;
import com.teltalio.yjfastpayment.adapter.Adapter;

import java.util.ArrayList;
import java.util.List;

/** 选择银行: 点中的银行以 "selectedBank" 返回 RESULT_OK */
public class SupportBankActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	public static void lanuch(Activity act, Bank selectedBank, BankCardType type) {
		// Starts with request code 0. The caller reads "selectedBank" from the result in
		// onActivityResult.
		act.startActivityForResult(new Intent(act, SupportBankActivity.class), 0);
	}

	/** 支持的银行, 名称和代码 */
	private static List<Object> getBanks() {
		// Typed as List<Object> because Adapter takes that type. Each entry pairs a display name
		// with a bank code.
		List<Object> list = new ArrayList<Object>();
		list.add(new Bank("中国工商银行", "ICBC"));
		list.add(new Bank("中国农业银行", "ABC"));
		list.add(new Bank("中国银行", "BOC"));
		list.add(new Bank("中国建设银行", "CCB"));
		list.add(new Bank("招商银行", "CMB"));
		return list;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.yj_banks;
	}

	@Override
	protected void initView() {
		// Called first to keep the back button wired by the base class.
		super.initView();
		this.setCenter("选择银行");
		this.setLeft(R.drawable.yj_icon_header_back);
		Adapter adapter = new Adapter(this, getBanks()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					// Inflates only when no recycled row is offered. A reused row just gets the
					// new name.
					convertView = LayoutInflater.from(mContext).inflate(R.layout.yj_banks_item, parent, false);
				}
				((TextView) convertView.findViewById(R.id.name)).setText(((Bank) getItem(position)).getName());
				return convertView;
			}
		};
		ListView list = (ListView) this.findViewById(R.id.list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		// The item comes from the list's adapter, which holds only Bank objects from getBanks.
		data.putExtra("selectedBank", (Bank) parent.getItemAtPosition(position));
		// RESULT_OK is set only here. Leaving by the back button returns RESULT_CANCELED with no
		// data.
		this.setResult(RESULT_OK, data);
		this.finish();
	}
}
