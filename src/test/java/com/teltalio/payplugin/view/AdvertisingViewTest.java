/*
 * Exercises the auto-advancing advert banner against a local MallServer started by Net.start. The
 * banner's first child is a ViewPager and its second a RadioGroup indicator, both filled by
 * setmAdvertisings followed by notifyDataChanged. wait4s advances the virtual clock and the scroll
 * animation by one interval and returns the page reached. The tests check the period, wrap-around,
 * holding under a touch, pause and resume, shrinking the list, and that images fetched from the
 * server end up in the pages; tearDown stops the server each test starts.
 */
package com.teltalio.payplugin.view;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.teltalio.Net;
import com.teltalio.model.Advertising;

import mallserver.MallServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingViewTest {

	private MallServer server;
	private ViewPager pager;

	@After
	public void tearDown() {
		server.stop();
	}

	/** 时钟走 4 秒; Robolectric 不绘制, 每帧由这里让 ViewPager 的滑动动画前进 */
	private int wait4s() {
		// 200 steps of 20 ms make the 4000 ms interval; computeScroll is called each step because
		// nothing draws, so the pager's scroll would otherwise never settle.
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			pager.computeScroll();
		}
		return pager.getCurrentItem();
	}

	private void touch(int action) {
		long t = SystemClock.uptimeMillis();
		// A single event at (10, 10) with the given action; a DOWN without a matching UP leaves
		// the finger on the banner.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
	}

	@Test
	public void bannerMovesEveryFourSecondsWrapsAndHoldsUnderAFinger() throws Exception {
		server = Net.start();
		Activity activity = Robolectric.setupActivity(Activity.class);
		AdvertisingView banner = new AdvertisingView(activity);
		activity.setContentView(banner);
		List<Advertising> ads = new ArrayList<Advertising>();
		for (int i = 1; i <= 3; i++) {
			ads.add(new Advertising(server.url() + "images/s1/img" + i + ".png"));
		}
		banner.setmAdvertisings(ads);
		banner.notifyDataChanged();
		pager = (ViewPager) banner.getChildAt(0);
		RadioGroup indicator = (RadioGroup) banner.getChildAt(1);
		// One radio button is created per advert.
		assertEquals(3, indicator.getChildCount());
		assertEquals(0, pager.getCurrentItem());
		assertEquals(1, wait4s());
		assertEquals(2, wait4s());
		// Button ids start at 1, so page index 2 is checked as id 3.
		assertEquals(3, indicator.getCheckedRadioButtonId());
		// After the last page the banner wraps back to page 0.
		assertEquals(0, wait4s());
		touch(MotionEvent.ACTION_DOWN);
		// While the finger is down, a full interval passes without moving; after ACTION_UP, the
		// next interval moves on to page 1.
		assertEquals(0, wait4s());
		touch(MotionEvent.ACTION_UP);
		assertEquals(1, wait4s());
		// 每页都显示了自己的广告图
		Net.await(() -> {
			for (int i = 0; i < pager.getChildCount(); i++) {
				if (!(((ImageView) pager.getChildAt(i)).getDrawable() instanceof BitmapDrawable)) {
					return false;
				}
			}
			return pager.getChildCount() == 3;
		});

		banner.pause();
		wait4s();
		// Only the page after the second paused interval is asserted, and it must still be 1;
		// resume then keeps page 1 until the next interval moves to 2.
		assertEquals(1, wait4s());
		banner.resume();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(2, wait4s());
	}

	@Test
	public void fewerAdvertsLeaveOnePagePerAdvert() throws Exception {
		server = Net.start();
		Activity activity = Robolectric.setupActivity(Activity.class);
		AdvertisingView banner = new AdvertisingView(activity);
		activity.setContentView(banner);
		pager = (ViewPager) banner.getChildAt(0);
		List<Advertising> ads = new ArrayList<Advertising>();
		for (int i = 1; i <= 3; i++) {
			ads.add(new Advertising(server.url() + "images/img" + i + ".png"));
		}
		banner.setmAdvertisings(ads);
		banner.notifyDataChanged();
		wait4s();
		// Two intervals from page 0 land on page 2, the last of three, before the list shrinks.
		assertEquals(2, wait4s());
		banner.setmAdvertisings(new ArrayList<Advertising>(ads.subList(1, 3)));
		banner.notifyDataChanged();
		// Both the adapter and the indicator must shrink to the two remaining adverts.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(2, ((RadioGroup) banner.getChildAt(1)).getChildCount());
		// After shrinking, pages cycle between 0 and 1 only.
		assertEquals(1, wait4s());
		assertEquals(0, wait4s());
		assertEquals(1, wait4s());
		// 两页显示新的两张广告图 (img2, img3)
		Set<Integer> shown = new HashSet<Integer>(Arrays.asList(0xff3c8cdc, 0xff3caa5a));
		Net.await(() -> pager.getChildCount() == 2 && shown.equals(new HashSet<Integer>(Arrays.asList(colour(0), colour(1)))));
	}

	private int colour(int page) {
		Drawable d = ((ImageView) pager.getChildAt(page)).getDrawable();
		// Returns 0 while a page has no bitmap yet, so the await keeps polling until both images
		// arrive.
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getPixel(0, 0) : 0;
	}
}
