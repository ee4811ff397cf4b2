/*
 * A named group of DbUnit objects with a category of Country, EquivalentUnits or Unknown.
 */
package com.quaterio.rtmanager.shared.core.data.elements;

import java.util.Collection;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

public interface RtDbUnitGroup extends DbObject {
	Collection<DbUnit> getUnits();
	
	RtUnitGroupCategory getCategory();
	
	@Keep
	@KeepClassMembers
	enum RtUnitGroupCategory {
		Country, EquivalentUnits, Unknown;
	}
}
