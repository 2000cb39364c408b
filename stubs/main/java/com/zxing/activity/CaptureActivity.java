// Stand-in for the camera QR-code scanner (com.zxing.activity.CaptureActivity). There is no camera here:
// it is a plain screen where the code is typed; "确定" returns it as the "data" extra with RESULT_OK.
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final EditText code = new EditText(this);
		code.setHint("输入二维码内容");
		Button ok = new Button(this);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK, new Intent().putExtra("data", code.getText().toString()));
				finish();
			}
		});
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(code);
		layout.addView(ok);
		setContentView(layout);
	}
}
