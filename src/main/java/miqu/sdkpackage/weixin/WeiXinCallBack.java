/*
 * Result callback for a WeChat login, share or pay request.
 */
package miqu.sdkpackage.weixin;

public interface WeiXinCallBack {

	public void onSuccess(String token);
	public void onCancel();
	public void onFailed(String errStr);

}
