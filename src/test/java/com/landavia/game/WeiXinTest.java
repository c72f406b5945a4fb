package com.landavia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.landavia.game.wxapi.WXEntryActivity;
import com.landavia.game.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WeiXinTest {
    /**
     * This is a field initialiser, so JUnit's fresh instance for each test method launches a new
     * activity.
     */
    private final MainActivity activity = MainActivityTest.launch(null).get();

    /** Plays WeChat's answer: starts the entry activity as WeChat would, and checks it finished. */
    private static void answer(Class<? extends Activity> entry, int type, int errCode, String errStr) {
        Intent intent = new Intent().putExtra(WXAPIFactory.EXTRA_TYPE, type)
                .putExtra(WXAPIFactory.EXTRA_ERR_CODE, errCode).putExtra(WXAPIFactory.EXTRA_ERR_STR, errStr)
                .putExtra(WXAPIFactory.EXTRA_AUTH_CODE, "auth-123");
        // Each entry activity is expected to finish itself once it has handed the answer on.
        assertTrue(Robolectric.buildActivity(entry, intent).setup().get().isFinishing());
    }

    @Test
    public void loginAnswersCodeCancelOrFailure() {
        activity.doSdkLogin(0, "");
        assertTrue(Logs.tag("WXAPI").contains("sendReq SendAuth.Req scope=snsapi_userinfo state=login"));

        // Type 1 is sign-in. errCode 0 passes the auth code on, -2 gives cancel, and -4 gives
        // failure with its error text shown as a toast.
        answer(WXEntryActivity.class, 1, 0, null);
        answer(WXEntryActivity.class, 1, -2, null);
        answer(WXEntryActivity.class, 1, -4, "auth denied");

        assertEquals(Arrays.asList("0|auth-123", "1|", "2|"), Logs.unity("DoSdkLoginFinish"));
        assertEquals("auth denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareSendsTextImageOrLinkToTheScene() {
        // The last argument picks the scene and the second picks text, image or link. Type 3 must
        // send nothing, which the size check of 4 (registerApp plus three sends) confirms.
        activity.doSdkShare(0, 0, "", "", "hello", "", "0");
        activity.doSdkShare(0, 1, "", "", "", "/sdcard/wxgame_1.png", "1");
        activity.doSdkShare(0, 2, "https://example.org/invite", "Join", "Room 7", "", "2");
        activity.doSdkShare(0, 3, "", "", "", "", "0");

        assertEquals(Arrays.asList("registerApp YOUR_WX_APP_ID",
                "sendReq SendMessageToWX.Req scene=0 WXTextObject text=hello title=null description=hello thumb=0 bytes",
                "sendReq SendMessageToWX.Req scene=1 WXImageObject imagePath=/sdcard/wxgame_1.png title=null description=null thumb=0 bytes"),
                Logs.tag("WXAPI").subList(0, 3));
        String link = Logs.tag("WXAPI").get(3);
        assertTrue(link, link.startsWith("sendReq SendMessageToWX.Req scene=2 WXWebpageObject webpageUrl=https://example.org/invite title=Join description=Room 7 thumb="));
        assertTrue(link, !link.endsWith("thumb=0 bytes"));
        assertEquals(4, Logs.tag("WXAPI").size());
    }

    @Test
    public void shareAnswersOkCancelOrFailure() {
        activity.doSdkShare(0, 0, "", "", "hello", "", "0");
        answer(WXEntryActivity.class, 2, 0, null);
        answer(WXEntryActivity.class, 2, -2, null);
        // errCode -3 with empty text still counts as failure, code 2.
        answer(WXEntryActivity.class, 2, -3, "");

        assertEquals(Arrays.asList("0|share_ok", "1|", "2|"), Logs.unity("DoSDKShareFinish"));
    }

    @Test
    public void weChatPayFillsOrderAndAnswers() {
        // The order JSON fills the PayReq fields, with the "package" key going to packageValue.
        activity.doSdkPay(1, "gem", "Gem", "", "6", "{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pre1\","
                + "\"noncestr\":\"n1\",\"timestamp\":\"1700000000\",\"package\":\"Sign=WXPay\",\"sign\":\"s1\"}",
                "u1", "user", "", "", "", "");
        assertTrue(Logs.tag("WXAPI").contains("sendReq PayReq appId=wx1 partnerId=p1 prepayId=pre1 nonceStr=n1"
                + " timeStamp=1700000000 package=Sign=WXPay sign=s1"));

        answer(WXPayEntryActivity.class, 5, 0, null);
        answer(WXPayEntryActivity.class, 5, -2, null);
        answer(WXPayEntryActivity.class, 5, -1, "sign error");
        // A share answer (type 2) sent to the pay entry must not add a pay result, so only three
        // results are expected.
        answer(WXPayEntryActivity.class, 2, 0, null);

        assertEquals(Arrays.asList("0|", "1|", "2|sign error"), Logs.unity("DoSDKPayFinish"));
    }

    @Test
    public void weChatPayWithBadOrderFails() {
        // An order that cannot be parsed must log no sendReq and give Unity code 2 with text
        // starting "bad order".
        activity.doSdkPay(1, "gem", "Gem", "", "6", "not json", "u1", "user", "", "", "", "");

        assertEquals(Collections.singletonList("registerApp YOUR_WX_APP_ID"), Logs.tag("WXAPI"));
        assertTrue(Logs.unity("DoSDKPayFinish").get(0).startsWith("2|bad order"));
    }
}
