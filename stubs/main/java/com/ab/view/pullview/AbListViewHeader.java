// Stand-in for the AndBase library's pull-to-refresh view: the header shown above the list while it is
// pulled down (a hint) and while it refreshes (a spinner). Hidden when idle.
package com.ab.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AbListViewHeader extends LinearLayout {

	private ProgressBar mProgressBar;
	private TextView mHint;

	public AbListViewHeader(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		setPadding(0, pad, 0, pad);
		mProgressBar = new ProgressBar(context);
		mProgressBar.setIndeterminate(true);
		addView(mProgressBar);
		mHint = new TextView(context);
		addView(mHint);
		setVisibility(GONE);
	}

	public void setHeaderProgressBarDrawable(Drawable drawable) {
		mProgressBar.setIndeterminateDrawable(drawable);
	}

	/** Shows the header: the spinner while refreshing, else the pull hint. */
	void show(boolean refreshing) {
		mProgressBar.setVisibility(refreshing ? VISIBLE : GONE);
		mHint.setText(refreshing ? "正在刷新..." : "下拉刷新");
		setVisibility(VISIBLE);
	}
}
