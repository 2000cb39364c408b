// Stand-in for the AndBase library's pull-to-refresh view: the header shown above the list while it is
// pulled down (a hint) and while it is busy (a spinner). Hidden when idle.
package com.ab.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class AbListViewHeader extends AbListViewState {

	public AbListViewHeader(Context context) {
		super(context, "下拉刷新", "正在刷新...");
	}

	public void setHeaderProgressBarDrawable(Drawable drawable) {
		mProgressBar.setIndeterminateDrawable(drawable);
	}
}
