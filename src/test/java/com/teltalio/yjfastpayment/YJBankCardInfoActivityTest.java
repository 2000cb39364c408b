/*
 * Robolectric tests of YJBankCardInfoActivity, the bank-card entry step of the fast payment. Each
 * test starts MallServer, puts a fresh order id in the shared Global and builds the activity. The
 * tests then drive the bank picker, the card-type radio group, the account-type checkboxes and the
 * next button. Validation errors and progress both appear as the latest AlertDialog. A valid form
 * updates the pay order on the server and opens YJPayOrder.
 */
package com.teltalio.yjfastpayment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.teltalio.Net;
import com.teltalio.model.fastpayment.Bank;

import mallserver.MallServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class YJBankCardInfoActivityTest {

	private MallServer server;
	private YJBankCardInfoActivity a;

	@Before
	public void setUp() throws Exception {
		server = Net.start();
		// The activity sends the order id held in Global.mGlobal, which is static, so each test
		// builds a new instance before it sets the id.
		Global.mGlobal = new Global();
		Global.mGlobal.setOrderID("P1001");
		a = Robolectric.buildActivity(YJBankCardInfoActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void set(int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/**
	 * ProgressDialog is an AlertDialog, so this returns the progress text or a validation message,
	 * whichever dialog was shown last.
	 */
	private static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private String next() {
		a.findViewById(R.id.next).performClick();
		return message();
	}

	/**
	 * Skips the picker screen by tapping the bank field, then returning OK to the started intent
	 * with the Bank under the extra selectedBank.
	 */
	private void bank(Bank bank) {
		a.findViewById(R.id.bankName).performClick();
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("selectedBank", bank));
	}

	private void fill(String number, String holder, String ids, String mobile) {
		set(R.id.cardnumber, number);
		set(R.id.cardHolder, holder);
		set(R.id.ids, ids);
		set(R.id.mobile, mobile);
	}

	@Test
	public void creditCardPickedBankPlacesTheOrderAndOpensPayOrder() throws Exception {
		assertEquals("填写银行卡信息", ((TextView) a.findViewById(R.id.tvHeaderCenter)).getText().toString());
		assertEquals(View.GONE, a.findViewById(R.id.creditInfo).getVisibility());
		a.findViewById(R.id.bankName).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		SupportBankActivity picker = Robolectric.buildActivity(SupportBankActivity.class, pick).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.list);
		// Picks row 3 of the supported bank list, the bank whose name the next assertions check
		// and whose code later appears as BankCode.
		list.performItemClick(null, 3, 3);
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals("中国建设银行", ((TextView) a.findViewById(R.id.bankName)).getText().toString());

		((RadioGroup) a.findViewById(R.id.rgCardType)).check(R.id.rbCredit);
		assertEquals(View.VISIBLE, a.findViewById(R.id.creditInfo).getVisibility());
		set(R.id.cvv2, "123");
		set(R.id.validate_month, "12");
		set(R.id.validate_year, "25");
		fill("6217000010001234567", "张三", "110101199001010000", "13800000000");
		// Opening the account-type choice and tapping the other option switches the account type
		// to COMPANY, as the last test shows.
		a.findViewById(R.id.accountType).performClick();
		a.findViewById(R.id.accountType1).performClick();
		a.findViewById(R.id.next).performClick();
		assertEquals("正在处理...", message());
		// getNextStartedActivity removes each intent it returns, so the loop skips any other
		// started activity until YJPayOrder appears.
		Net.await(() -> {
			Intent i = shadowOf(a).getNextStartedActivity();
			return i != null && i.getComponent().getClassName().equals(YJPayOrder.class.getName());
		});
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		JSONObject order = server.find("payorders", "OrderID", "P1001");
		assertEquals("WaitPayCode", order.getString("Status"));
		// Validate is the month followed by the year, so 12 and 25 give 1225. The other fields are
		// stored as typed, with CREDIT from rbCredit.
		assertEquals("CCB|CREDIT|COMPANY|1225|123|6217000010001234567|张三|110101199001010000|13800000000",
				order.getString("BankCode") + "|" + order.getString("CardType") + "|" + order.getString("AccountType")
						+ "|" + order.getString("Validate") + "|" + order.getString("CVV2") + "|" + order.getString("CardNumber")
						+ "|" + order.getString("CardHolder") + "|" + order.getString("IDs") + "|" + order.getString("MobilePhone"));
	}

	@Test
	public void unknownOrderShowsTheServersMessage() throws Exception {
		// The server knows no order P9999, so its error text appears in the dialog and no activity
		// is started.
		Global.mGlobal.setOrderID("P9999");
		bank(new Bank("中国银行", "BOC"));
		fill("6200000000000000000", "张三", "110101199001010000", "13800000000");
		a.findViewById(R.id.next).performClick();
		// Waits until the progress dialog is no longer the latest dialog, meaning the server's
		// reply has replaced it.
		Net.await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		assertEquals("订单不存在", message());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void fieldsAreCheckedInScreenOrder() {
		assertEquals("银行名称", next());
		bank(new Bank("中国银行", "BOC"));
		((RadioGroup) a.findViewById(R.id.rgCardType)).check(R.id.rbCredit);
		set(R.id.cvv2, "12");
		assertEquals("请输入正确的CVV2", next());
		set(R.id.cvv2, "123");
		assertEquals("信用卡有效期不正确，请按格式输入正确的有效期", next());
		set(R.id.validate_month, "12");
		// Every remaining field is wrong here (15-digit card, empty holder, 16-digit id, phone
		// starting 12). Each later next() then fails at the next field as the fields are fixed in
		// turn.
		fill("620000000000000", "", "1101011990010100", "12800000000");
		assertEquals("银行卡号不正确，请输入正确的银行卡号", next());
		set(R.id.cardnumber, "6200000000000000000");
		assertEquals("请输入持卡人姓名", next());
		set(R.id.cardHolder, "张三");
		assertEquals("请输入正确的身份证号码", next());
		set(R.id.ids, "110101199001010000");
		assertEquals("请输入正确的手机号码", next());
		// 储蓄卡不查 CVV2 和有效期
		((RadioGroup) a.findViewById(R.id.rgCardType)).check(R.id.rbDebit);
		set(R.id.cvv2, "");
		set(R.id.mobile, "13800000000");
		a.findViewById(R.id.next).performClick();
		// Next fills Global's make-order params, with DEBIT from rbDebit and BOC from the Bank
		// given to bank().
		assertEquals("DEBIT BOC", Global.mGlobal.getMakeOrderParams().cardType + " " + Global.mGlobal.getMakeOrderParams().bankCode);
	}

	@Test
	public void tappingTheChosenTypeShowsTheOtherAndTappingTheOtherSwaps() {
		CheckBox type = (CheckBox) a.findViewById(R.id.accountType);
		CheckBox other = (CheckBox) a.findViewById(R.id.accountType1);
		assertEquals("个人账户 对公账户 " + View.GONE, type.getText() + " " + other.getText() + " " + other.getVisibility());
		// accountType shows the chosen account and accountType1 the alternative. The alternative
		// stays hidden until the chosen box is tapped, and a second tap hides it. Tapping the
		// alternative swaps the texts and tags, then hides it.
		type.performClick();
		assertEquals(View.VISIBLE, other.getVisibility());
		type.performClick();
		assertEquals(View.GONE, other.getVisibility());
		type.performClick();
		other.performClick();
		assertEquals("对公账户 个人账户 " + View.GONE, type.getText() + " " + other.getText() + " " + other.getVisibility());
		assertEquals("COMPANY PERSONAL", type.getTag() + " " + other.getTag());
	}
}
