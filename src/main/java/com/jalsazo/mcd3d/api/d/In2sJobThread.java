/*
 * Runs one job on its own thread: run() checks the stored job's runtime type and calls execute()
 * on it as a single-ECU job or as a flash job. Any MCDException is printed to standard error
 * rather than passed on, and other job types do nothing.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDException;

public class In2sJobThread extends Thread {

	public In2sMCDJob myJob = null;

	public In2sJobThread(In2sMCDJob job, In2sMCDLogicalLinkInternal linkI) {
		super();
		myJob = job;
	}

	
	private void executeFlashJob() {
		In2sMCDFlashJob job = (In2sMCDFlashJob) myJob;
		try {
			job.execute();
		} catch (MCDException e) {
			e.printStackTrace();
		}
	}

	
	private void executeSingleEcuJob() {
		In2sMCDSingleEcuJob job = (In2sMCDSingleEcuJob) myJob;
		try {
			job.execute();
		} catch (MCDException e) {
			e.printStackTrace();
		}
	}

	public void run() {
		if (myJob instanceof In2sMCDSingleEcuJob)
			executeSingleEcuJob();
		else if (myJob instanceof In2sMCDFlashJob)
			executeFlashJob();
	}

}
