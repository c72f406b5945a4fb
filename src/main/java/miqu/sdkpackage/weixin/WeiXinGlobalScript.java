/*
 * Lazily created singleton holding the WeChat app id, a callback for each operation, and the
 * current operation type, which the entry activities read to route each SDK response.
 */
package miqu.sdkpackage.weixin;

public class WeiXinGlobalScript {
	
	public enum WeiXinType{
		None,
		Login,
		Share,
		Pay
	};
	
	private static WeiXinGlobalScript _instance = null;
	public String wxAppId = "YOUR_WX_APP_ID";
	public WeiXinCallBack loginCallback = null;
	public WeiXinCallBack shareCallback = null;
	public WeiXinCallBack payCallback = null;
	public WeiXinType curWeiXinType = WeiXinType.None; 
	
	public static WeiXinGlobalScript getInstance(){
		if(_instance == null){
			_instance = new WeiXinGlobalScript();
		}
		return _instance;
	}
	
}
