/*
 * Wraps an MCDDbUnitGroup as an RtDbUnitGroup. getUnits builds a new LocalUnit for each member on
 * every call and passes on this group's LocalObjectManager. The category is read through
 * UnitAccessor.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local;

import asam.d.MCDDbObject;
import asam.d.MCDDbUnit;
import asam.d.MCDDbUnitGroup;
import asam.d.MCDDbUnits;
import asam.d.MCDObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.UnitAccessor;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.tools.RtResponseFormatter;
import com.quaterio.rtmanager.shared.core.data.elements.DbUnit;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbUnitGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class LocalUnitGroup extends ObjectInfo implements RtDbUnitGroup {

    private static final Logger logger = LoggerFactory.getLogger(LocalUnitGroup.class);

    private LocalObjectManager objectManager;

    /**
     * The db object is typed as MCDDbObject, but getUnits and getCategory cast it to
     * MCDDbUnitGroup, so callers must pass a unit group.
     */
    public LocalUnitGroup(MCDObject mcdObject, MCDDbObject unitGroup, LocalObjectManager objectManager) {
        super(mcdObject, unitGroup);
        this.objectManager = objectManager;
    }

    @Override
    public Collection<DbUnit> getUnits() {

        try {
            MCDDbUnits mcdUnits = ((MCDDbUnitGroup) getDbObject()).getUnits();
            long unitsCount = mcdUnits.getCount();

            // The count is narrowed to int only for the capacity, and indexing passes the long
            // counter.
            Collection<DbUnit> rtUnits = new ArrayList<>((int) unitsCount);

            for (long i = 0; i < unitsCount; ++i) {
                MCDDbUnit mcdUnit = mcdUnits.getItemByIndex(i);

                // If one unit fails to wrap, the failure is logged and that unit is skipped, so
                // the list can be shorter than unitsCount.
                try {
                    rtUnits.add(new LocalUnit(null, mcdUnit, objectManager));
                } catch (Exception e) {
                    logger.warn("Failed to getUnits! " + mcdUnit, e);
                }
            }
            return rtUnits;
        } catch (Exception e) {
            // A failure reading the collection or its count gives an empty list instead of an
            // exception.
            logger.warn("Failed to getUnits!", e);
        }

        return Collections.emptyList();
    }

    @Override
    public RtUnitGroupCategory getCategory() {

        return UnitAccessor.getUnitGroupCategory((MCDDbUnitGroup) getDbObject());
    }

    @Override
    public String getFormatedString(int step, int padWidth, boolean fullDetails) {

        return RtResponseFormatter.formatUnitGroup(this, step, padWidth, fullDetails);
    }

    @Override
    public String toString() {
        return this.getFormatedString(0, 16, true);
    }

}
