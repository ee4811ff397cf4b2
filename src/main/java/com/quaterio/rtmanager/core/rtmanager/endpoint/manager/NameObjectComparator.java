package com.quaterio.rtmanager.core.rtmanager.endpoint.manager;

import com.quaterio.rtmanager.shared.core.data.NameObject;

import java.util.Comparator;

/**
 * Raw Comparator, so any element that is not a NameObject throws ClassCastException.
 */
public class NameObjectComparator implements Comparator {
	
	public final McdRuntimeManager manager;
	
	public NameObjectComparator(McdRuntimeManager manager) {
		this.manager = manager;
	}
	
	// The global vehicle info entry always sorts after all others
	public int compareNames(NameObject o1, NameObject o2) {
		// Two global entries compare by their natural order.
		if ("VI_GlobaVehicleInfor".equals(o1.getShortName())) {
			return "VI_GlobaVehicleInfor".equals(o2.getShortName()) ? o1.compareTo(o2) : 1;
		}
		if ("VI_GlobaVehicleInfor".equals(o2.getShortName())) {
			return -1;
		}
		return o1.compareTo(o2);
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareNames((NameObject) arg0, (NameObject) arg1);
	}
}
