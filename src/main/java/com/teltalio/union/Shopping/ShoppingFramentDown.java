/*
 * Bottom dialog for picking one spec of a product and a quantity. The spec list comes from
 * setDatas; if setDatas was not called before the view is built, it comes from the Serializable
 * "datas" argument. The minus and plus buttons change the count, which never drops below 1. ok
 * hands the checked ProductDetail and the count to the listener, and the cancel button or
 * cancelling the dialog calls listener.cancel.
 */
package com.teltalio.union.Shopping;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.teltalio.model.mall.ProductDetail;
import com.teltalio.union.zy.R;

import java.util.ArrayList;
import java.util.List;

/** 底部的规格框: 选一个规格和数量, 确定交给 ok, 取消 (或返回键) 交给 cancel */
public class ShoppingFramentDown extends DialogFragment implements View.OnClickListener {

	public interface ShoppingFramentDownListener {
		void ok(Object productDetail, int num);

		void cancel();
	}

	private ShoppingFramentDownListener listener;
	private List<ProductDetail> datas;
	/**
	 * Row index checked when the list is shown; it is 0 unless setDatas gives another.
	 */
	private int selected;
	/**
	 * Chosen quantity, never below 1; setDatas resets it to 1.
	 */
	private int num = 1;
	private ListView list;
	private TextView numView;

	public void setListener(ShoppingFramentDownListener listener) {
		this.listener = listener;
	}

	/** position 是先选中的规格位置 */
	public void setDatas(List<ProductDetail> datas, String position) {
		this.datas = datas;
		// Integer.parseInt throws NumberFormatException for a non-numeric position.
		selected = Integer.parseInt(position);
		num = 1;
		// Before onCreateView there are no views, so the data is only stored here and shown when
		// the view is built.
		if (list != null) {
			showDatas();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Data given through setDatas wins over the argument.
		if (datas == null) {
			datas = (List<ProductDetail>) getArguments().getSerializable("datas");
		}
		// Docks the dialog window at the bottom of the screen.
		getDialog().getWindow().setGravity(Gravity.BOTTOM);
		View v = inflater.inflate(R.layout.shopping_frament_down, container, false);
		list = (ListView) v.findViewById(R.id.down_list);
		numView = (TextView) v.findViewById(R.id.down_num);
		v.findViewById(R.id.down_minus).setOnClickListener(this);
		v.findViewById(R.id.down_plus).setOnClickListener(this);
		v.findViewById(R.id.down_ok).setOnClickListener(this);
		v.findViewById(R.id.down_cancel).setOnClickListener(this);
		showDatas();
		return v;
	}

	private void showDatas() {
		List<String> names = new ArrayList<String>();
		// Each row is the spec name, two spaces, then ￥ and the price; for example, spec "500g" at
		// "12.5" shows "500g  ￥12.5".
		for (ProductDetail d : datas) {
			names.add(d.getSpecName() + "  ￥" + d.getPrice());
		}
		list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_single_choice, names));
		// Single-choice rows let getCheckedItemPosition report the spec the user picked.
		list.setItemChecked(selected, true);
		numView.setText(num + "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.down_minus:
			// At 1 the minus button keeps 1.
			num = Math.max(1, num - 1);
			numView.setText(num + "");
			break;
		case R.id.down_plus:
			num++;
			numView.setText(num + "");
			break;
		case R.id.down_ok:
			// Uses the row checked at the moment of the click, which may differ from the initial
			// selected index.
			listener.ok(datas.get(list.getCheckedItemPosition()), num);
			break;
		case R.id.down_cancel:
			listener.cancel();
			break;
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// Cancelling the dialog reaches the listener the same way the cancel button does.
		listener.cancel();
	}
}
