/*
 * Collects bank card details for a fast-payment order, checks them, and submits them. The bank
 * comes back as a result from SupportBankActivity, while the card-type radio group shows or hides
 * the credit-only fields. The Next button runs the checks in packageMakeParam, which writes the
 * values into the order parameters held by Global.mGlobal. next() then calls channelMakeOrder with
 * this activity as listener. The BeanListener callbacks drive a progress dialog, and on completion
 * open YJPayOrder.
 */
package com.teltalio.yjfastpayment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.teltalio.bean.BeanListener;
import com.teltalio.bean.FastPaymentMakeOrderParam;
import com.teltalio.model.fastpayment.Bank;
import com.teltalio.systemdefine.Define;
import com.teltalio.systemdefine.Define.AccountType;
import com.teltalio.systemdefine.Define.BankCardType;
import com.teltalio.systemdefine.Item;
import com.teltalio.util.StringUtil;

import java.util.List;

public class YJBankCardInfoActivity extends BaseActivity implements OnClickListener, BeanListener, OnCheckedChangeListener, OnFocusChangeListener {

	private TextView tvBankName;
	/**
	 * Set only from the result of SupportBankActivity; while it is null, packageMakeParam rejects
	 * the form.
	 */
	private Bank selectedBank;
	//这个是银行的卡号
	private TextView tvCardNumber;
	private EditText etValidateMonth;
	private EditText etValidateYear;
	private EditText etCardHolder;
	private EditText etCVV2;
	private EditText etIDs;
	private EditText etMobilePhone;
	private ViewGroup  creditInfo;
	private RadioGroup rg;
	private CheckBox rbAccountType;
	private CheckBox rbAccountType1;
	
	//这个是存放的类型
	private List<Object> mAccountTypes;
	
	/**
	 * Current card type, kept in step by selectCreditCard and passed to SupportBankActivity when
	 * choosing a bank.
	 */
	private BankCardType type;
	
	/**
	 * Filled by packageMakeParam and then passed to channelMakeOrder by next().
	 */
	private FastPaymentMakeOrderParam makeOrderParams = null;
	
	public static void lanuch(Activity act)
	{
		Intent intent = new Intent(act,YJBankCardInfoActivity.class);
		// Uses request code 0. onActivityResult here does not check the request code, only the
		// result code.
		act.startActivityForResult(intent, 0);
	}

	@Override
	protected void initView() {
		super.initView();
		this.setCenter("填写银行卡信息");
		this.setLeft(R.drawable.yj_icon_header_back);
		this.tvBankName = (TextView) this.findViewById(R.id.bankName);
		this.tvBankName.setOnClickListener(this);
		this.tvCardNumber = (TextView) this.findViewById(R.id.cardnumber);
		this.etValidateMonth = (EditText) this.findViewById(R.id.validate_month);
		this.etValidateYear = (EditText) this.findViewById(R.id.validate_year);
		this.etCardHolder = (EditText) this.findViewById(R.id.cardHolder);
		this.etCVV2 = (EditText) this.findViewById(R.id.cvv2);
		this.etIDs = (EditText) this.findViewById(R.id.ids);
		this.etMobilePhone = (EditText) this.findViewById(R.id.mobile);
		this.creditInfo = (ViewGroup) this.findViewById(R.id.creditInfo);
		
		//这个是选择储蓄卡  或者 信用卡
		this.rg = (RadioGroup)this.findViewById(R.id.rgCardType);
		// The listener is attached before rg.check(R.id.rbDebit), so that initial check runs
		// onCheckedChanged, sets type to DEBIT and hides the credit fields.
		this.rg.setOnCheckedChangeListener(this);
		// getBankCardType reads the card type from these tags, not from the view ids.
		this.findViewById(R.id.rbDebit).setTag(BankCardType.DEBIT);
		this.findViewById(R.id.rbCredit).setTag(BankCardType.CREDIT);
		this.rg.check(R.id.rbDebit);
		this.findViewById(R.id.next).setOnClickListener(this);

		
		this.rbAccountType = (CheckBox) this.findViewById(R.id.accountType);
		this.rbAccountType1 = (CheckBox) this.findViewById(R.id.accountType1);
		this.rbAccountType1.setOnClickListener(this);
		this.rbAccountType.setOnClickListener(this);
		this.mAccountTypes = Define.getAccountTypes();
		// Needs at least two account types. Item 1 becomes the visible current choice; item 0 goes
		// on rbAccountType1, the alternative shown only while the choice is open.
		Item item0 = (Item) this.mAccountTypes.get(0);
		Item item1 = (Item) this.mAccountTypes.get(1);
		this.rbAccountType1.setTag(item0.key);
		this.rbAccountType.setTag(item1.key);
		this.rbAccountType.setText(item1.value);
		this.rbAccountType1.setText(item0.value);
		
	}
	private void setDebugInfo(){
		this.tvCardNumber.setText("6200000000000000000");
		this.etCardHolder.setText("测试用户");
		this.etIDs.setText("110101199001010000");
		this.etMobilePhone.setText("13800000000");
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.yj_bankcardinfo;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bankName)
		{
			SupportBankActivity.lanuch(this,this.selectedBank,this.type);
		}
		else if (id == R.id.accountType1)
		{
			this.setAccountType(true);
		}
		else if (id == R.id.accountType)
		{
			this.setAccountType(false);
		}
		else if (id == R.id.next)
		{
			this.next();
		}
	}
	
	/**
	 * Whether the alternative account-type box is shown; it starts hidden.
	 */
	private boolean isShow = false;
	/**
	 * Every click flips isShow. Clicking the current box opens or closes the alternative. Clicking
	 * the alternative (change true) also swaps tags and texts, so the picked type becomes current
	 * and the choice closes. Example: click accountType, so isShow becomes true and rbAccountType1
	 * is visible; then click accountType1, so isShow becomes false, it hides, and item 0 is now
	 * current.
	 */
	private void setAccountType(boolean change){
		this.isShow = !this.isShow;
		this.rbAccountType1.setVisibility(this.isShow == false ? View.GONE : View.VISIBLE);
		this.rbAccountType.setChecked(this.isShow);
		if(change){
			String text = this.rbAccountType.getText().toString();
			String text1 = this.rbAccountType1.getText().toString();
			AccountType key = (AccountType) this.rbAccountType.getTag();
			AccountType key1 = (AccountType) this.rbAccountType1.getTag();
			this.rbAccountType.setTag(key1);
			this.rbAccountType1.setTag(key);
			this.rbAccountType.setText(text1);
			this.rbAccountType1.setText(text);
			
		}
	}
	
	private void setBankName()
	{
		this.tvBankName.setText(this.selectedBank.getName());
	}
	
	
	
	/**
	 * Checks run in a fixed order; the first failure shows its message and returns false, leaving
	 * Global untouched.
	 */
	private boolean packageMakeParam()
	{
		boolean result = false;
		if(this.selectedBank == null)
		{
			this.showErrorMsg("银行名称");
			return result;
		}
		
		BankCardType type = this.getBankCardType();
		String cvv2 = this.etCVV2.getText().toString();
		// Month and year are joined as typed, e.g. "12" and "25" give "1225". Only emptiness is
		// checked, so one filled field is enough to pass.
		String validate = this.etValidateMonth.getText().toString() + this.etValidateYear.getText().toString() ;
		// CVV2 and validity are checked only for credit cards, but are stored below for either
		// type.
		if(type == BankCardType.CREDIT)
		{
			if(StringUtil.isCVV2(cvv2) == false)
			{
				this.showErrorMsg("请输入正确的CVV2");
				return result;
			}
			if(StringUtil.isEmpty(validate))
			{
				this.showErrorMsg("信用卡有效期不正确，请按格式输入正确的有效期");
				return result;
			}
		}
		
		String cardNumber = this.tvCardNumber.getText().toString();
		if(StringUtil.isBankCardNumber(cardNumber) == false)
		{
			this.showErrorMsg("银行卡号不正确，请输入正确的银行卡号");
			return result;
		}
		
		AccountType accountType = this.getAccountType();
		
		String cardHolder = this.etCardHolder.getText().toString();
		if(StringUtil.isEmpty(cardHolder))
		{
			this.showErrorMsg("请输入持卡人姓名");
			return result;
		}
		
		String ids = this.etIDs.getText().toString();
		if(StringUtil.isIDs(ids) == false)
		{
			this.showErrorMsg("请输入正确的身份证号码");
			return result;
		}
		
		String mobile = this.etMobilePhone.getText().toString();
		if(StringUtil.isPhoneNumber(mobile) ==  false)
		{
			this.showErrorMsg("请输入正确的手机号码");
			return result;
		}
		
		
		// Reuses the shared parameter object when one exists, so fields set on it elsewhere are
		// kept and only the card fields below are overwritten.
		this.makeOrderParams = Global.mGlobal.getMakeOrderParams();
		if(this.makeOrderParams == null)
		{
			this.makeOrderParams = new FastPaymentMakeOrderParam();
		}
		this.makeOrderParams.bankName = this.selectedBank.getName();
		this.makeOrderParams.bankCode = this.selectedBank.getCode();
		this.makeOrderParams.accountType = accountType;
		this.makeOrderParams.cardHolder = cardHolder;
		this.makeOrderParams.cardNumber = cardNumber;
		this.makeOrderParams.cardType = type;
		this.makeOrderParams.cvv2 = cvv2;
		this.makeOrderParams.ids = ids;
		this.makeOrderParams.mobilePhone = mobile;
		this.makeOrderParams.validate = validate;
		Global.mGlobal.setMakeOrderParams(this.makeOrderParams);
		return true;
	}
	
	private BankCardType getBankCardType()
	{
		BankCardType type = BankCardType.DEBIT;
		
		// Relies on a checked radio button; initView checks rbDebit, so the lookup always finds
		// one, and the DEBIT default above is always replaced.
		RadioButton rb = (RadioButton) this.findViewById(this.rg.getCheckedRadioButtonId());
		type = (BankCardType) rb.getTag();
		return type;
	}
	
	private AccountType getAccountType()
	{
		return (AccountType) this.rbAccountType.getTag();
	}
	
	private void next()
	{
		if(this.packageMakeParam())
		{
			// The order ID also comes from Global, and the first argument is passed empty.
			Global.mGlobal.getFastPaymentBean(this, this).channelMakeOrder("", Global.mGlobal.getOrderID(), this.makeOrderParams);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On any other result code the previous bank choice stays.
		if(resultCode == RESULT_OK)
		{
			// Assumes data carries a Bank under "selectedBank".
			this.selectedBank = (Bank) data.getSerializableExtra("selectedBank");
			this.setBankName();
		}
	}
	

	@Override
	public void onStart(String beanId) {
		// The dialog opened here is closed on both completion and error.
		this.showProgressDialog("正在处理...");
	}

	@Override
	public void onCompelete(String beanId, Object obj) {
		this.cancelProgressDialog();
		// The result object is not read; the next screen works from the shared state.
		YJPayOrder.lanuch(this);
	}

	@Override
	public void onError(String beanId, String code, String errmsg) {
		this.cancelProgressDialog();
		this.showErrorMsg(errmsg);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if(checkedId == R.id.rbDebit)
		{
			this.selectCreditCard(BankCardType.DEBIT);
		}
		else if(checkedId == R.id.rbCredit)
		{
			this.selectCreditCard(BankCardType.CREDIT);
		}
	}
	
	private void selectCreditCard(BankCardType type)
	{
		this.type = type;
		switch (type)
		{
		case DEBIT:
			//储蓄卡 
			this.creditInfo.setVisibility(View.GONE);
			break;
			//这个是信用卡
		case CREDIT:
			this.creditInfo.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		int id = v.getId();
		if (id == R.id.accountType)
		{
			if(hasFocus == false)
			{
				
			}
		}
	}

}
