/*
 * Robolectric test of BankCardAdapter. Each row shows the bank name with the tail of the card
 * number, a left icon, and a delete button whose tag is that row's BankCard.
 */
package com.teltalio.yjfastpayment.adapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.teltalio.model.fastpayment.BankCard;
import com.teltalio.yjfastpayment.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BankCardAdapterTest {

	@Test
	public void rowsShowBankTailAndIconAndHandTheirCardToDelete() {
		BankCard[] cards = {new BankCard("中国工商银行", "6222021234567890123"), new BankCard("招商银行", "123"),
				new BankCard("中国银行", null)};
		BankCardAdapter adapter = new BankCardAdapter(RuntimeEnvironment.getApplication(), new ArrayList<Object>(Arrays.asList(cards)));
		final Object[] deleted = new Object[1];
		// The delete listener gets the tapped view, and its tag must be the same BankCard object
		// as the row's.
		adapter.setDeleteItemClickListener(v -> deleted[0] = v.getTag());
		// The tail is the last four characters, the whole number when it is shorter (123), and
		// empty for a null number.
		String[] texts = {"中国工商银行(尾号0123)", "招商银行(尾号123)", "中国银行(尾号)"};
		int[] icons = {R.drawable.yj_icon_bank0, R.drawable.yj_icon_bank1, R.drawable.yj_icon_bank2};
		assertEquals(3, adapter.getCount());
		for (int i = 0; i < 3; i++) {
			View row = adapter.getView(i, null, null);
			TextView name = (TextView) row.findViewById(R.id.name);
			assertEquals(texts[i], name.getText().toString());
			Drawable icon = name.getCompoundDrawables()[0];
			assertEquals(icons[i], shadowOf(icon).getCreatedFromResId());
			// Non-zero bounds show that the compound drawable was given a size, not only attached.
			assertTrue(icon.getBounds().width() > 0);
			row.findViewById(R.id.delete).performClick();
			assertSame(cards[i], deleted[0]);
		}
	}
}
