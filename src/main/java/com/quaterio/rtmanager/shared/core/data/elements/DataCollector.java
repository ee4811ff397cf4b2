package com.quaterio.rtmanager.shared.core.data.elements;

import com.quaterio.rtmanager.shared.core.data.BusType2;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import java.util.List;

public interface DataCollector {

	/**
	 * Reading the results may throw MCDRMException, while startMonitoring and stopMonitoring declare no checked
	 * exception.
	 */
	List<String> fetchFrames() throws MCDRMException;

	void startMonitoring(List<Integer> subBusIds, String busName, BusType2 busType);

	void stopMonitoring();
	
}
