/*
 * Drives MainActivity.doSdkPay and checks the "code|text" lines sent as DoSDKPayFinish: an Alipay
 * payment that is not paid yields 2, a paid one yields 0, and an unknown pay type fails at once.
 */
package com.landavia.game;

import static org.junit.Assert.assertEquals;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AlipayTest {
    private final MainActivity activity = MainActivityTest.launch(null).get();

    private void pay(int payType) {
        activity.doSdkPay(payType, "gem", "Gem", "60 gems", "6", "app_id=1&biz_content=x&sign=s", "u1", "user", "", "", "", "");
    }

    @Test
    public void alipayAnswersUnpaidUnlessPaid() throws Exception {
        pay(0);
        assertEquals(Collections.singletonList("2|not paid"), Logs.awaitUnity("DoSDKPayFinish", 1));

        // answerPaid(true) makes the next payment report paid; finally resets it, so later tests
        // see the unpaid default.
        PayTask.answerPaid(true);
        try {
            pay(0);
            // awaitUnity returns every message so far, so the earlier unpaid answer comes first.
            assertEquals(Arrays.asList("2|not paid", "0|paid"), Logs.awaitUnity("DoSDKPayFinish", 2));
        } finally {
            PayTask.answerPaid(false);
        }
    }

    @Test
    public void unknownPayTypeFailsAtOnce() {
        pay(7);
        assertEquals(Collections.singletonList("2|"), Logs.unity("DoSDKPayFinish"));
    }
}
