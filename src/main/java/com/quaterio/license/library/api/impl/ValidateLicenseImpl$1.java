package com.quaterio.license.library.api.impl;

import com.quaterio.license.library.api.ICallBack;
import com.quaterio.license.library.dto.LicenseLibraryResponse;

/**
 * Runs one validity check on validateLicenseImpl with a null callback routine, then passes the
 * response to callBack.
 */
public class ValidateLicenseImpl$1 implements Runnable {

	public final ValidateLicenseImpl validateLicenseImpl;

	public final ICallBack callBack;

	public ValidateLicenseImpl$1(final ValidateLicenseImpl validateLicenseImpl, ICallBack callBack) {
		this.validateLicenseImpl = validateLicenseImpl;
		this.callBack = callBack;
	}

	@Override
	public void run() {
		LicenseLibraryResponse response = this.validateLicenseImpl.getLicenseValidity(null);

		this.callBack.getLicenseValidityWithCallBack(response);
	}

}
