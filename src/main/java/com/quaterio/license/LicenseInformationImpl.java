/*
 * Supplies fixed licence settings to the library: the Android hardware-id mode, a constant name,
 * and a server URL that a system property can override.
 */
package com.quaterio.license;

import com.jalsazo.mcd3d.api.d.LicenseInformation;
import com.quaterio.license.library.hardwareid.HardwareIdMode;

public class LicenseInformationImpl implements LicenseInformation {

    @Override
    public HardwareIdMode getHardwareIdMode() {
        return HardwareIdMode.ANDROID;
    }

    @Override
    public String getName() {
        return "kpitDefault";
    }

    /**
     * The built-in address is returned only when that system property is unset.
     */
    @Override
    public String getServerURL() {
        // The system property "limas.serverUrl" points the library at another licence server.
        return System.getProperty("limas.serverUrl", "https://licensing.example/limasserver/");
    }
}
