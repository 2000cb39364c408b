// Stand-in for the AndBase library's pull-to-refresh view: the footer shown below the list while it is
// pulled up (a hint) and while more rows load (a spinner). Hidden when idle.
package com.ab.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AbListViewFooter extends LinearLayout {

	private ProgressBar mProgressBar;
	private TextView mHint;

	public AbListViewFooter(Context context) {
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

	public void setFooterProgressBarDrawable(Drawable drawable) {
		mProgressBar.setIndeterminateDrawable(drawable);
	}

	/** Shows the footer: the spinner while loading, else the pull hint. */
	void show(boolean loading) {
		mProgressBar.setVisibility(loading ? VISIBLE : GONE);
		mHint.setText(loading ? "加载中..." : "上拉加载更多");
		setVisibility(VISIBLE);
	}
}
