/*
 * Callback pair for a payment result, each with a result and a memo.
 */
package miqu.sdkpackage.alipay;

public interface AlipayCallBack {
	public void PaySuccess(String result,String memo);
	public void PayFailed(String result,String memo);
}
