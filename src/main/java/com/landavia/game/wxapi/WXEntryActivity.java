/*
 * Receives the WeChat SDK's responses for login and share requests and passes each result to the
 * matching callback held in the shared WeiXinGlobalScript instance. onCreate and onNewIntent hand
 * the incoming intent to the SDK, which calls back into onResp. onResp reads curWeiXinType to pick
 * the login or share callback, and then closes the activity. The app id and curWeiXinType must be
 * set on the singleton before the WeChat request is made.
 */
package com.landavia.game.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import miqu.sdkpackage.weixin.WeiXinGlobalScript;
import miqu.sdkpackage.weixin.WeiXinGlobalScript.WeiXinType;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private IWXAPI api = null;
	
	@Override
	public void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		
		Log.e("WeiXinEnterActivity", "==================OnCreate");
		
		// The api field is created here and is reused later by onNewIntent, so onCreate has to run
		// before any new intent is handled.
		api = WXAPIFactory.createWXAPI(this, WeiXinGlobalScript.getInstance().wxAppId , false);
		api.registerApp(WeiXinGlobalScript.getInstance().wxAppId);
		api.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return this newest intent when an existing instance of the
		// activity is reused.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {}

	@Override
	public void onResp(BaseResp resp) {
		
		Log.e("WeiXinEnterActivity", "==================errCode:" + resp.errCode + ",ERR_OK: " + BaseResp.ErrCode.ERR_OK);
		
		// If curWeiXinType is None or Pay, no branch calls a callback, but the activity still
		// finishes.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			if(WeiXinGlobalScript.getInstance().curWeiXinType == WeiXinType.Login){
				// 登录取消
				if(WeiXinGlobalScript.getInstance().loginCallback != null){
					WeiXinGlobalScript.getInstance().loginCallback.onCancel();
				}
			} else if(WeiXinGlobalScript.getInstance().curWeiXinType == WeiXinType.Share){
				// 分享取消
				if(WeiXinGlobalScript.getInstance().shareCallback != null){
					WeiXinGlobalScript.getInstance().shareCallback.onCancel();
				}
			}
			break;
		case BaseResp.ErrCode.ERR_OK:
			if(WeiXinGlobalScript.getInstance().curWeiXinType == WeiXinType.Login){
				// 登录成功
				String res = "";
				// On login, a SendAuth.Resp passes its auth code to onSuccess. Any other response
				// type passes its hashCode as a string instead.
				if(resp instanceof SendAuth.Resp){
		        	res = ((SendAuth.Resp) resp).code;
		        } else {
		        	res = resp.hashCode() + "";
		        }
				if(WeiXinGlobalScript.getInstance().loginCallback != null){
					WeiXinGlobalScript.getInstance().loginCallback.onSuccess(res);
				}
			} else if(WeiXinGlobalScript.getInstance().curWeiXinType == WeiXinType.Share){
				// 分享成功
				if(WeiXinGlobalScript.getInstance().shareCallback != null){
					WeiXinGlobalScript.getInstance().shareCallback.onSuccess("share_ok");
				}
			}
			break;
		default:
			if(WeiXinGlobalScript.getInstance().curWeiXinType == WeiXinType.Login){
				// 登录失败
				if(WeiXinGlobalScript.getInstance().loginCallback != null){
					WeiXinGlobalScript.getInstance().loginCallback.onFailed(resp.errStr);
				}
			} else if(WeiXinGlobalScript.getInstance().curWeiXinType == WeiXinType.Share){
				// 分享失败
				if(WeiXinGlobalScript.getInstance().shareCallback != null){
					WeiXinGlobalScript.getInstance().shareCallback.onFailed(resp.errStr);
				}
			}
			break;
		}
		// The activity finishes after every response, whatever the result, so it stays on screen
		// only briefly.
		finish();

	}

}
