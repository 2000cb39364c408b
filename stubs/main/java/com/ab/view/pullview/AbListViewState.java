// Stand-in for the AndBase library's pull-to-refresh view: what its header and footer share, a hint shown
// while the list is pulled and a spinner while it refreshes or loads. Hidden when idle.
package com.ab.view.pullview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class AbListViewState extends LinearLayout {

	final ProgressBar mProgressBar;
	private final TextView mHint;
	private final String pullText;
	private final String busyText;

	AbListViewState(Context context, String pullText, String busyText) {
		super(context);
		this.pullText = pullText;
		this.busyText = busyText;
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

	/** Shows the view: the spinner while busy, else the pull hint. */
	void show(boolean busy) {
		mProgressBar.setVisibility(busy ? VISIBLE : GONE);
		mHint.setText(busy ? busyText : pullText);
		setVisibility(VISIBLE);
	}
}
