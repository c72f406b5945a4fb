/*
 * Wraps the OpenInstall SDK: init stores a single app callback, getInstallData forwards install
 * parameters, and onCreate or onNewIntent register a shared adapter that forwards wake-up
 * parameters. Wake-up data is also cached in static fields so that getWakeUpData can replay it
 * later and then clear it. Every forwarding path calls mCallback directly, so init must run before
 * any of them.
 */
package miqu.sdkpackage.openInstall;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstallManager
{
	/**
	 * Cached values from the last wake-up. An empty mWakeUpData means nothing is waiting to be
	 * replayed.
	 */
	private static String mWakeUpChannel = "";
	private static String mWakeUpData = "";

	// 自定义回调
	private static OpenInstallCallBack mCallback = null;

	public static void init(Context context, OpenInstallCallBack callback)
	{
		OpenInstall.init(context);
		mCallback = callback;
	}

	/**
	 * 获取唤醒携带的渠道等信息
	 */
	public static void onCreate(Intent intent)
	{
		// 获取唤醒参数
		wakeUpAdapter = WAKE_UP_ADAPTER;
		// The field is set before it is passed, so the SDK receives the shared WAKE_UP_ADAPTER.
		OpenInstall.getWakeUp(intent, wakeUpAdapter);
	}

	/**
	 * 安装数据回调，获取携带的渠道等信息
	 */
	public static void getInstallData()
	{
		OpenInstall.getInstall(new AppInstallAdapter()
		{
			@Override
			public void onInstall(AppData appData)
			{
				//获取渠道
				String channelCode = appData.getChannel();
				//获取自定义数据
				String bindData = appData.getData();

				Log.d("OpenInstall", "getInstall : installData = " + appData.toString());
				// The install channel and data go straight to the callback and are not cached.
				mCallback.onInstall(channelCode, bindData);
			}
		});
	}

	/**
	 * 获取唤醒携带的渠道等信息
	 */
	public static void onNewIntent(Intent intent)
	{
		wakeUpAdapter = WAKE_UP_ADAPTER;
		OpenInstall.getWakeUp(intent, wakeUpAdapter);
	}

	/**
	 * 释放唤醒回调
	 */
	public static void onDestroy()
	{
		// Only the field is cleared here. The WAKE_UP_ADAPTER constant is not affected.
		wakeUpAdapter = null;
	}

	/**
	 * Released at onDestroy and set again by onCreate and onNewIntent.
	 */
	static AppWakeUpAdapter wakeUpAdapter;

	private static final AppWakeUpAdapter WAKE_UP_ADAPTER = new AppWakeUpAdapter()
	{
		@Override
		public void onWakeUp(AppData appData)
		{
			//获取渠道
			String channelCode = appData.getChannel();
			//获取自定义数据
			String bindData = appData.getData();

			Log.d("OpenInstall", "getWakeUp : wakeupData = " + appData.toString());
			mCallback.onWakeUp(channelCode, bindData);
			// The data is cached after the callback has run, so that getWakeUpData can deliver the
			// same values a second time.
			mWakeUpData = bindData;
			mWakeUpChannel = channelCode;
		}
	};

	public static void reportRegister()
	{
		OpenInstall.reportRegister();
	}

	public static void reportEffectPoint(String pointId, long pointValue)
	{
		OpenInstall.reportEffectPoint(pointId, pointValue);
	}

	public static void getWakeUpData(){
		Log.d("OpenInstall", "getWakeUpData");
		// The replay happens only if data is present, and the cache is then emptied. For example,
		// channel "a" with data "x" fires onWakeUp("a","x") once, and a second call does nothing.
		if(!mWakeUpData.isEmpty()){
			mCallback.onWakeUp(mWakeUpChannel, mWakeUpData);
			mWakeUpChannel = "";
			mWakeUpData = "";
		}
	}
}
