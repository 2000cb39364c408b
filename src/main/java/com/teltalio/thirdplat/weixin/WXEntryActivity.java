/*
 * Receives the result WeChat sends back to the app and passes it on to WeiXinManager's listeners.
 * onCreate and onNewIntent hand the incoming intent to an IWXAPI, which calls onResp. onResp turns
 * the error code into a Result, calls notifyAll and finishes the activity. If no WeiXinManager
 * instance exists yet, the activity closes at once.
 */
package com.teltalio.thirdplat.weixin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.WindowManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.teltalio.util.LogUtil;

/**
 * 微信客户端回调activity示例
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private IWXAPI api;
	private WeiXinManager mWeiXinManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    
    	this.mWeiXinManager = WeiXinManager.getInstance();
    	if(mWeiXinManager==null){
    		finish();
    	}else{
    	
	        // Fullscreen with a transparent background, so this pass-through screen is not visible
	        // while it handles the result.
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
	        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
	    	// Uses the app id the manager was created with, so WeiXinManager.getInstance(appid)
	    	// must have run earlier in the process.
	    	api = WXAPIFactory.createWXAPI(this, mWeiXinManager.appid);
	        api.handleIntent(getIntent(), this);
    	}
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls see this newest one.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		int type = resp.getType();
		LogUtil.log("WeiXinManager", "------------------resp getType"
				+ type);
		 switch (type) {
	        case 5: // pay response, handled like a sent message
	        	LogUtil.log("WeiXinManager", "------------------WXEntryActivity");
	        case 2: // send message to WeChat
	        LogUtil.log("WeiXinManager", "------------------WXEntryActivity   COMMAND_SENDMESSAGE_TO_WX");
	        	 // ERR_OK maps to Result.OK and ERR_USER_CANCEL to Cancel; any other code maps to
	        	 // Error, and listeners receive it with errCode and errStr.
	        	 if(resp.errCode == BaseResp.ErrCode.ERR_OK){
	        		 //成功
	        		 LogUtil.log("WeiXinManager", "------------------WXEntryActivity");
	        		mWeiXinManager.notifyAll(WeiXinManager.Result.OK,resp.errCode,resp.errStr);
	        	 }else  if(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL){
	        		 //取消
	        		 LogUtil.log("WeiXinManager", "------------------WXEntryActivity  Cancel");
	        		mWeiXinManager.notifyAll(WeiXinManager.Result.Cancel,resp.errCode,resp.errStr);
	        	 }else {
	        		 //失败
	        		 LogUtil.log("WeiXinManager", "------------------WXEntryActivity  Error");
	        		mWeiXinManager.notifyAll(WeiXinManager.Result.Error,resp.errCode,resp.errStr);
	        	 }
	            break;
	        default:
	            break;
		 }
		 // Closes the activity for every response, including types the switch ignores.
		 finish();
	}
}
