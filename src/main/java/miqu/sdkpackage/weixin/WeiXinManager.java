/*
 * One IWXAPI, registered with the app id from WeiXinGlobalScript, carries every request. Login,
 * the three share kinds and pay each set the shared current type and their own callback slot
 * before sending, so a new request of the same kind replaces the callback of one still waiting.
 * The three share kinds each build a WXMediaMessage and then meet in share.
 */
package miqu.sdkpackage.weixin;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import miqu.sdkpackage.weixin.WeiXinGlobalScript.WeiXinType;

/**
 * Sends login, share and pay requests to WeChat. Each request first records its type and callback
 * in WeiXinGlobalScript, where the wxapi entry activities look them up when WeChat answers.
 */
public class WeiXinManager {

	private IWXAPI api = null;

	public WeiXinManager(Context context) {
		// wxAppId must be set in WeiXinGlobalScript before this constructor runs, since it is read
		// only here.
		String appId = WeiXinGlobalScript.getInstance().wxAppId;
		api = WXAPIFactory.createWXAPI(context, appId, false);
		api.registerApp(appId);
	}

	public void WeiXinLogin(WeiXinCallBack callBack) {
		WeiXinGlobalScript.getInstance().curWeiXinType = WeiXinType.Login;
		WeiXinGlobalScript.getInstance().loginCallback = callBack;
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		// WeChat returns the state unchanged in its auth response.
		req.state = "login";
		api.sendReq(req);
	}

	public void WeiXinShareText(int shareStyle, String text, WeiXinCallBack callBack) {
		WXTextObject textObject = new WXTextObject();
		textObject.text = text;
		WXMediaMessage msg = new WXMediaMessage(textObject);
		// Text shares carry the text both as the object and as the description.
		msg.description = text;
		share(shareStyle, msg, callBack);
	}

	public void WeiXinShareImage(int shareStyle, String imagePath, WeiXinCallBack callBack) {
		WXImageObject imageObject = new WXImageObject();
		imageObject.imagePath = imagePath;
		share(shareStyle, new WXMediaMessage(imageObject), callBack);
	}

	public void WeiXinShareUrl(int shareStyle, String url, String title, String description,
			Bitmap thumb, WeiXinCallBack callBack) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		if (thumb != null) {
			msg.setThumbImage(thumb);
		}
		share(shareStyle, msg, callBack);
	}

	// shareStyle is the WeChat scene: 0 chat, 1 moments, 2 favourites.
	private void share(int shareStyle, WXMediaMessage msg, WeiXinCallBack callBack) {
		WeiXinGlobalScript.getInstance().curWeiXinType = WeiXinType.Share;
		WeiXinGlobalScript.getInstance().shareCallback = callBack;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.message = msg;
		req.scene = shareStyle;
		api.sendReq(req);
	}

	/**
	 * @param orderInfo the app-pay parameters that the game's server made for WeChat, as JSON
	 */
	public void WeiXinPay(String orderInfo, WeiXinCallBack callBack) {
		// Type and callback are set before parsing, so even a bad order leaves Pay as the current
		// type.
		WeiXinGlobalScript.getInstance().curWeiXinType = WeiXinType.Pay;
		WeiXinGlobalScript.getInstance().payCallback = callBack;
		PayReq req = new PayReq();
		try {
			JSONObject order = new JSONObject(orderInfo);
			// getString throws when a key is missing or null, so all seven fields are required;
			// the appid comes from the order, not from wxAppId.
			req.appId = order.getString("appid");
			req.partnerId = order.getString("partnerid");
			req.prepayId = order.getString("prepayid");
			req.nonceStr = order.getString("noncestr");
			req.timeStamp = order.getString("timestamp");
			req.packageValue = order.getString("package");
			req.sign = order.getString("sign");
		} catch (JSONException e) {
			// A bad order is answered at once through onFailed, and nothing is sent to WeChat.
			callBack.onFailed("bad order: " + e.getMessage());
			return;
		}
		api.sendReq(req);
	}
}
