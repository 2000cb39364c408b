/*
 * Gives payment pages a header and dialogs. onCreate sets the layout, then initView wires the back
 * button. Subclasses set the title and icon, and use one error dialog and one progress dialog at a
 * time.
 */
package com.teltalio.yjfastpayment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/** 快捷支付各页的基类: 布局由 getLayoutId 给出, 含标题栏 yj_header; 提示框和进度框 */
public abstract class BaseActivity extends Activity {

	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(this.getLayoutId());
		this.initView();
	}

	protected abstract int getLayoutId();

	/**
	 * Not abstract: a subclass that overrides this must call super.initView, or the back button
	 * does nothing.
	 */
	protected void initView() {
		// 标题栏左边是返回
		this.findViewById(R.id.tvHeaderLeft).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	protected void setCenter(String title) {
		((TextView) this.findViewById(R.id.tvHeaderCenter)).setText(title);
	}

	/**
	 * Puts the drawable left of the text; 0 leaves the other three sides empty.
	 */
	protected void setLeft(int drawableId) {
		((TextView) this.findViewById(R.id.tvHeaderLeft)).setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
	}

	protected void showErrorMsg(String msg) {
		// The null listener means the button just closes the dialog.
		new AlertDialog.Builder(this).setMessage(msg).setPositiveButton("确定", null).show();
	}

	protected void showProgressDialog(String msg) {
		// Closes any earlier dialog first, so only the newest one is referenced.
		this.cancelProgressDialog();
		this.progressDialog = ProgressDialog.show(this, null, msg);
	}

	protected void cancelProgressDialog() {
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
			this.progressDialog = null;
		}
	}
}
