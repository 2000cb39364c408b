/*
 * Shows a list of Advertising images as a self-advancing ViewPager carousel, with a row of
 * radio-button page indicators along the bottom. A caller stores the ads with setmAdvertisings and
 * then calls notifyDataChanged. That rebuilds the indicators, resizes the cached ImageView list to
 * one per ad, returns to page 0 and restarts a 4-second timer. Each time the timer finishes, the
 * carousel moves to the next page (wrapping to the first) unless a finger is down, and the timer
 * starts again. Images load lazily: only the page being selected has its URL handed to ImageUtils,
 * and pause and resume stop and restart the timer.
 */
package com.teltalio.payplugin.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.teltalio.model.Advertising;
import com.teltalio.payplugin.R;
import com.teltalio.systemdefine.Define;
import com.teltalio.util.ImageUtils;
import com.teltalio.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AdvertisingView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {
	/**
	 * Delay in milliseconds between automatic page turns. It is used as both the countdown length
	 * and the tick interval, so the timer finishes once per 4-second cycle.
	 */
	private static final int IVAL_TIME = 4000;
	private ViewGroup mViewIndicatorGroup;
	private Context mContext;
	private ViewPager mViewPager;
	private List<Advertising> mAdvertisings;
	/**
	 * One ImageView per ad, reused across refreshes; pager position i shows views.get(i) with the
	 * image of mAdvertisings.get(i).
	 */
	private List<ImageView> views;
	private PagerAdapter mPagerAdapter = null;
	private CountDownTimer timer;
	private Define.AdvertisingType mAdvertisingType = Define.AdvertisingType.Customer;
	/**
	 * Set on ACTION_DOWN and cleared on ACTION_UP over the pager; while true, startTimer skips the
	 * automatic advance but still restarts the timer.
	 */
	private boolean fingerOnTouch = false;
	private int errorImageId=R.drawable.ad_customer_2;
	private int lastPosition=1;
	public AdvertisingView(Context context) {
		super(context);
		init(context);
	}

	public AdvertisingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AdvertisingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.mContext = context;
		mAdvertisings = new ArrayList<Advertising>();
		views = new ArrayList<ImageView>();
		// The pager is added before the indicator group, so the indicators are drawn on top of the
		// images.
		addViewPager();
		addIndicatorGroup();
	
		setBackgroundResource(errorImageId);
		// Created here but not started; the cycle begins on notifyDataChanged or resume.
		timer = new MyTimer(IVAL_TIME, IVAL_TIME);
	}

	private void addIndicatorGroup() {
		mViewIndicatorGroup = new RadioGroup(mContext);
		mViewIndicatorGroup.setBackgroundColor(Color.TRANSPARENT);
		RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		((RadioGroup) mViewIndicatorGroup).setOrientation(RadioGroup.HORIZONTAL);
		mParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, this.getId());
		((RadioGroup) mViewIndicatorGroup).setGravity(Gravity.CENTER);
		mViewIndicatorGroup.setLayoutParams(mParams);
		mViewIndicatorGroup.setPadding(0, 0, 0, 18);
		addView(mViewIndicatorGroup);
	}

	private void addViewPager() {
		mViewPager = new ViewPager(mContext);
		mViewPager.setOnPageChangeListener(new PageChanger());
		mViewPager.setOnTouchListener(this);
		RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
		mViewPager.setLayoutParams(mParams);
		addView(mViewPager);
	}

	public void setmAdvertisings(List<Advertising> mAdvertisings) {
		// Keeps the caller's list itself; nothing is rebuilt until notifyDataChanged is called.
		this.mAdvertisings = mAdvertisings;

	}

	public void notifyDataChanged() {
		// Indicators must exist before initAdapter, which checks button id 1 for the first page.
		// The timer is cancelled before it starts, so the first auto-advance comes a full interval
		// after the refresh.
		initIndicator();
		initAdapter();
		timer.cancel();
		timer.start();
	}

	public void pause() {
		if (timer != null)
			timer.cancel();
	}

	public void resume() {
		// Clamps the current page to the last index when the views list has shrunk below it, e.g.
		// current item 4 with 3 views becomes item 2.
		if (mViewPager.getCurrentItem() >= views.size()) {
			mViewPager.setCurrentItem(views.size() - 1);
		}
		timer.cancel();
		timer.start();
	}

	@SuppressWarnings("deprecation")
	private void initAdapter() {
		// With a null or empty list nothing changes, so the previous pages stay on screen.
		if (mAdvertisings != null && mAdvertisings.size() > 0) {
			int size = mAdvertisings.size();
			// Grows the cache with FIT_XY image views until there is one per ad; existing views
			// are kept and reloaded later.
			for (int i = views.size(); i < size; i++) {
				ImageView view = new ImageView(mContext);
				view.setScaleType(ImageView.ScaleType.FIT_XY);
				
				views.add(view);
			}
			// Cached views beyond the ads' count are dropped, so the pager has one page per ad.
			for (int i = views.size(); size < i; i = views.size()) {
				views.remove(i - 1);
			}
			// The adapter is set only once; later calls just notify it, and POSITION_NONE from
			// getItemPosition makes the pager rebuild every page from the resized list.
			if (mPagerAdapter == null) {
				mPagerAdapter = new Adapter();
				mViewPager.setAdapter(mPagerAdapter);
			} else {
				mPagerAdapter.notifyDataSetChanged();
			}
			mViewPager.setCurrentItem(0);
			// Page 0 is loaded here because onPageSelected, the only other place images load, does
			// not run when the pager is already on page 0.
			ImageView view =  views.get(0);
			Advertising ad = mAdvertisings.get(0);
			((RadioGroup) mViewIndicatorGroup).check(1);
			ImageUtils.getInstace(mContext).display(view, ad.getUrl(), -1, -1);
		}
	}

	private void initIndicator() {
		if (mAdvertisings != null) {
			int size = mAdvertisings.size();
			// Indicators are added or trimmed only when there are at least two ads; with zero or
			// one ad the group is left as it was.
			if (size > 1) {
				int childCount = mViewIndicatorGroup.getChildCount();
				for (int i = childCount; i < size; i++) {
					RadioButton rb = new RadioButton(mContext);
					// Ids start at 1 so that page position p maps to button id p+1; with 3 ads the
					// buttons get ids 1, 2 and 3.
					rb.setId(i + 1);
					// Fixed indicator size of 58 by 10 pixels, since these layout params take raw
					// pixels.
					RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(58, 10);
					rb.setBackgroundResource(R.drawable.plugin_ads_indicator_bg);
					rb.setPadding(0, 0, 15, 0);
					lp.rightMargin = 4;
					lp.leftMargin = 4;
					ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
					rb.setButtonDrawable(cd);
					rb.setLayoutParams(lp);
					mViewIndicatorGroup.addView(rb);
				}
				// Removes surplus buttons from the end, e.g. 5 buttons and 3 ads removes the
				// buttons with ids 5 and 4.
				for (int j = mViewIndicatorGroup.getChildCount(); j > size; j = mViewIndicatorGroup.getChildCount()) {
					mViewIndicatorGroup.removeViewAt(j - 1);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			fingerOnTouch = true;
			break;
		case MotionEvent.ACTION_UP:
			fingerOnTouch = false;
			break;
		default:
			break;
		}
		// Returns false so the ViewPager still receives the event and can be swiped by hand.
		return false;
	}

	class Adapter extends PagerAdapter {

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// Marks every page as changed, so notifyDataSetChanged discards and re-creates them
			// all.
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The page's own view is detached, so instantiateItem can add the cached view again;
			// views.get(position) may be gone after the ads shrank.
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView item = views.get(position);
			LogUtil.log("Ads", "position:"+position);
			// The cached view is added at child index 0 and returned as the page key, which
			// isViewFromObject compares by identity.
			container.addView(item,0);
			return item;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

		@Override
		public void finishUpdate(View container) {

		}

	}

	private void startTimer() {
		timer.cancel();
		// Advances only when no finger is down and the adapter has pages; otherwise this cycle is
		// skipped but the timer still restarts.
		if (!fingerOnTouch && mPagerAdapter != null && mPagerAdapter.getCount() > 0) {
			int count = mPagerAdapter.getCount();
			int currentItem = mViewPager.getCurrentItem();
			// Wraps from the last page to the first: with 3 pages, item 2 goes to 0 and item 0
			// goes to 1.
			if (currentItem == count - 1) {
				currentItem = 0;
			} else {
				currentItem = currentItem + 1;
			}
			// Smooth-scrolls to the page, which fires onPageSelected and loads that page's image.
			mViewPager.setCurrentItem(currentItem, true);
		}
		timer.start();
	}

	class MyTimer extends CountDownTimer {

		public MyTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Each finished countdown triggers the next advance, and startTimer restarts the
			// countdown, forming a repeating loop.
			startTimer();
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}

	}

	private class PageChanger implements ViewPager.OnPageChangeListener {
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {

			// Loads the selected ad's image and checks indicator id position+1; views and
			// mAdvertisings must have the same size here.
			ImageView view = views.get(position);
			Advertising ad = mAdvertisings.get(position);
			((RadioGroup) mViewIndicatorGroup).check(position+1);
			ImageUtils.getInstace(mContext).display(view, ad.getUrl(), -1, -1);
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

	}
}
