/*
 * Flattens each home-list row with describe, which walks the view tree depth first and writes
 * visible text and bracketed markers into one line.
 */
package com.teltalio;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.teltalio.model.mall.ADKey;
import com.teltalio.union.customview.MyImageView;
import com.teltalio.union.ui.UnionActivity;
import com.teltalio.union.view.SlideADView;
import com.teltalio.union.zy.R;

import mallserver.MallServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start: does the host's part (starts the server stand-in, launches the home screen, lets the location
 * and the home request finish) and prints what the home list shows. Run: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class StartExample {

	/**
	 * The class's tall h2000dp screen lets the ListView lay out enough rows to print.
	 */
	@Test
	public void start() throws Exception {
		MallServer server = Net.start();
		final ListView list = (ListView) Robolectric.setupActivity(UnionActivity.class).findViewById(R.id.allNotesListList);
		// The wait ends once the adapter holds more than four items. Net.await fails the test
		// after 500 rounds.
		Net.await(() -> list.getCount() > 4);
		// Starts at child 1, skipping the first laid-out row. Only laid-out rows are printed, not
		// every adapter item.
		for (int i = 1; i < list.getChildCount(); i++) {
			StringBuilder row = new StringBuilder();
			describe(list.getChildAt(i), row);
			System.out.println(row.toString().trim());
		}
		server.stop();
	}

	private static void describe(View v, StringBuilder out) {
		// A hidden view is skipped together with all its children.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Not part of the else-if chain, so after the page count the view still goes through the
		// checks below.
		if (v instanceof SlideADView) {
			out.append("[轮播 ").append(((ViewGroup) v.findViewById(R.id.viewPager)).getChildCount()).append(" 张] ");
		}
		if (v instanceof MyImageView) {
			out.append("[红包条]");
		} else if (v instanceof TextView && ((TextView) v).length() > 0) {
			out.append(((TextView) v).getText()).append(' ');
		} else if (v.getId() == R.id.corner_recommend) {
			out.append("[推荐] ");
		} else if (v instanceof ImageView && v.getTag() instanceof ADKey) {
			ADKey ad = (ADKey) v.getTag();
			// ADType must be 0, 1 or 2, which picks goods, shop or web page; any other value
			// throws. Null fields print as null.
			out.append("[广告: ").append(new String[] {"商品 ", "店铺 ", "网页 "}[Integer.parseInt(ad.getADType())])
					.append(ad.getPID()).append(ad.getCID()).append(ad.getWebViewUrl()).append("] ");
		} else if (v instanceof ViewGroup) {
			// Only views matching none of the cases above are searched further.
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				describe(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
