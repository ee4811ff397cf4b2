package com.quaterio.otx.common.util.manager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * The ValidityManager stores validity results by variant name.
 */
public class ValidityManager {

	/** The logger. */
	private static final Logger logger = LoggerFactory.getLogger(ValidityManager.class);

	/** HashMap to hold the specific variant and its validity. */
	public Map<String, Boolean> validityResult = new HashMap<String, Boolean>();

	/**
	 * Method to remove specific variant after processing.
	 *
	 * @param variantName
	 *            the name of the variant
	 */
	public void removeValidity(String variantName) {
		// Removing a name that was never stored has no effect. A null name removes the entry
		// stored under the null key, which HashMap allows.
		validityResult.remove(variantName);
	}

}
