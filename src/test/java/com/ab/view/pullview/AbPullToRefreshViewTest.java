package com.ab.view.pullview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AbPullToRefreshViewTest {

	private static void drag(AbPullToRefreshView v, float from, float to) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, from, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 50, to, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 50, to, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pullDownAtTopRefreshesAndPullUpAtEndLoadsMore() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String[] rows = new String[60];
		Arrays.fill(rows, "row");
		ListView list = new ListView(activity);
		list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
		AbPullToRefreshView pull = new AbPullToRefreshView(activity);
		pull.addView(list);
		activity.setContentView(pull);
		shadowOf(Looper.getMainLooper()).idle();
		final int[] fired = new int[2];
		pull.setOnHeaderRefreshListener(v -> fired[0]++);
		pull.setOnFooterLoadListener(v -> fired[1]++);

		drag(pull, 100, 300);
		assertArrayEquals(new int[] {1, 0}, fired);
		drag(pull, 300, 100);
		assertArrayEquals(new int[] {1, 0}, fired);

		list.setSelection(59);
		shadowOf(Looper.getMainLooper()).idle();
		drag(pull, 300, 100);
		assertArrayEquals(new int[] {1, 1}, fired);
		pull.onFooterLoadFinish();
		pull.setLoadMoreEnable(false);
		drag(pull, 300, 100);
		assertArrayEquals(new int[] {1, 1}, fired);
	}
}
