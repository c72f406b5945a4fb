/*
 * Tests the OpenInstall flow against a local OpenInstallService on the port named in the manifest,
 * which answers with channel ch_install and data invite=42. The service records each request as
 * its path, a space and the rest. Results arrive asynchronously, so the helpers poll the service's
 * list or the log up to 200 times, 50 ms apart. The tests check install data, the replay of
 * wake-up data, register reports and effect-point uploads.
 */
package com.landavia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.fm.openinstall.OpenInstall;

import openinstall.service.OpenInstallService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OpenInstallTest {
    /** The port that the manifest's OpenInstall meta-data names. */
    static final int PORT = 18923;
    /**
     * One service is shared by every test in the class. It is started once before them and stopped
     * once after, so counts of its requests carry over between tests.
     */
    private static OpenInstallService service;

    @BeforeClass
    public static void startService() throws Exception {
        service = new OpenInstallService(PORT, "ch_install", "invite=42");
        service.start();
    }

    @AfterClass
    public static void stopService() {
        service.stop();
    }

    /** Waits up to 10 s for the service to get count requests on path, and returns them. */
    private static List<String> requests(String path, int count) throws InterruptedException {
        List<String> found = new ArrayList<>();
        // The update clause sleeps after each pass that falls short, so the wait is at most 200
        // passes, about 10 s. found is cleared because each pass rebuilds it from the whole list.
        for (int i = 0; i < 200; i++, Thread.sleep(50)) {
            found.clear();
            synchronized (service.requests) {
                for (String request : service.requests) {
                    // Matching on the path plus a space keeps a longer path with the same start
                    // from counting. For example, "/stats/events {data=gold,…}" is stored as
                    // "{data=gold,…}".
                    if (request.startsWith(path + " ")) {
                        found.add(request.substring(path.length() + 1));
                    }
                }
            }
            // A count of 0 returns after the first pass. Callers use this to take a snapshot, as
            // with before.
            if (found.size() >= count) {
                break;
            }
        }
        return found;
    }

    private static List<String> awaitLog(String tag, String start) throws InterruptedException {
        for (int i = 0; i < 200; i++, Thread.sleep(50)) {
            for (String line : Logs.tag(tag)) {
                if (line.startsWith(start)) {
                    return Collections.singletonList(line);
                }
            }
        }
        // If no matching line appears within about 10 s, the list is empty and the caller's
        // assertion that the size is 1 fails.
        return Collections.emptyList();
    }

    @Test
    public void installDataComesFromTheInitAnswer() throws Exception {
        MainActivity activity = MainActivityTest.launch(null).get();
        activity.getInstallData();
        // Install data reaches Unity as channel|data from the service's answer. A second call is
        // expected to deliver the same data again.
        assertEquals(Collections.singletonList("ch_install|invite=42"), Logs.awaitUnity("OnGetInstallData", 1));
        activity.getInstallData();
        assertEquals(Arrays.asList("ch_install|invite=42", "ch_install|invite=42"), Logs.awaitUnity("OnGetInstallData", 2));
    }

    @Test
    public void wakeUpFromLaunchLinkAndNewIntentIsReplayedOnce() throws Exception {
        ActivityController<MainActivity> controller = MainActivityTest.launch("misgamehzmj://open?channel=ch_w&room=9");
        // The channel part comes from the link's channel parameter and the data part is the whole
        // query. The next link has no channel, so it gives "|room=10".
        assertEquals(Collections.singletonList("ch_w|channel=ch_w&room=9"), Logs.awaitUnity("OnGetWakeUpData", 1));

        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("misgamehzmj://open?room=10")));
        assertEquals("|room=10", Logs.awaitUnity("OnGetWakeUpData", 2).get(1));

        // The two getWakeUpData calls plus the ACTION_MAIN intent must add only one more
        // "|room=10" between them. This shows the last wake-up is replayed once. The 300 ms sleep
        // leaves time for any extra message to show up.
        controller.get().getWakeUpData();
        controller.get().getWakeUpData();
        controller.newIntent(new Intent(Intent.ACTION_MAIN));
        Thread.sleep(300);
        assertEquals(Arrays.asList("ch_w|channel=ch_w&room=9", "|room=10", "|room=10"), Logs.unity("OnGetWakeUpData"));
    }

    @Test
    public void wakeUpAfterRelaunch() throws Exception {
        // The first activity is destroyed before a second launch with a link, so wake-up data must
        // still reach Unity from a fresh activity.
        MainActivityTest.launch(null).destroy();
        MainActivityTest.launch("misgamehzmj://open?room=11");
        assertEquals(Collections.singletonList("|room=11"), Logs.awaitUnity("OnGetWakeUpData", 1));
    }

    @Test
    public void registerReportIsSentUnlessSwitchedOffOrOffline() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MainActivity activity = MainActivityTest.launch(null).get();
        activity.getInstallData();
        Logs.awaitUnity("OnGetInstallData", 1);
        // A snapshot is taken first because earlier tests in the class may already have sent
        // register reports.
        int before = requests("/stats/register", 0).size();
        activity.openInstallRegister();
        assertEquals(before + 1, requests("/stats/register", before + 1).size());
        assertEquals(1, awaitLog("OpenInstall", "reportRegister: SUCCESS 0 ok").size());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the report must fail with -10. The FM_config preferences are
        // cleared first, so this report starts with no stored state.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.getSharedPreferences("FM_config", Context.MODE_PRIVATE).edit().clear().commit();
        activity.openInstallRegister();
        assertEquals(1, awaitLog("OpenInstall", "reportRegister: FAIL -10 network unavailable").size());

        // Turning off the REGISTER_STATS meta-data and running init again must make the next
        // report end with ERROR -20. The final check shows that neither failed report reached the
        // service.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putBoolean("com.openinstall.REGISTER_STATS", false);
        OpenInstall.init(app);
        activity.openInstallRegister();
        assertEquals(1, awaitLog("OpenInstall", "reportRegister: ERROR -20 RegisterStatsEnabled is disable").size());
        assertEquals(before + 1, requests("/stats/register", 0).size());
    }

    @Test
    public void effectPointsAreUploadedAndThenCleared() throws Exception {
        MainActivity activity = MainActivityTest.launch(null).get();
        int before = requests("/stats/events", 0).size();
        // A point with an empty name is expected to send nothing, so the first upload holds only
        // level and matches data=name,digits,value;. The later upload holds only gold, which shows
        // that uploaded points are cleared.
        activity.openInstallEffect("", 1);
        activity.openInstallEffect("level", 5);
        List<String> events = requests("/stats/events", before + 1);
        assertTrue(events.get(before), events.get(before).matches("\\{data=level,\\d+,5;\\}"));

        activity.openInstallEffect("gold", 300);
        events = requests("/stats/events", before + 2);
        assertTrue(events.get(before + 1), events.get(before + 1).matches("\\{data=gold,\\d+,300;\\}"));
    }
}
