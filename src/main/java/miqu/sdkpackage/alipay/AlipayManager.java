package miqu.sdkpackage.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Runs an Alipay payment off the UI thread and reports it on the UI thread; "9000" is paid.
 */
public class AlipayManager {

	public void AlipayPay(final Activity activity, final String orderInfo, final AlipayCallBack callBack) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// payV2 blocks until the user is done, so it runs off the UI thread; true shows
				// Alipay's loading dialog.
				Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
				final String resultStatus = result.get("resultStatus");
				final String memo = result.get("memo");
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Any other status, a missing one included, goes to PayFailed.
						if ("9000".equals(resultStatus)) {
							callBack.PaySuccess(resultStatus, memo);
						} else {
							callBack.PayFailed(resultStatus, memo);
						}
					}
				});
			}
		}).start();
	}
}
