/*
 * Static helpers that initialise the JAnalytics library and forward login, register, purchase,
 * page and channel events to it. Each event method builds the library's event object from its
 * arguments and submits it through JAnalyticsInterface.onEvent with the given context. The class
 * holds no state, so every call goes straight to the library.
 */
package miqu.sdkpackage.janalytics;

import android.content.Context;

import cn.jiguang.analytics.android.api.Currency;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.analytics.android.api.LoginEvent;
import cn.jiguang.analytics.android.api.PurchaseEvent;
import cn.jiguang.analytics.android.api.RegisterEvent;

public class JAnalyticsManager {
	
	public static void init(Context context)
	{
		// Debug mode is switched on before init on every call to init.
		JAnalyticsInterface.setDebugMode(true);
		JAnalyticsInterface.init(context);
	}
	/**
	 * 登录事件.
	 * @param loginMethod 登录方式.
	 * @param loginSuccess
	 */
	public static void onLoginEvent(Context context, String loginMethod, boolean loginSuccess){
		LoginEvent loginEvent = new LoginEvent().setLoginMethod(loginMethod).setLoginSuccess(loginSuccess);
		JAnalyticsInterface.onEvent(context, loginEvent);
	}
	
	/**
	 * 注册事件
	 * @param registerMethod
	 * @param registerSuccess
	 */
	public static void onRegisterEvent(Context context, String registerMethod, boolean registerSuccess){
		RegisterEvent registerEvent = new RegisterEvent().setRegisterMethod(registerMethod).setRegisterSuccess(registerSuccess);
		JAnalyticsInterface.onEvent(context, registerEvent);
	}
	
	/**
	 * 购买事件
	 * @param purchaseGoodsid
	 * @param purchaseGoodsname
	 * @param purchasePrice
	 * @param purchaseSuccess
	 * @param purchaseGoodsCount
	 */
	public static void onPurchaseEvent(Context context, 
			String purchaseGoodsid,
			String purchaseGoodsname,
			double purchasePrice,
			boolean purchaseSuccess,
			int purchaseGoodsCount){
		// The currency is always set to CNY, so purchasePrice is recorded as a CNY amount no
		// matter where the caller got it. For example, a price of 6.0 with a goods count of 1 is
		// reported as 6.0 CNY.
		PurchaseEvent purchaseEvent = new PurchaseEvent().setPurchaseGoodsid(purchaseGoodsid)
				.setPurchaseGoodsname(purchaseGoodsname)
				.setPurchasePrice(purchasePrice)
				.setPurchaseSuccess(purchaseSuccess)
				.setPurchaseCurrency(Currency.CNY)
				.setPurchaseGoodsCount(purchaseGoodsCount);
		JAnalyticsInterface.onEvent(context, purchaseEvent);
	}
	
	/**
	 * 页面
	 * @param context
	 * @param pageName
	 */
	public static void onPageStart(Context context, String pageName){
		// Page timing is bracketed by this call and a later onPageEnd that uses the same pageName.
		JAnalyticsInterface.onPageStart(context, pageName);
	}
	
	public static void onPageEnd(Context context, String pageName){
		JAnalyticsInterface.onPageEnd(context, pageName);
	}
	
	public static void setChannel(Context context, String channel){
		// The channel string is passed to the library unchanged.
		JAnalyticsInterface.setChannel(context,channel);
	}
	
}
