/*
 * Flags a camera as legacy hardware when the device is one of two listed models and its reported
 * hardware level is in an API-dependent set.
 */
package com.example;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class LegacyCameraCheck implements if_ {
    public static final Set<Integer> supportedLevels = new HashSet();
    public static final Set<String> legacyDevices = new HashSet(Arrays.asList("heroqltevzw", "heroqltetmo"));

    static {
        supportedLevels.add(1);
        // Level 3 joins the set only on API 24 and later.
        if (Build.VERSION.SDK_INT >= 24) {
            supportedLevels.add(3);
        }
    }

    public static boolean isLegacyHardware(q8 characteristics) {
        Integer hardwareLevel = characteristics.a(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        sp.d(hardwareLevel);
        int level = hardwareLevel;
        // Lower-casing with Locale.US makes the model match case-insensitive whatever the default
        // locale.
        return legacyDevices.contains(Build.DEVICE.toLowerCase(Locale.US)) && supportedLevels.contains(level);
    }
}
