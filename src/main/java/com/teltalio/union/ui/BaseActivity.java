/*
 * Builds each page from a layout id and shows its title in the layout's title_text view. It keeps
 * at most one progress dialog: showProgress dismisses any earlier dialog before showing a new one,
 * and finish_progress, start and cancelProgress open or close it.
 */
package com.teltalio.union.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.teltalio.union.zy.R;

/**
 * 页面的基类: onCreate 里先 setContentView(getLayoutId()), 再 initView(); 布局的标题栏 title_text 显示 setTitle 的标题;
 * 页面自己是各个控件的点击监听, 另有提示和进度框
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	private ProgressDialog progressDialog;

	protected abstract int getLayoutId();

	protected abstract void initView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before initView so subclasses can find their views there.
		setContentView(getLayoutId());
		initView();
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		// Runs on each setTitle, so every subclass layout must contain title_text or the cast
		// below fails.
		super.onTitleChanged(title, color);
		((TextView) findViewById(R.id.title_text)).setText(title);
	}

	/** 子类先交到这里再处理自己的控件; 基类没有自己的控件要处理 */
	@Override
	public void onClick(View v) {
	}

	public void showToastMessage(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/** 请求开始时的进度框, 由 finish_progress 关掉 */
	public void start(String msg) {
		showProgress(msg);
	}

	public void showProgress(String msg) {
		// Dismissing first means a second call does not leave an earlier dialog on screen without
		// a reference.
		finish_progress();
		progressDialog = ProgressDialog.show(this, null, msg);
	}

	public void finish_progress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Cleared so that a repeated call does nothing.
			progressDialog = null;
		}
	}

	/** 关掉进度框, 同 finish_progress */
	public void cancelProgress() {
		finish_progress();
	}
}
