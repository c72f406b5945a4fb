/*
 * Unity host activity that bridges calls from the game's C# side to MySdkManager and to a few
 * platform features. Each lifecycle callback, new intent and activity result is forwarded to the
 * MySdkManager singleton after the matching super call. Deep links whose scheme matches mSchemeStr
 * store their query in queryStr and push it to Unity. C# can also read the query once through
 * GetSchemeInfo. SDK actions and UI work are posted with runOnUiThread, while analytics and
 * install-tracking calls run on the caller's thread.
 */
package com.landavia.game;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.FileNotFoundException;

public class MainActivity extends UnityPlayerActivity {

	/**
	 * Empty until a matching link arrives; a link without a query string sets it to null, because
	 * Uri.getQuery returns null in that case.
	 */
	private String queryStr = "";//动态接受scheme跳转的参数
	private Context mContext = null;
	private final String mSchemeStr = "misgamehzmj";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Holds this activity; every helper below uses it for system services and for starting
		// activities.
		mContext = this;
		//初始化
		MySdkManager.getInstance().onInit(this, mContext);
		
		Uri uri = getIntent().getData();  
		// The scheme is trimmed and compared ignoring case, so "MisGameHzmj" also matches.
		if(uri!=null &&  
		  uri.getScheme().trim().equalsIgnoreCase(mSchemeStr)){
		  	queryStr = uri.getQuery();
		  	SendSchemeInfo();
		}
	}
	//供C#获取传递的参数
	public String GetSchemeInfo(){
		// Read-and-clear: a second call returns "" until another matching link arrives.
		String tmp = queryStr;
		queryStr = ""; //获取过后不再保存
		return tmp;
	}
	
	@Override
	protected void onStart() {
		
		super.onStart();
		// Like the other lifecycle overrides, this lets the activity finish its own step before
		// the SDK manager sees the event.
		MySdkManager.getInstance().onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		MySdkManager.getInstance().onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MySdkManager.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MySdkManager.getInstance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		MySdkManager.getInstance().onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MySdkManager.getInstance().onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Handles links that arrive while the activity is already running; the new query replaces
		// any value C# has not yet read.
		Uri uri = intent.getData();  
		if(uri!=null &&  
		  uri.getScheme().trim().equalsIgnoreCase(mSchemeStr)){
		  	queryStr = uri.getQuery();
		  	SendSchemeInfo();
		}
		// The intent is forwarded whether or not its scheme matched.
		MySdkManager.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		MySdkManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * sdk 登录逻辑
	 * @param loginType 		登录类型
	 * @param extInfo			扩展信息 根据不同渠道传递不同的参数 
	 */
	
	public void doSdkLogin(final int loginType,final String extInfo){
		// The call comes from Unity's thread, so the SDK work is posted to the main thread and
		// this method returns before the login runs.
		runOnUiThread(new Runnable() {

            @Override
            public void run() {
            	MySdkManager.getInstance().doSdkLogin(loginType,extInfo);
            }
        });
	}
	
	/**
	 * 分享方法
	 * @param shareType 		分享的渠道
	 * @param type				分享的goodsid
	 * @param url				分享链接
	 * @param title				分享标题
	 * @param message			分享内容
	 * @param imagePath			分享图片路径
	 * @param extInfo			扩展信息 根据平台写入
	 */
	public void doSdkShare(final int shareType,final int type,final String url,
			final String title,final String message,final String imagePath, final String extInfo){
		runOnUiThread(new Runnable() {

            @Override
            public void run() {
            	MySdkManager.getInstance().doSdkShare(shareType, type, url, title, message, imagePath,extInfo);
            }
        });
	}
	
	/**
	 * 注销
	 * @param logoutType
	 */
	public void doSdkLogout(final int logoutType){
		runOnUiThread(new Runnable() {

            @Override
            public void run() {
            	MySdkManager.getInstance().doSdkLogout(logoutType);
            }
        });
	}
	
	/**
	 * 退出游戏
	 */
	public void doSdkExit(final int exitType){
		runOnUiThread(new Runnable() {

            @Override
            public void run() {
            	MySdkManager.getInstance().doSdkExit(exitType);
            }
        });
	}
	
	/**
	 * 第三方支付接口
	 * @param payType 				支付渠道
	 * @param productId				商品id
	 * @param productName			商品名称
	 * @param productDes			商品描述
	 * @param price					商品总金额
	 * @param orderId				订单号
	 * @param userId				角色id
	 * @param userName              角色名称
	 * @param payCode				计费点
	 * @param notifyUrl				支付结果通知地址
	 * @param extInfo1				扩展数据
	 * @param extInfo2				扩展数据
	 */
	public void doSdkPay(final int payType,final String productId,
			final String productName,final String productDes,final String price,
			final String orderId,final String userId,final String userName,
			final String payCode,final String notifyUrl,final String extInfo1,final String extInfo2){
		runOnUiThread(new Runnable() {

            @Override
            public void run() {
            	MySdkManager.getInstance().doSdkPay(payType, productId, productName, productDes, price, orderId, userId, userName, payCode,notifyUrl, extInfo1,extInfo2);
            }
        });
	}
	
	/**
	 * 统计登入事件
	 * @param method 登入方式
	 * @param isSuccess 成功失败
	 */
	public void loginAnalytics(String method, boolean isSuccess){
		// Unlike the SDK actions above, the analytics and install calls run directly on the
		// calling thread.
		MySdkManager.getInstance().onLoginEvent(method, isSuccess);
	}
	
	/**
	 * 注册统计
	 * @param method
	 * @param isSuccess
	 */
	public void registerAnalytics(String method, boolean isSuccess){
		MySdkManager.getInstance().onRegisterEvent(method, isSuccess);
	}
	
	/**
	 * 统计充值现金流
	 * @param goodsid 			商品id
	 * @param name				商品名称
	 * @param price				商品价格
	 * @param success			是否成功
	 * @param count				个数
	 */
	public void purchaseAnalytics(String goodsid, String name, double price,boolean success, int count){
		MySdkManager.getInstance().onPurchaseEvent(goodsid, name, price, success,count);
	}
	
	/**
	 * 安装完成上报
	 */
	public void openInstallRegister(){
		MySdkManager.getInstance().openInstallRegister();
	}
	
	/**
	 * 发送积分等数值类型 至openinstall后台
	 * @param pointId 事件id
	 * @param pointValue  对应的值
	 */
	public void openInstallEffect(String pointId, long pointValue){
		MySdkManager.getInstance().openInstallEffect(pointId, pointValue);
	}
	
	/**
	 * 获取安装数据
	 */
	public void getInstallData(){
		MySdkManager.getInstance().getInstallData();
	}
	
	/**
	 * 获取拉起数据
	 */
	public void getWakeUpData(){
		MySdkManager.getInstance().getWakeUpData();
	}
	
	/**
	 * 设置apk渠道包
	 * @param channelId
	 */
	public void setChannel(String channelId){
		MySdkManager.getInstance().setChannel(channelId);
	}
	
	/**
	 * 安装apk
	 * @param path
	 */
	public void OpenAPK(final String path){
		runOnUiThread(new Runnable() {

            @Override
            public void run() {
            		File file = new File(path);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				    MainActivity.this.startActivity(intent);
            }
        });
	}
	
	public void DoCopyStr(final String msg){
		runOnUiThread(new Runnable() {

            @Override
            public void run() {
            	ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
				// Copies msg as plain text with an empty label, replacing the current clipboard
				// content.
				ClipData clip = ClipData.newPlainText("", msg);
				cmb.setPrimaryClip(clip);
            }});
	}
	
	void SendSchemeInfo(){
		// Sends the query to the "getSchemeInfoFinish" method of the "PluginManager" object in the
		// Unity scene. queryStr is not cleared here, so GetSchemeInfo can still return the same
		// value later.
		UnityPlayer.UnitySendMessage("PluginManager", "getSchemeInfoFinish", queryStr);
	}
	
	public void DoSaveImageToLibrary(String imagePath) {
		try {
		    // The title runs from "wxgame_" to the end of the path: "/sdcard/pic/wxgame_12.png"
		    // gives "wxgame_12.png". When "wxgame_" is absent, the index becomes 0 and the whole
		    // path is used.
		    int _index = imagePath.lastIndexOf("wxgame_");
            if (_index < 0) _index = 0;
			String _fileName = imagePath.substring(_index);
			// Inserts the image into the media store. If the file is missing, the exception is
			// only printed, and the scan broadcast below is still sent.
			MediaStore.Images.Media.insertImage(mContext.getContentResolver(), imagePath, _fileName, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

        // 通知图库更新
        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imagePath))));
	}
	
	/**
	 * 判断该app是否安装
	 * @param packname 
	 * @return
	 */
	private boolean checkPackInfo(String packname) {
		// Stays null when the package is not found, so the method returns false instead of
		// throwing.
		PackageInfo packageInfo = null;
		try {
			packageInfo = mContext.getPackageManager().getPackageInfo(packname, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo != null;
	}

	public void OpenApp(final String bundleID ,final String appName)
	{
		runOnUiThread(new Runnable() {

            @Override
            public void run() {
            	// Launches the app only if it is installed and has a launch activity; if it is not
            	// installed, shows a toast of appName followed by "未安装".
            	if( checkPackInfo(bundleID) ) {
					Intent _intent = mContext.getPackageManager().getLaunchIntentForPackage(bundleID);
					if (_intent != null) {
						mContext.startActivity(_intent);
					}
				} else {
					Toast.makeText(mContext, appName + "未安装", Toast.LENGTH_LONG).show();
				}
            }
        });
	}
	
	/**
	 * 判断是否模拟器
	 * @return
	 */
	public boolean isSimulator(){
		// Reports an emulator when the device lacks a light sensor, or when Util.chenckCpu()
		// returns true.
		if(!Util.hasLightSensorManager(this) || Util.chenckCpu())
		return true;
		else{
			return false;
		}
	}
	

}
