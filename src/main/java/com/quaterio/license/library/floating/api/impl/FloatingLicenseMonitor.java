/*
 * Periodically rechecks the current user's floating licenses and asks the service to prolong them
 * when one nears expiry. start() schedules the runnable after periodicLicenseSyncUpInMinutes; each
 * run calls checkFloatingLicenses and reschedules itself in finally, so checks repeat on one
 * executor thread until stop(). The feature id, version and interval are read from the
 * LicenseLibraryManager singleton during construction.
 */
package com.quaterio.license.library.floating.api.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.license.library.LicenseLibraryManager;
import com.quaterio.license.library.api.IValidateLicense;
import com.quaterio.license.library.api.impl.ValidateLicenseImpl;
import com.quaterio.license.library.dto.LicenseLibraryResponse;
import com.quaterio.license.library.entity.FloatingLicense;
import com.quaterio.license.library.entity.FloatingLicenseConfig;
import com.quaterio.license.library.entity.User;
import com.quaterio.license.library.floating.api.IFloatingLicenseService;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FloatingLicenseMonitor {

	private static final Logger LOGGER = LoggerFactory
			.getLogger( FloatingLicenseMonitor.class.getName() );

	private IValidateLicense validateLicense = new ValidateLicenseImpl();
	private IFloatingLicenseService floatingLicenseService = 
			new FloatingLicenseServiceImpl();
    public LicenseLibraryManager libraryManager = LicenseLibraryManager
			.getInstance();

	private final String applicationFeatureId = libraryManager
			.getLimasProperties().getFeatureName();
	private final String applicationFeatureVersion = libraryManager
			.getLimasProperties().getFeatureVersion();
	private final static int PROLONG_BEFOR_EXPIRATION = 5;
	final int periodicLicenseSyncUpInMinutes = libraryManager
			.getLimasProperties().getPeriodicLicenseSyncUpInMinutes();

	/**
	 * Rescheduling in finally keeps the cycle going after an exception; once stop() has shut the
	 * executor down, that schedule call is rejected with RejectedExecutionException.
	 */
	public Runnable runnable = new Runnable() {
		@Override
		public void run() {
			Thread.currentThread().setName( "FloatingLicenseMonitorThread" );
			try {
				checkFloatingLicenses();
			}
			finally {
				executor.schedule( runnable, periodicLicenseSyncUpInMinutes,
						TimeUnit.MINUTES );
			}
		}
	};

	public ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

	/**
	 * Counts whole minutes left until expiringDate, truncated: 5m59s gives 5 and returns true, and
	 * 10 minutes gives false. An already expired date gives a negative count and true.
	 */
	private boolean needsProlongation( Date expiringDate ) {
		Date dateTime = new Date();
		long mSeconds = expiringDate.getTime() - dateTime.getTime();
		long numMinutes = TimeUnit.MILLISECONDS.toMinutes( mSeconds );
		if ( numMinutes <= PROLONG_BEFOR_EXPIRATION ) {
			LOGGER.info( "A floating license will expire in {} minutes",
					numMinutes );
			return true;
		}
		return false;

	}

	public void checkFloatingLicenses() {
		LicenseLibraryResponse licenseResponse = 
				validateLicense.getLicenseValidity( null );
		User user = new ObjectMapper().convertValue(
				licenseResponse.getResponseObject(), User.class );
		// break only leaves the inner loop, so each further config with a near-expiry license
		// triggers another prolongAllFloatingLicense call for the same user.
		for ( FloatingLicenseConfig config : user.getGroup()
				.getFloatingLicenseConfigs() ) {
			for ( FloatingLicense floatingLicense_c : config
					.getFloatingLicenses() ) {
				if ( needsProlongation( floatingLicense_c.getExpiringOn() ) ) {
					LOGGER.info( "Found a license that needs to be updated. Updating the license which is expiring on {} ",
									floatingLicense_c.getExpiringOn() );
					try {
						// Passes PROLONG_BEFOR_EXPIRATION, the same 5 used as the minute
						// threshold, as the prolongation length.
						LicenseLibraryResponse response = 
								floatingLicenseService
								.prolongAllFloatingLicense( user, PROLONG_BEFOR_EXPIRATION );
						if ( response != null ) {
							LOGGER.info( "Installed a prolonged set of licenses with status code {}",
											response.getStatusCode() );
							break;
						}
						LOGGER.warn( "Got NULL as granted licenses for featureid {} and featureversion {}",
								this.applicationFeatureId,
								this.applicationFeatureVersion );
						break;
					}
					catch ( Exception exception ) {
						// only I/O failures are logged here, anything else propagates
						if ( !( exception instanceof IOException ) ) {
							// The compiler treats this rethrow of a caught Exception as unchecked
							// because the try block throws no checked exception, so no throws
							// clause is needed.
							throw exception;
						}
						LOGGER.error( "Error prolonging the floating license {}",
										exception );
						break;
					}

				}
			}
		}

	}

	public boolean isTerminated() {
		return this.executor.isTerminated();
	}
	
	
	/**
	 * The first check runs only after one full interval; calling start again adds a second
	 * self-rescheduling chain.
	 */
	public void start(){
		executor.schedule( runnable, periodicLicenseSyncUpInMinutes,
				TimeUnit.MINUTES );
	}
	
	/**
	 * shutdownNow interrupts a running check and drops the pending one; isTerminated turns true
	 * once that run has finished.
	 */
	public void stop(){
		executor.shutdownNow();
	}
}
