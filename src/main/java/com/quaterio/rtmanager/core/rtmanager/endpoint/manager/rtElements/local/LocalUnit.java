/*
 * Wraps an MCDDbUnit as a DbUnit. The display name and the SI factor and offset are read through
 * UnitAccessor. The physical dimension and unit groups are wrapped in new LocalPhysicalDimension
 * and LocalUnitGroup objects on each call, sharing this unit's LocalObjectManager. Because
 * LocalUnitGroup in turn wraps its units as LocalUnit, callers can walk between the two types in
 * both directions, but each step is lazy, so no cycle is built up front.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local;

import asam.d.MCDDbObject;
import asam.d.MCDDbPhysicalDimension;
import asam.d.MCDDbUnit;
import asam.d.MCDDbUnitGroup;
import asam.d.MCDDbUnitGroups;
import asam.d.MCDObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.UnitAccessor;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.tools.RtResponseFormatter;
import com.quaterio.rtmanager.shared.core.data.elements.DbPhysicalDim;
import com.quaterio.rtmanager.shared.core.data.elements.DbUnit;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbUnitGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class LocalUnit extends ObjectInfo implements DbUnit {

    private static final Logger logger = LoggerFactory.getLogger(LocalUnit.class);

    private LocalObjectManager objectManager;

    /**
     * The db object is typed as MCDDbObject here, but the getters cast it to MCDDbUnit, so callers
     * must pass a unit.
     */
    public LocalUnit(MCDObject mcdObject, MCDDbObject mcdUnit, LocalObjectManager objectManager) {
        super(mcdObject, mcdUnit);
        this.objectManager = objectManager;
    }

    @Override
    public DbPhysicalDim getPhysicalDimension() {

        try {
            MCDDbPhysicalDimension dim = ((MCDDbUnit) getDbObject()).getDbPhysicalDimension();

            // A null from the database is passed on as null rather than wrapped.
            if (dim == null) {
                return null;
            }

            return new LocalPhysicalDimension(null, dim, objectManager);
        } catch (Exception e) {
            // a unit without a readable physical dimension is treated as having none
        }

        return null;
    }

    @Override
    public Collection<RtDbUnitGroup> getUnitGroups() {

        try {
            MCDDbUnitGroups mcdUnitGroups = ((MCDDbUnit) getDbObject()).getDbUnitGroups();
            long groupsCount = mcdUnitGroups.getCount();
            // The count is narrowed to int only for the initial capacity, while the loop itself
            // counts with a long.
            Collection<RtDbUnitGroup> rtUnitGroups = new ArrayList<>((int) groupsCount);

            for (long i = 0; i < groupsCount; ++i) {
                MCDDbUnitGroup mcdUnitGroup = mcdUnitGroups.getItemByIndex(i);

                // If wrapping one group fails, the failure is logged and that group is skipped, so
                // the result may hold fewer entries than groupsCount.
                try {
                    rtUnitGroups.add(new LocalUnitGroup(null, mcdUnitGroup, objectManager));
                } catch (Exception e) {
                    logger.warn("Failed to get MCDDbUnitGroup! " + mcdUnitGroup, e);
                }
            }
            return rtUnitGroups;
        } catch (Exception e) {
            // This is reached when the group list or its count cannot be read, and the caller then
            // gets an empty list rather than an exception.
            logger.warn("Failed to get MCDDbUnitGroup!", e);
        }

        return Collections.emptyList();
    }

    @Override
    public String getDisplayName() {
        return UnitAccessor.getDisplayName((MCDDbUnit) getDbObject());
    }

    @Override
    public double getFactorSiToUnit() {
        return UnitAccessor.getFactorToSi((MCDDbUnit) getDbObject());
    }

    @Override
    public double getOffsetSiToUnit() {
        return UnitAccessor.getOffsetToSi((MCDDbUnit) getDbObject());
    }

    @Override
    public String getFormatedString(int step, int padWidth, boolean fullDetails) {

        return RtResponseFormatter.formatCaseElement(this, step, padWidth, fullDetails);
    }

    @Override
    public String toString() {
        return this.getFormatedString(0, 16, true);
    }

}
