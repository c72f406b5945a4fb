/*
 * Bridges a Unity game to native Android services: WeChat login, share and pay, Alipay pay,
 * analytics events and install attribution. Unity calls the public methods on the single shared
 * instance, and results go back through UnityPlayer.UnitySendMessage to the "PluginManager" object
 * as a "code|payload" string, where 0 is success, 1 is cancel and 2 is failure. onApplication must
 * run first to start analytics and install attribution. onInit then stores the activity and
 * context and builds the WeChat manager. Until onInit runs, login, share and WeChat pay do nothing
 * and send Unity no reply.
 */
package com.landavia.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import miqu.sdkpackage.alipay.AlipayCallBack;
import miqu.sdkpackage.alipay.AlipayManager;
import miqu.sdkpackage.janalytics.JAnalyticsManager;
import miqu.sdkpackage.openInstall.OpenInstallCallBack;
import miqu.sdkpackage.openInstall.OpenInstallManager;
import miqu.sdkpackage.weixin.WeiXinCallBack;
import miqu.sdkpackage.weixin.WeiXinManager;

/**
 * 原生SdkManager类
 */
public class MySdkManager {
    /**
     * Created lazily on the first getInstance call; every later call returns the same object.
     */
    private static MySdkManager _instance = null;

    /**
     * Set only by onInit; Alipay uses mActivity, while toasts, asset loading and analytics use
     * mContext.
     */
    private Activity mActivity = null;
    private Context mContext = null;

    /**
     * Stays null until onInit; login, share and WeChat pay check it and return without any Unity
     * message while it is null.
     */
    private WeiXinManager weiXinManager = null;

    public static MySdkManager getInstance() {
        if (_instance == null) {
            _instance = new MySdkManager();
        }
        return _instance;
    }

    //初始化
    public void onApplication(Context _cxt) {
        JAnalyticsManager.init(_cxt);
        // mOpenInstallCallback is an instance field set when the object is constructed, so it is
        // already non-null when this runs.
        OpenInstallManager.init(_cxt, mOpenInstallCallback);	//唤醒和安装
    }

    public void onInit(Activity _act, Context _cxt) {
        mActivity = _act;
        mContext = _cxt;
        weiXinManager = new WeiXinManager(mContext);	//微信管理器
        // Hands the launching intent to the install SDK; intents that arrive later go through
        // onNewIntent instead.
        OpenInstallManager.onCreate(_act.getIntent());
    }

    public void onStart() {

    }

    public void onRestart() {

    }

    public void onResume() {
        // Page start and end use the same name, this class's canonical name, so every span from
        // resume to pause counts as one page.
        JAnalyticsManager.onPageStart(mContext, this.getClass()
                .getCanonicalName());
    }

    public void onPause() {
        JAnalyticsManager.onPageEnd(mContext, this.getClass()
                .getCanonicalName());
    }

    public void onStop() {

    }

    public void onDestroy() {
        OpenInstallManager.onDestroy();
    }

    public void onNewIntent(Intent intent) {
        OpenInstallManager.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    //下面是登录
    public void doSdkLogin(int loginType, String extInfo) {
        // Always uses WeChat, whatever loginType is; success sends 0 with the result, cancel sends
        // 1 and failure sends 2, each of the last two with an empty payload.
        MyLogger("开始登陆");
        if (weiXinManager != null) {
            MyLogger("Start WXLogin");
            weiXinManager.WeiXinLogin(new WeiXinCallBack() {
                @Override
                public void onSuccess(String result) {
                    MyLogger("登陆成功:" + result);
                    doSdkLoginFinish(0, result);
                }

                @Override
                public void onFailed(String error) {
                    MyLogger("登录失败:" + error);
                    ShowMessage(error);
                    doSdkLoginFinish(2, "");
                }

                @Override
                public void onCancel() {
                    MyLogger("登录取消");
                    doSdkLoginFinish(1, "");
                }
            });
        }
    }

    //下面是分享
    public void doSdkShare(int shareType, int type, String url, String title,
                           String message, String imagePath, String extInfo) {
        MyLogger("开始分享" + "type: " + type + ",extInfo: " + extInfo
                + ",imagePath: " + imagePath);
        if (weiXinManager != null) {
            // extInfo must hold an integer share style, which is passed unchanged to every WeChat
            // share call; for example, "1" gives shareStyle 1.
            int shareStyle = Integer.parseInt(extInfo);
            WeiXinCallBack _wxShareCallback = new WeiXinCallBack() {

                @Override
                public void onSuccess(String result) {
                    MyLogger("分享成功: " + result);
                    doSdkShareFinish(0, result);
                }

                @Override
                public void onFailed(String error) {
                    MyLogger("分享失败: " + error);
                    ShowMessage(error);
                    doSdkShareFinish(2, "");
                }

                @Override
                public void onCancel() {
                    MyLogger("分享取消");
                    doSdkShareFinish(1, "");
                }

            };


            // type 0 shares the text message, 1 shares the image at imagePath and 2 shares a link;
            // any other value starts no share and sends Unity nothing.
            if (type == 0) {
                weiXinManager.WeiXinShareText(shareStyle, message, _wxShareCallback);
            } else if (type == 1) {
                weiXinManager.WeiXinShareImage(shareStyle, imagePath, _wxShareCallback);
            } else if (type == 2) {
                // The thumbnail can be null, because getImageFromAssetsFile returns null when the
                // asset cannot be opened.
                Bitmap thumb = getImageFromAssetsFile("app_icon.png");
                weiXinManager.WeiXinShareUrl(shareStyle, url, title, message, thumb, _wxShareCallback);
            }
        }

    }

    //下面是注销
    public void doSdkLogout(int logoutType) {
        // Logout and exit report success at once and only log it; no Unity message is sent for
        // either.
        doSdkLogoutFinish(0, "");
    }

    //下面是退出
    public void doSdkExit(int exitType) {
        doSdkExitFinish(0, "");
    }

    //下面是支付
    public void doSdkPay(int payType, String productId, String productName,
                         String productDes, String price, String orderId, String userId,
                         String userName, String payCode, String notifyUrl,
                         String extInfo1, String extInfo2) {
        MyLogger("+++++++doSdkPay++++++");
        MyLogger("orderId: " + orderId);

        // Of all the arguments, only payType and orderId reach a payment SDK; orderId is passed as
        // the order string to both Alipay and WeChat.
        switch (payType) {
            case 0: // AliPay
                AlipayManager alipayMgr = new AlipayManager();
                alipayMgr.AlipayPay(mActivity, orderId, new AlipayCallBack() {

                    @Override
                    public void PaySuccess(String resultStatus, String resultInfo) {
                        MyLogger("支付宝支付成功" + "  resultStatus: "
                                + resultStatus + ",resultInfo: " + resultInfo);
                        // Alipay has no cancel path here: success sends 0 and failure sends 2,
                        // both with resultInfo as the payload.
                        doSdkPayFinish(0, resultInfo);
                    }

                    @Override
                    public void PayFailed(String resultStatus, String resultInfo) {
                        MyLogger("支付宝支付失败" + "  resultStatus: "
                                + resultStatus + ",resultInfo: " + resultInfo);
                        doSdkPayFinish(2, resultInfo);
                    }

                });
                break;
            case 1: // Weixin Pay
                MyLogger("微信支付");
                if (weiXinManager != null) {
                    weiXinManager.WeiXinPay(orderId, new WeiXinCallBack() {

                        @Override
                        public void onSuccess(String result) {
                            // A WeChat pay success sends an empty payload. A failure sends the
                            // error text to Unity but shows the user a fixed toast instead.
                            doSdkPayFinish(0, "");
                        }

                        @Override
                        public void onFailed(String error) {
                            doSdkPayFinish(2, error);
                            MyLogger("微信支付失败:" + error);
                            ShowMessage("pay failed,please try again");
                        }

                        @Override
                        public void onCancel() {
                            doSdkPayFinish(1, "");
                        }

                    });
                }
                break;
            default:
                // An unknown payType fails at once with code 2, so Unity always gets a reply.
                doSdkPayFinish(2, "");
                break;
        }
    }

    //回调函数 给Unity
    private void doSdkLoginFinish(int resultCode, String result) {
        MyLogger("doSdkLoginFinish: " + resultCode + "|" + result);
        // The payload is the code and result joined by "|", so code 0 with result "abc" becomes
        // "0|abc". The Unity method names differ in case: DoSdkLoginFinish versus DoSDKShareFinish
        // and DoSDKPayFinish. Each must match the receiving script exactly.
        UnityPlayer.UnitySendMessage("PluginManager", "DoSdkLoginFinish",
                resultCode + "|" + result);
    }

    private void doSdkShareFinish(int resultCode, String result) {
        MyLogger("doSdkShareFinish: " + resultCode + "|" + result);
        UnityPlayer.UnitySendMessage("PluginManager", "DoSDKShareFinish",
                resultCode + "|" + result);
    }

    private void doSdkLogoutFinish(int resultCode, String result) {
        MyLogger("doSdkLogoutFinish: " + resultCode + "|" + result);
    }

    private void doSdkExitFinish(int resultCode, String result) {
        MyLogger("doSdkExitFinish: " + resultCode + "|" + result);
    }

    private void doSdkPayFinish(int resultCode, String result) {
        MyLogger("doSdkPayFinish: " + resultCode + "|" + result);
        UnityPlayer.UnitySendMessage("PluginManager", "DoSDKPayFinish",
                resultCode + "|" + result);
    }

    private void ShowMessage(String msg) {
        // Empty text shows no toast, so a failure with an empty error string is silent on screen.
        if (msg.length() > 0) {
            Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
        }
    }

    private void MyLogger(String msg) {
        // All diagnostic output is logged at error level under the tag "MySdkManager".
        Log.e("MySdkManager", msg);
    }

    private String GetDatetimeStr() {
        // get datetime from local device
        SimpleDateFormat _format = new SimpleDateFormat(
                "yyyyMMddHHmmssSSS", Locale.getDefault());
        // The pattern gives a 17-digit string running from year to milliseconds, formatted with
        // the device's default locale.
        return _format.format(new Date());
    }

    private Bitmap getImageFromAssetsFile(String filename) {
        Bitmap image = null;
        // Opens the file from the APK assets. On IOException the stack trace is printed and null
        // is returned; BitmapFactory also returns null for data it cannot decode.
        AssetManager am = mContext.getResources().getAssets();
        try {
            InputStream is = am.open(filename);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;
    }

    //统计
    public void onLoginEvent(String loginMethod, boolean isSuccess)
    {
        // Like the other analytics events, this needs mContext, so it relies on onInit having run;
        // the event name is logged after forwarding.
        JAnalyticsManager.onLoginEvent(mContext,loginMethod, isSuccess);
        MyLogger(loginMethod);
    }

    //统计
    public void onRegisterEvent(String registerMethod, boolean isSuccess) {
        JAnalyticsManager.onRegisterEvent(mContext,registerMethod, isSuccess);
        MyLogger(registerMethod);
    }

    //统计
    public void onPurchaseEvent(String purchaseGoodsid, String purchaseGoodsname,
                                double purchasePrice, boolean purchaseSuccess, int purchaseGoodsCount) {
        JAnalyticsManager.onPurchaseEvent(mContext,purchaseGoodsid,purchaseGoodsname,purchasePrice,purchaseSuccess,purchaseGoodsCount);
        MyLogger(purchaseGoodsname);
    }

    //setChannel
    public void setChannel(String channel) {
        JAnalyticsManager.setChannel(mContext, channel);
    }


    /**
     * Receives install-attribution results and forwards the channel and bound data to Unity,
     * joined by "|". Install data goes to OnGetInstallData and wake-up data goes to
     * OnGetWakeUpData.
     */
    OpenInstallCallBack mOpenInstallCallback=new OpenInstallCallBack() {

        @Override
        public void onInstall(String channel,String bindData) {
            //将参数整合到一个字符串中进行传递
            UnityPlayer.UnitySendMessage("PluginManager", "OnGetInstallData", channel+"|"+bindData);

        }

        @Override
        public void onWakeUp(String channel,String bindData) {
            UnityPlayer.UnitySendMessage("PluginManager", "OnGetWakeUpData", channel+"|"+bindData);
        }
    };

    public void openInstallRegister() {
        // These attribution calls return nothing; within this class, install and wake-up data
        // reach Unity only through mOpenInstallCallback's messages.
        OpenInstallManager.reportRegister();
    }

    public void openInstallEffect(String pointId,long pointValue){
        OpenInstallManager.reportEffectPoint(pointId, pointValue);
    }

    public void getInstallData(){
        OpenInstallManager.getInstallData();
    }

    public void getWakeUpData(){
        OpenInstallManager.getWakeUpData();
    }

}
