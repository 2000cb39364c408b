// Stand-in for the AndBase library's pull-to-refresh view: the footer shown below the list while it is
// pulled up (a hint) and while it is busy (a spinner). Hidden when idle.
package com.ab.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class AbListViewFooter extends AbListViewState {

	public AbListViewFooter(Context context) {
		super(context, "上拉加载更多", "加载中...");
	}

	public void setFooterProgressBarDrawable(Drawable drawable) {
		mProgressBar.setIndeterminateDrawable(drawable);
	}
}
