/*
 * Exposes one query returning the list of known License entries.
 */
package com.quaterio.diagnostic.zenbetor.interfaces;

import com.quaterio.diagnostic.zenbetor.util.License;

import java.util.List;

public interface ILicenseInfoController {
    List<License> getLicenses();
}
