/*
 * Logs a Runtime's heap usage at info level, in kilobytes computed by dividing bytes by 1000. The
 * two-argument form passes a static flag that starts as true.
 */
package com.quaterio.otx.util.enc.performance;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PerformanceUtil {
	private static final Logger logger = LoggerFactory
			.getLogger(PerformanceUtil.class);
	private static boolean isEnabled = true;

	/**
	 * 
	 * @param runtime
	 * @param tag
	 * @param printEnabled if set to true, print message
	 */
	public static void printMemoryFootprint(Runtime runtime, String tag,
			boolean printEnabled) {
		if (printEnabled) {
			long totalMem = runtime.totalMemory();
			long freeMemAfter = runtime.freeMemory();
			// Example: totalMemory 2,048,000 and freeMemory 512,000 log as 2048, 512 and used 1536
			// KB; integer division drops any remainder.
			logger.info(tag + " : totalMem - " + totalMem / 1000
					+ " : freeMemAfter - " + freeMemAfter / 1000
					+ " WT Used Memroy: "
					+ (totalMem - freeMemAfter) / 1000 + " KB");
		}

	}
	public static void printMemoryFootprint(Runtime runtime,String tag){
		printMemoryFootprint(runtime,tag,isEnabled);
	}

}
