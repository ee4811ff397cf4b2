/*
 * Orders MCDDbLogicalLink objects by their short names with String.compareTo, for sorting through
 * the raw Comparator interface; the registry passed in is only stored.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements;

import asam.d.MCDDbLogicalLink;

import java.util.Comparator;

public class LinkNameComparator implements Comparator{
	public final LinkRegistry registry;
	
	public LinkNameComparator(LinkRegistry registry){
		this.registry = registry;
	}
	
	public int compareByShortName(final MCDDbLogicalLink mcdDbLinkA, 
			                      final MCDDbLogicalLink mcdDbLinkB) {
		// Any exception while reading or comparing the short names leaves the result at -1, so the
		// first argument sorts before the second.
		int result = -1;
		try {
			result = mcdDbLinkA.getShortName().compareTo(
					mcdDbLinkB.getShortName());
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		// Both arguments are cast here, outside any try, so an object of another type throws
		// ClassCastException.
		MCDDbLogicalLink mcdDbLinkA = (MCDDbLogicalLink) arg0;
		MCDDbLogicalLink mcdDbLinkB = (MCDDbLogicalLink) arg1;
		return compareByShortName(mcdDbLinkA, mcdDbLinkB);
	}
}
