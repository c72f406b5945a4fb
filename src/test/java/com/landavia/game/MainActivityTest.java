package com.landavia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A null link gives a plain ACTION_MAIN intent, and any other link gives ACTION_VIEW with the
     * parsed URI. setup() drives the activity through create, start and resume, so callers always
     * get a resumed activity.
     */
    static ActivityController<MainActivity> launch(String link) {
        Intent intent = link == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    @Test
    public void appStartInitialisesSdksAndForwardsSchemeLink() {
        MainActivity activity = launch("misgamehzmj://open?room=1001").get();

        assertTrue(RuntimeEnvironment.getApplication() instanceof ContextUtil);
        assertTrue(Logs.tag("JAnalytics").contains("init com.landavia.game"));
        assertTrue(Logs.tag("WXAPI").contains("registerApp YOUR_WX_APP_ID"));
        assertEquals(Collections.singletonList("room=1001"), Logs.unity("getSchemeInfoFinish"));
        assertEquals("room=1001", activity.GetSchemeInfo());
        // A second read gives an empty string, so the test expects GetSchemeInfo to consume the
        // stored query when it returns it.
        assertEquals("", activity.GetSchemeInfo());
    }

    @Test
    public void schemeLinkWhileRunningAndOtherSchemes() {
        ActivityController<MainActivity> controller = launch("https://example.org/open?room=1");
        // An https link is not the game's scheme, so nothing may reach Unity at launch.
        assertEquals(0, Logs.unity("getSchemeInfoFinish").size());

        // The leading space and mixed-case scheme check that a link arriving through onNewIntent
        // is still recognised as the game's scheme.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(" MisGameHzmj://open?room=7")));
        assertEquals(Collections.singletonList("room=7"), Logs.unity("getSchemeInfoFinish"));
        assertEquals("room=7", controller.get().GetSchemeInfo());
    }

    @Test
    public void logoutAndExitOnlyLog() {
        MainActivity activity = launch(null).get();
        activity.doSdkLogout(0);
        activity.doSdkExit(0);

        assertTrue(Logs.tag("MySdkManager").containsAll(Arrays.asList("doSdkLogoutFinish: 0|", "doSdkExitFinish: 0|")));
        // Logout and exit are expected only to write to the MySdkManager tag and to send nothing
        // to Unity.
        assertEquals(0, Logs.tag("Unity").size());
    }

    @Test
    public void pagesAndAnalyticsEvents() {
        ActivityController<MainActivity> controller = launch(null);
        MainActivity activity = controller.get();
        // Pausing produces the onPageEnd entry, which the expected list places right after the
        // onPageStart from launch. The events follow in call order, with currency CNY added to the
        // purchase.
        controller.pause();
        activity.loginAnalytics("wechat", true);
        activity.registerAnalytics("phone", false);
        activity.purchaseAnalytics("g1", "Gem", 6.0, true, 2);
        activity.setChannel("ch1");

        assertEquals(Arrays.asList("setDebugMode true", "init com.landavia.game",
                "onPageStart com.landavia.game.MySdkManager", "onPageEnd com.landavia.game.MySdkManager",
                "onEvent LoginEvent{method=wechat, success=true}", "onEvent RegisterEvent{method=phone, success=false}",
                "onEvent PurchaseEvent{goodsId=g1, goodsName=Gem, price=6.0, success=true, currency=CNY, count=2}",
                "setChannel ch1"), Logs.tag("JAnalytics"));
    }
}
