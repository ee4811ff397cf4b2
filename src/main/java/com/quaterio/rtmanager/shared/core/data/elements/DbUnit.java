package com.quaterio.rtmanager.shared.core.data.elements;

import java.util.Collection;

/**
 * A unit of the ODX database with its physical dimension and conversion to SI.
 */
public interface DbUnit extends DbObject {

	DbPhysicalDim getPhysicalDimension();

	Collection<RtDbUnitGroup> getUnitGroups();

	String getDisplayName();

	double getFactorSiToUnit();

	double getOffsetSiToUnit();
}
