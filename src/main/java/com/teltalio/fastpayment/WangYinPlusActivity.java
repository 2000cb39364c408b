package com.teltalio.fastpayment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.apache.http.util.EncodingUtils;

public class WangYinPlusActivity extends FragmentActivity implements CancelDialog.MallCancelDialogListener{
	ProgressDialog dialog;
	private WebView mWebView;
	private static final char CHONGZHI_SUCCES='c';
	private static final char CHONGZHI_FAIL='f';
	private String url,posData;
	private CancelDialog mCancelDialog;
	/**
	 * Set by shouldOverrideUrlLoading just before end is called; it decides between RESULT_OK and
	 * RESULT_CANCELED.
	 */
	private boolean succes;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wang_yin_plus);
		Intent intent = getIntent();
		url = intent.getStringExtra("postUrl");
		posData = intent.getStringExtra("postData");
		initWebView();
	}
	private void showMallCancelDialog()
    {
        if (mCancelDialog == null)
        {
            mCancelDialog = new CancelDialog();
            mCancelDialog.setListener(this);
        }

        if (!mCancelDialog.isAdded())
        {
        	mCancelDialog.show(getSupportFragmentManager(), "dialog");
        }
    }
	public void delClick(View v){
		showMallCancelDialog();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		mWebView = (WebView) findViewById(R.id.wv); 
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Encoding literal plus signs keeps a form-encoded body from turning them into spaces. The
		// intent must carry postData, or this line throws a NullPointerException.
		posData = posData.replace("+", "%2B");
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.postUrl(url, EncodingUtils.getBytes(posData, "UTF-8"));
		
		// Dismissed in onPageFinished, or when the back key opens the cancel dialog.
		dialog = ProgressDialog.show(this, null, "页面加载中，请稍后..");
	}
	
	private class MyWebViewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
          System.out.println("----------------------shouldOverrideUrlLoading 。。 url:"+url);
          succes = false;
          String result = "充值失败";
          char resultChar = 0;
          // Only navigations to the loopback host end the activity. Any other URL loads normally
          // because the method returns false.
          if(url != null && "127.0.0.1".equals(Uri.parse(url).getHost())){
        	  // the result flag is the character right before the query string, or the URL's last character
        	  if(url.contains("?")){
        		  int queryIndex = url.indexOf("?");
        		  // For a loopback URL whose path ends in c just before ?query, resultChar becomes
        		  // 'c'; ending in f gives 'f'.
        		  if(queryIndex > 0)
        			  resultChar = url.charAt(queryIndex-1);
        	  }
        	  else{
        		  if(url.endsWith("c"))
        			  resultChar = CHONGZHI_SUCCES;
        		  if(url.endsWith("f"))
        			  resultChar = CHONGZHI_FAIL;
        	  }
        	  // A loopback URL with no recognised flag keeps the default failure message and
        	  // reports failure.
        	  if(resultChar == CHONGZHI_SUCCES){
        		  result = "充值成功";
        		  succes = true;
        	  }
        	  else if(resultChar ==CHONGZHI_FAIL){
        		  result = "充值失败";
        		  succes = false;
        	  }
        	  end(succes, "", result);
          }
          return false;
        }
        
        @Override
        public void onPageFinished(WebView view, String url) {
        	if(dialog != null) {
        		dialog.dismiss();
        	}
        	super.onPageFinished(view, url);
        }
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is always consumed, so it never closes the activity directly; it toggles the cancel
        // dialog instead.
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if(mCancelDialog != null && mCancelDialog.isAdded())
            {
                mCancelDialog.dismiss();
            }
            else
            {
            	if(dialog != null)
            		dialog.dismiss();
                showMallCancelDialog();
            }
        }
        else
        {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
	
	/**
	 * On success errorCode is "0"; on failure it is the error argument, which every caller passes
	 * as an empty string.
	 */
	private void end(boolean result,String error,String message){
		Intent intent = new Intent();
		intent.putExtra("errorMessage", message);
		intent.putExtra("errorCode", result?"0":error);
		int rs = 0;
		if(result){
			rs = RESULT_OK;
		}
		else
			rs = RESULT_CANCELED;
		setResult(rs, intent);
		finish();
	}
	
	/**
	 * Confirming the dialog ends with RESULT_CANCELED and a message saying the user cancelled the
	 * recharge.
	 */
	@Override
	public void ok() {
		end(false, "", "用户手动取消充值");
	}
	
	/**
	 * Declining only closes the dialog and leaves the payment page open.
	 */
	@Override
	public void cancel() {
		mCancelDialog.dismiss();
	}
}
