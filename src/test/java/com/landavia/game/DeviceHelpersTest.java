/*
 * Robolectric checks of MainActivity's device helpers: installing an APK, copying to the
 * clipboard, saving an image to the gallery, launching other apps and the emulator check. Each
 * test gets its own activity through MainActivityTest.launch and reads back what the helper did
 * from Robolectric shadows.
 */
package com.landavia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelpersTest {
    private final MainActivity activity = MainActivityTest.launch(null).get();

    @Test
    public void openApkStartsPackageInstaller() {
        activity.OpenAPK("/sdcard/update.apk");

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.fromFile(new File("/sdcard/update.apk")), intent.getData());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void copyPutsTextOnClipboard() {
        activity.DoCopyStr("room 1001");

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("room 1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveImageInsertsIntoMediaStoreAndNotifiesScanner() throws Exception {
        // The file holds a real PNG from the assets, and NATIVE graphics mode gives real bitmap
        // decoding, so the helper works on an actual image.
        File image = new File(activity.getCacheDir(), "shots/wxgame_42.png");
        image.getParentFile().mkdirs();
        try (InputStream in = activity.getAssets().open("app_icon.png")) {
            Files.copy(in, image.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }

        activity.DoSaveImageToLibrary(image.getPath());

        // Only the first insert and the first broadcast are checked: the image goes to external
        // images under its bare file name, and a media scan names the same file.
        ShadowContentResolver.InsertStatement insert = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals("wxgame_42.png", insert.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(image), scan.getData());
    }

    @Test
    public void openAppLaunchesInstalledAppOrToastsMissingOne() {
        ComponentName game = new ComponentName("com.example.other", "com.example.other.Main");
        // Registering the activity with a MAIN/LAUNCHER filter makes the package count as
        // installed with a launcher activity.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(game, launcher);

        activity.OpenApp("com.example.other", "Other");
        assertEquals(game, shadowOf(activity).getNextStartedActivity().getComponent());

        activity.OpenApp("com.example.missing", "Missing");
        // A package that is not installed shows a toast built from the given name and starts
        // nothing.
        assertEquals("Missing未安装", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void simulatorWithoutLightSensorOrOnIntelOrAmdCpu() throws Exception {
        // The test writes its own cpuinfo text, so the CPU check does not depend on the host
        // machine.
        File cpuInfo = File.createTempFile("cpuinfo", ".txt");
        Util.cpuInfoPath = cpuInfo.getPath();
        try {
            Files.write(cpuInfo.toPath(), "processor\t: 0\nHardware\t: Qualcomm ARMv8\n".getBytes());
            // ARM text with no light sensor counts as a simulator from the sensor check alone.
            assertTrue("no light sensor", activity.isSimulator());

            SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
            // With the light sensor added and an ARM CPU, the device is not a simulator.
            assertFalse(activity.isSimulator());

            Files.write(cpuInfo.toPath(), "vendor_id\t: GenuineIntel\n".getBytes());
            // An Intel or AMD vendor line makes it a simulator even with the sensor present.
            assertTrue(activity.isSimulator());
            Files.write(cpuInfo.toPath(), "vendor_id\t: AuthenticAMD\n".getBytes());
            assertTrue(activity.isSimulator());
        } finally {
            // The path is restored and the temp file deleted, so later tests read the real
            // cpuinfo.
            Util.cpuInfoPath = "/proc/cpuinfo";
            cpuInfo.delete();
        }
    }
}
