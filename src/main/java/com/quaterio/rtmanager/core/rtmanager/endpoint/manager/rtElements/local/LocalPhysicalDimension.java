/*
 * Exposes the exponents of an MCD physical dimension (current, length, luminous intensity, mass,
 * molar amount, temperature and time) through DbPhysicalDim. Each getter casts the database object
 * to MCDDbPhysicalDimension and asks PhysicalDimensionLogic, with nothing cached. The constructor
 * accepts generic MCD types, so a database object of the wrong type shows up only as a
 * ClassCastException on the first getter call.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local;

import asam.d.MCDDbObject;
import asam.d.MCDDbPhysicalDimension;
import asam.d.MCDObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.PhysicalDimensionLogic;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.tools.RtResponseFormatter;
import com.quaterio.rtmanager.shared.core.data.elements.DbPhysicalDim;

/**
 * 
 * DbPhysicalDim implementation based on local database for physical dimension.
 *
 */
public class LocalPhysicalDimension extends ObjectInfo implements DbPhysicalDim {

	private LocalObjectManager objectManager;
	
	private static final Logger log = LoggerFactory
			.getLogger(LocalPhysicalDimension.class);

	public LocalPhysicalDimension(MCDObject mcdObject, MCDDbObject mcdDbObject,
			LocalObjectManager localObjectManager) {

		super(mcdObject, mcdDbObject);
		
		// Stored as passed; unlike the other local wrappers, a null manager is not rejected here.
		this.objectManager = localObjectManager;
	}

	@Override
	public int getCurrentExponent() {

		return PhysicalDimensionLogic.getCurrentExponent(
				(MCDDbPhysicalDimension) this.getDbObject());
	}

	@Override
	public int getLengthExponent() {

		return PhysicalDimensionLogic.getLengthExponent(
				(MCDDbPhysicalDimension) this.getDbObject());

	}

	@Override
	public int getLuminousIntensity() {

		return PhysicalDimensionLogic.getLuminousIntensity(
				(MCDDbPhysicalDimension) this.getDbObject());

	}

	@Override
	public int getMassExponent() {

		return PhysicalDimensionLogic.getMassExponent(
				(MCDDbPhysicalDimension) this.getDbObject());

	}

	@Override
	public int getMolarAmountExponent() {

		return PhysicalDimensionLogic.getMolarAmountExponent(
				(MCDDbPhysicalDimension) this.getDbObject());

	}

	@Override
	public int getTemperatureExponent() {

		return PhysicalDimensionLogic.getTemperatureExponent(
				(MCDDbPhysicalDimension) this.getDbObject());


	}

	@Override
	public int getTimeExponent() {

		return PhysicalDimensionLogic.getTimeExponent(
				(MCDDbPhysicalDimension) this.getDbObject());

	}

	@Override
	public String getFormatedString(int margin, int lineWidth,
			boolean serializedBytes) {

		// RtResponseFormatter receives this wrapper and builds the exponent text from it.
		return RtResponseFormatter.formatExponents(this, margin, lineWidth,
				serializedBytes);
	}

	@Override
	public String toString() {

		// Uses the same default formatting as the other local wrappers: margin 0, width 16,
		// serialized bytes.
		return this.getFormatedString(0, 16, true);
	}




}
