/*
 * Sends the account and password to LoginBean on each click. BeanListener callbacks then drive the
 * page: onStart locks the button, onError unlocks it and shows the message, and onCompelete stores
 * the user and closes the page.
 */
package com.teltalio.union.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.teltalio.bean.BeanListener;
import com.teltalio.bean.LoginBean;
import com.teltalio.union.Shopping.ShoppingActivity;
import com.teltalio.union.application.UnionApplication;
import com.teltalio.union.enity.User;
import com.teltalio.union.zy.R;

/** 登录: 账号和密码交给服务器检查, 成功后 UnionApplication 记住用户并关闭本页 */
public class LoginActivity extends Activity implements BeanListener {

	private EditText account;
	private EditText password;
	private View login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		account = (EditText) findViewById(R.id.login_account);
		password = (EditText) findViewById(R.id.login_password);
		login = findViewById(R.id.login_bt);
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click builds a new LoginBean with the current field text. Once onStart has
				// disabled the button, no second request can start until onError enables it again.
				new LoginBean(LoginActivity.this, LoginActivity.this, UnionApplication.mallUrl)
						.login(account.getText().toString(), password.getText().toString());
			}
		});
	}

	@Override
	public void onStart(String tag) {
		login.setEnabled(false);
	}

	@Override
	public void onCompelete(String tag, Object result) {
		// result is cast to User without checking the tag, so every success reported here must
		// carry a User. It is stored before ShoppingActivity starts.
		UnionApplication.setCurrentUser((User) result);
		// 商城加购物车时要先登录, 商城关掉了自己 ("loginshopping"): 登录后回到商城
		if ("login".equals(getIntent().getStringExtra("loginshopping"))) {
			ShoppingActivity.lanuch(this);
		}
		// The button is not re-enabled on success because the page closes in every success case.
		finish();
	}

	@Override
	public void onError(String tag, String errorCode, String errorMessage) {
		login.setEnabled(true);
		Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
	}
}
