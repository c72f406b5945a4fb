/*
 * Two device probes: whether a light sensor is present, and whether the CPU info text names Intel
 * or AMD.
 */
package com.landavia.game;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.Locale;
import java.util.Scanner;

/**
 * Device checks behind MainActivity.isSimulator.
 */
public class Util {

	/**
	 * Not final, so tests can point it at a temporary file.
	 */
	static String cpuInfoPath = "/proc/cpuinfo";

	public static boolean hasLightSensorManager(Context context) {
		SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		return sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) != null;
	}

	/**
	 * @return true when the CPU is an Intel or AMD one, as on emulators
	 */
	public static boolean chenckCpu() {
		try (Scanner scanner = new Scanner(new FileReader(cpuInfoPath))) {
			// The "\\A" delimiter makes next() return the whole file; lowercasing lets
			// "GenuineIntel" and "AuthenticAMD" match alike.
			String cpuInfo = scanner.useDelimiter("\\A").next().toLowerCase(Locale.ROOT);
			return cpuInfo.contains("intel") || cpuInfo.contains("amd");
		} catch (FileNotFoundException e) {
			return false;
		}
	}
}
