/*
 * Translates integer codes for barcode formats and value types into enum values. It also turns a
 * format bitmask from scanner options into a scanner configuration that lists the matching
 * formats. Three static tables back these lookups and are filled once in the static initializer.
 * It picks a module name based on whether a module is available, caching that check in a shared
 * reference, and dispatches a module load request.
 */
package com.example;

import android.annotation.SuppressLint;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class BarcodeUtils {
    /**
     * Keys are single-bit format codes plus -1, so a combined mask such as 3 is not a key and
     * resolves to unknown.
     */
    public static final SparseArray<BarcodeFormat> formats = new SparseArray<>();
    public static final SparseArray<BarcodeValueType> valueTypes = new SparseArray<>();
    /**
     * Holds null until the first availability check, then the cached result for every later call.
     */
    public static final AtomicReference<Boolean> cachedAvailability = new AtomicReference<>();
    /**
     * Holds the same thirteen single-bit codes as the formats table but no -1 entry, so each key
     * can be tested against a bitmask.
     */
    @SuppressLint("UseSparseArrays")
    public static final Map<Integer, MlKitBarcodeFormat> mlKitFormats;

    static {
        formats.put(-1, BarcodeFormat.FORMAT_UNKNOWN);
        formats.put(1, BarcodeFormat.FORMAT_CODE_128);
        formats.put(2, BarcodeFormat.FORMAT_CODE_39);
        formats.put(4, BarcodeFormat.FORMAT_CODE_93);
        formats.put(8, BarcodeFormat.FORMAT_CODABAR);
        formats.put(16, BarcodeFormat.FORMAT_DATA_MATRIX);
        formats.put(32, BarcodeFormat.FORMAT_EAN_13);
        formats.put(64, BarcodeFormat.FORMAT_EAN_8);
        formats.put(128, BarcodeFormat.FORMAT_ITF);
        formats.put(256, BarcodeFormat.FORMAT_QR_CODE);
        formats.put(512, BarcodeFormat.FORMAT_UPC_A);
        formats.put(1024, BarcodeFormat.FORMAT_UPC_E);
        formats.put(2048, BarcodeFormat.FORMAT_PDF417);
        formats.put(4096, BarcodeFormat.FORMAT_AZTEC);
        valueTypes.put(0, BarcodeValueType.TYPE_UNKNOWN);
        valueTypes.put(1, BarcodeValueType.TYPE_CONTACT_INFO);
        valueTypes.put(2, BarcodeValueType.TYPE_EMAIL);
        valueTypes.put(3, BarcodeValueType.TYPE_ISBN);
        valueTypes.put(4, BarcodeValueType.TYPE_PHONE);
        valueTypes.put(5, BarcodeValueType.TYPE_PRODUCT);
        valueTypes.put(6, BarcodeValueType.TYPE_SMS);
        valueTypes.put(7, BarcodeValueType.TYPE_TEXT);
        valueTypes.put(8, BarcodeValueType.TYPE_URL);
        valueTypes.put(9, BarcodeValueType.TYPE_WIFI);
        valueTypes.put(10, BarcodeValueType.TYPE_GEO);
        valueTypes.put(11, BarcodeValueType.TYPE_CALENDAR_EVENT);
        valueTypes.put(12, BarcodeValueType.TYPE_DRIVER_LICENSE);
        mlKitFormats = new HashMap<>();
        mlKitFormats.put(1, MlKitBarcodeFormat.CODE_128);
        mlKitFormats.put(2, MlKitBarcodeFormat.CODE_39);
        mlKitFormats.put(4, MlKitBarcodeFormat.CODE_93);
        mlKitFormats.put(8, MlKitBarcodeFormat.CODABAR);
        mlKitFormats.put(16, MlKitBarcodeFormat.DATA_MATRIX);
        mlKitFormats.put(32, MlKitBarcodeFormat.EAN_13);
        mlKitFormats.put(64, MlKitBarcodeFormat.EAN_8);
        mlKitFormats.put(128, MlKitBarcodeFormat.ITF);
        mlKitFormats.put(256, MlKitBarcodeFormat.QR_CODE);
        mlKitFormats.put(512, MlKitBarcodeFormat.UPC_A);
        mlKitFormats.put(1024, MlKitBarcodeFormat.UPC_E);
        mlKitFormats.put(2048, MlKitBarcodeFormat.PDF417);
        mlKitFormats.put(4096, MlKitBarcodeFormat.AZTEC);
    }

    /**
     * Falls back to FORMAT_UNKNOWN for any code without an entry, because SparseArray.get returns
     * null for missing keys.
     */
    public static BarcodeFormat getFormat(int format) {
        BarcodeFormat barcodeFormat = formats.get(format);
        return barcodeFormat == null ? BarcodeFormat.FORMAT_UNKNOWN : barcodeFormat;
    }

    public static BarcodeValueType getValueType(int valueType) {
        BarcodeValueType barcodeValueType = valueTypes.get(valueType);
        return barcodeValueType == null ? BarcodeValueType.TYPE_UNKNOWN : barcodeValueType;
    }

    /**
     * Each format whose bit is set in the mask is selected; for example, a mask of 257 (1 | 256)
     * yields CODE_128 and QR_CODE.
     */
    public static BarcodeScannerConfig buildScannerOptions(ScannerOptions2 options) {
        int format = options.getFormats();
        ListBuilder<MlKitBarcodeFormat> formatsList = new ListBuilder<>();
        // A format mask of 0 selects every supported format
        if (format == 0) {
            formatsList.addAll(mlKitFormats.values());
        } else {
            for (Map.Entry<Integer, MlKitBarcodeFormat> entry : mlKitFormats.entrySet()) {
                // A mask whose bits match no key, such as 8192, leaves the list empty.
                if ((entry.getKey() & format) != 0) {
                    formatsList.add(entry.getValue());
                }
            }
        }
        BarcodeScannerConfigBuilder builder = new BarcodeScannerConfigBuilder();
        builder.setFormats(formatsList.build());
        return builder.build();
    }

    /**
     * Returns the first name when the module is reported unavailable and the second name
     * otherwise.
     */
    public static String getModuleName() {
        return true != isModuleAvailable()
                ? "play-services-mlkit-barcode-scanning"
                : "barcode-scanning";
    }

    public static void requestModuleLoad(ModuleManager moduleManager, ModuleClient client) {
        moduleManager.dispatch(new ModuleLoadRequest(client), ModuleEventType.ON_DEVICE_BARCODE_LOAD);
    }

    /**
     * Only the first call queries ModuleAvailability; later calls return the stored value.
     */
    public static boolean isModuleAvailable() {
        if (cachedAvailability.get() != null) {
            return cachedAvailability.get();
        }
        boolean available = ModuleAvailability.isAvailable(MlKitContext.getInstance().getApplicationContext());
        cachedAvailability.set(available);
        return available;
    }
}
