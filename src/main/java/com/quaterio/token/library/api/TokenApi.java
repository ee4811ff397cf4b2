/*
 * Declares the token licensing calls. Each call except getServerBuildVersion takes a TokenRequest
 * naming the user, the feature and the system. Requesting, releasing and the renewal-time query
 * answer with a LicenseLibraryResponse, while the user list and validation return text and also
 * take an ICallbackRoutine.
 */
package com.quaterio.token.library.api;

import java.util.List;

import com.quaterio.license.library.api.ICallbackRoutine;
import com.quaterio.license.library.dto.LicenseLibraryResponse;
import com.quaterio.token.library.entity.TokenRequest;

/**
 * Token licensing operations against the token server and the local token files.
 */
public interface TokenApi {

	LicenseLibraryResponse requestToken(TokenRequest tokenRequest);

	String getUsersWithToken(TokenRequest tokenRequest, ICallbackRoutine routine);

	LicenseLibraryResponse releaseToken(TokenRequest tokenRequest);

	String validateToken(TokenRequest tokenRequest, ICallbackRoutine routine);

	boolean isFeatureAllowed(TokenRequest tokenRequest);

	LicenseLibraryResponse getRemainingRenewalTime(TokenRequest tokenRequest);

	List<String> getAllowedFeatures(TokenRequest tokenRequest);

	LicenseLibraryResponse getServerBuildVersion();
}
