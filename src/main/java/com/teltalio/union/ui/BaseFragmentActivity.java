/*
 * Builds a FragmentActivity page from a layout id, with a toast helper and one progress dialog
 * that startProgressDialog replaces and stopProgressDialog or cancelProgress closes.
 */
package com.teltalio.union.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

/**
 * 带 Fragment 的页面的基类: onCreate 里先 setContentView(getLayoutId()), 再 initView();
 * 页面自己是各个控件的点击监听, 另有提示和进度框
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {

	private ProgressDialog progressDialog;

	protected abstract int getLayoutId();

	protected abstract void initView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		initView();
	}

	/** 子类先处理自己的控件再交到这里; 基类没有自己的控件要处理 */
	@Override
	public void onClick(View v) {
	}

	public void showToastMessage(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void startProgressDialog(String msg) {
		// Closes any earlier dialog first, so only the newest one is referenced.
		stopProgressDialog();
		progressDialog = ProgressDialog.show(this, null, msg);
	}

	public void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/** 取消进度框 */
	public void cancelProgress() {
		if (progressDialog != null) {
			// cancel differs from stopProgressDialog's dismiss: it also fires the dialog's cancel
			// listener if one is set.
			progressDialog.cancel();
			progressDialog = null;
		}
	}
}
