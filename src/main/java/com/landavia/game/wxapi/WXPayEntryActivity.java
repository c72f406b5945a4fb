/*
 * Receives WeChat pay results through the SDK and reports them to the payCallback on the shared
 * WeiXinGlobalScript. A response of type 5 is mapped to success, cancel or failure, and the
 * activity always finishes afterwards.
 */
package com.landavia.game.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import miqu.sdkpackage.weixin.WeiXinGlobalScript;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
		
	private IWXAPI api = null;
	
	@Override
	public void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		
		api = WXAPIFactory.createWXAPI(this, WeiXinGlobalScript.getInstance().wxAppId , false);
		api.registerApp(WeiXinGlobalScript.getInstance().wxAppId);
		api.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
        // The api field set in onCreate is reused here.
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {}

	@Override
	public void onResp(BaseResp resp) {
		//resp.getType() = 5 is wchat pay response
	    if(resp.getType() == 5)
	    {
	    	// Success reports an empty string, because no payment data is taken from the response.
	    	if (resp.errCode == BaseResp.ErrCode.ERR_OK){
				if(WeiXinGlobalScript.getInstance().payCallback != null){
					WeiXinGlobalScript.getInstance().payCallback.onSuccess("");
				}
			}
			else if(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
				if(WeiXinGlobalScript.getInstance().payCallback != null){
					WeiXinGlobalScript.getInstance().payCallback.onCancel();
				}
			}
			else {
				if(WeiXinGlobalScript.getInstance().payCallback != null){
					WeiXinGlobalScript.getInstance().payCallback.onFailed(resp.errStr);
				}
			}
		}
	    // The activity finishes for every response, including one whose type is not 5 and is
	    // ignored.
	    finish();
	}

}
