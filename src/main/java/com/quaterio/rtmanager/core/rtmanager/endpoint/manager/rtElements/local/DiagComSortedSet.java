/*
 * A TreeSet of RtDbDiagCom kept in short-name order by DiagComNameComparator; two elements whose
 * short names are equal count as duplicates, so only the first is stored.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local;

import com.quaterio.rtmanager.shared.core.data.elements.RtDbDiagCom;

import java.util.TreeSet;

public class DiagComSortedSet extends TreeSet<RtDbDiagCom> {

	private static final long SERIAL_ID = 4657839526623051741L;

	public DiagComSortedSet() {
		super(new DiagComNameComparator());
	}

}
