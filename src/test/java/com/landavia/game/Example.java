package com.landavia.game;

import openinstall.service.OpenInstallService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does Unity's part and no more. With the OpenInstall service stand-in running, it
 * launches ContextUtil and MainActivity with the link given as -Dlink, calls GetSchemeInfo,
 * getInstallData and getWakeUpData as the game would, and prints what Unity receives.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    private static OpenInstallService service;

    @BeforeClass
    public static void startService() throws Exception {
        service = new OpenInstallService(OpenInstallTest.PORT, "example_channel", "invite=42");
        service.start();
    }

    @AfterClass
    public static void stopService() {
        service.stop();
    }

    @Test
    public void run() throws Exception {
        // Run with -Dlink=... to try another link; this default carries a channel for the wake-up
        // answer.
        String link = System.getProperty("link", "misgamehzmj://open?channel=example&room=1001");
        MainActivity activity = MainActivityTest.launch(link).get();
        System.out.println("GetSchemeInfo() = \"" + activity.GetSchemeInfo() + "\"");
        activity.getInstallData();
        Logs.awaitUnity("OnGetInstallData", 1);
        // The launch link alone brings one wake-up answer; waiting for it first makes count 2
        // below the reply to getWakeUpData.
        Logs.awaitUnity("OnGetWakeUpData", 1);
        activity.getWakeUpData();
        Logs.awaitUnity("OnGetWakeUpData", 2);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("Unity received " + item.msg);
        }
    }
}
