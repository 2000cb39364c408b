// Stand-in for the AndBase library's pull-to-refresh view: a vertical layout around one list or scroll
// view, with a header above and a footer below it. A downward drag while the list is at its top calls
// OnHeaderRefreshListener.onHeaderRefresh; an upward drag while it is at its end calls
// OnFooterLoadListener.onFooterLoad (unless load-more is disabled). The finish calls hide the spinners.
package com.ab.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class AbPullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(AbPullToRefreshView view);
	}

	public interface OnFooterLoadListener {
		void onFooterLoad(AbPullToRefreshView view);
	}

	/** How far (in dp) the finger must travel before a release fires the listener. */
	private static final int PULL_DISTANCE_DP = 50;

	private AbListViewHeader mHeaderView;
	private AbListViewFooter mFooterView;
	private View mContent;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterLoadListener mOnFooterLoadListener;
	private boolean mLoadMoreEnable = true;
	private boolean mRefreshing;
	private boolean mLoading;
	private final int mTouchSlop;
	private final int mPullDistance;
	private float mDownY;
	/** The drag under way: 1 pulls the header down, -1 pulls the footer up, 0 none. */
	private int mPull;

	public AbPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mPullDistance = (int) (PULL_DISTANCE_DP * getResources().getDisplayMetrics().density);
		mHeaderView = new AbListViewHeader(context);
		addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		AbListViewFooter footer = new AbListViewFooter(context);
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mFooterView = footer;
	}

	/** The list (from XML or code) goes between the header and the footer. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (mFooterView != null) {
			mContent = child;
			index = indexOfChild(mFooterView);
		}
		super.addView(child, index, params);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener l) {
		mOnHeaderRefreshListener = l;
	}

	public void setOnFooterLoadListener(OnFooterLoadListener l) {
		mOnFooterLoadListener = l;
	}

	public void setLoadMoreEnable(boolean enable) {
		mLoadMoreEnable = enable;
	}

	public AbListViewHeader getHeaderView() {
		return mHeaderView;
	}

	public AbListViewFooter getFooterView() {
		return mFooterView;
	}

	public void onHeaderRefreshFinish() {
		mRefreshing = false;
		mHeaderView.setVisibility(GONE);
	}

	public void onFooterLoadFinish() {
		mLoading = false;
		mFooterView.setVisibility(GONE);
	}

	/** Starts a pull when the drag goes down at the list's top or up at its end. */
	private boolean startPull(float dy) {
		if (mContent == null) {
			return false;
		}
		if (dy > mTouchSlop && !mRefreshing && !mContent.canScrollVertically(-1)) {
			mPull = 1;
			mHeaderView.show(false);
		} else if (dy < -mTouchSlop && mLoadMoreEnable && !mLoading && !mContent.canScrollVertically(1)) {
			mPull = -1;
			mFooterView.show(false);
		}
		return mPull != 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
			mPull = 0;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mPull == 0) {
			return startPull(ev.getY() - mDownY);
		}
		return mPull != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dy = ev.getY() - mDownY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mPull = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mPull == 0) {
				startPull(dy);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean fire = ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) >= mPullDistance;
			if (mPull == 1 && fire && mOnHeaderRefreshListener != null) {
				mRefreshing = true;
				mHeaderView.show(true);
				mOnHeaderRefreshListener.onHeaderRefresh(this);
			} else if (mPull == 1) {
				onHeaderRefreshFinish();
			} else if (mPull == -1 && fire && mOnFooterLoadListener != null) {
				mLoading = true;
				mFooterView.show(true);
				mOnFooterLoadListener.onFooterLoad(this);
			} else if (mPull == -1) {
				onFooterLoadFinish();
			}
			mPull = 0;
			break;
		}
		return true;
	}
}
