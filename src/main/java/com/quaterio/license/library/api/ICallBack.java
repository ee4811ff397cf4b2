/*
 * Callback that takes a license library response and returns a boolean.
 */
package com.quaterio.license.library.api;

import com.quaterio.license.library.dto.LicenseLibraryResponse;

public interface ICallBack
{
	boolean getLicenseValidityWithCallBack(LicenseLibraryResponse message);
}
