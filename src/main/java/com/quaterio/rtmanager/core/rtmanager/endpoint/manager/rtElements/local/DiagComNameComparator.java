/*
 * Orders diagnostic-communication elements by comparing their short names as Strings; any
 * exception during the comparison, such as a null element or null short name, yields -1 instead of
 * propagating.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local;

import com.quaterio.rtmanager.shared.core.data.elements.RtDbDiagCom;

import java.util.Comparator;

public class DiagComNameComparator implements Comparator {
	public int compareByName(RtDbDiagCom o1, RtDbDiagCom o2) {
		try {
			String name1 = o1.getShortName();
			String name2 = o2.getShortName();
			return name1.compareTo(name2);
		} catch (Exception e) {
			return -1;
		}
	}

	@Override
	public int compare(Object o1, Object o2) {
		// A non-RtDbDiagCom argument fails here with ClassCastException, before the try block in
		// compareByName can catch anything.
		return this.compareByName((RtDbDiagCom) o1, (RtDbDiagCom) o2);
	}
}
