/*
 * Disposes the given runtime manager when run; the log text marks this as happening on JVM exit.
 * An MCDRMException from dispose is logged rather than propagated.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.shared.core.RuntimeManager;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

public class ShutdownHook implements Runnable {

	private final static Logger logger = LoggerFactory.getLogger(ShutdownHook.class);
	private final RuntimeManager runtimeManager;

	public ShutdownHook(RuntimeManager runtimeManager) {
		this.runtimeManager = runtimeManager;
	}

	@Override
	public void run() {
		try {
			logger.info("Shutdown RuntimeManager via ShutdownThread on JVM exit.");
			this.runtimeManager.dispose();
		} catch (MCDRMException e) {
			logger.error("Shutdown of Runtime manager failed", e);
		}
	}

}
