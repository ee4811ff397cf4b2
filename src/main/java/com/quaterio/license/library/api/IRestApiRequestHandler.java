/*
 * Declares five REST operations, each taking a URL and returning a LicenseLibraryResponse; all but
 * the get and delete calls also take an access token.
 */
package com.quaterio.license.library.api;

import com.quaterio.license.library.dto.LicenseLibraryResponse;

/**
 * Interface for methods which perform CRUD operations via REST api calls.
 *
 */
public interface IRestApiRequestHandler
{
	public LicenseLibraryResponse executeGetCall(String url, String message);

	/**
	 * The save, update and post-token calls send their data as a JSON array string, while get and
	 * delete pass a single message string.
	 */
	public LicenseLibraryResponse executeSaveCall(String url, String accessToken, String jsonArrayString);

	public LicenseLibraryResponse executeUpdateCall(String url, String accessToken,String jsonArrayString);

	public LicenseLibraryResponse executeDeleteCall(String url, String message);

	public LicenseLibraryResponse executePostTokenCall(String url, String accessToken, String jsonArrayString);

}
