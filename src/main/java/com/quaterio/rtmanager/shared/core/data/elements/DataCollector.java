package com.quaterio.rtmanager.shared.core.data.elements;

import com.quaterio.rtmanager.shared.core.data.BusType2;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import java.util.List;

public interface DataCollector {

	/**
	 * Reading the results may throw MCDRMException, while collect and clear declare no checked
	 * exception.
	 */
	List<String> getCollected() throws MCDRMException;

	void collect(List<Integer> targetAddresses, String recognitionId, BusType2 busType);

	void clear();
	
}
