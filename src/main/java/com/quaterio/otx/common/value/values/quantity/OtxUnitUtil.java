/*
 * Bridges OTX units to the units library and to diagnostic data: it builds a library unit from an
 * OTX unit's dimension and conversion numbers, resolves a unit-group reference through a
 * communication channel, and creates converters between two units. buildUomUnit is what the
 * OtxUnit constructor calls to fill in its library unit.
 */
package com.quaterio.otx.common.value.values.quantity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import javax.measure.IncommensurableException;
import javax.measure.Quantity;
import javax.measure.spi.ServiceProvider;
import tech.units.indriya.AbstractUnit;
import tech.units.indriya.unit.Units;
import javax.measure.Unit;
import com.quaterio.otx.common.adapter.diagCom.DiagComAdapter;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbComChannel;

import java.net.URI;
import java.net.URISyntaxException;

public class OtxUnitUtil {
	
	private static final String MCD3D_SCHEME = "MCD3D";
	
	private static Logger logger = LoggerFactory.getLogger(OtxUnitUtil.class);
	
	public static <T extends Quantity<T>> Unit<T> buildUomUnit(String shortName, String displayName, double factorToSiUnit, double offsetToSiUnit, PhysicalDimension physicalDimension) {
		Unit uomUnit;

		// start with the dimensionless unit and multiply in each non-zero base dimension
		uomUnit = AbstractUnit.ONE;
		
		// The accumulator is still ONE at this point, so raising the whole product to the power is
		// the same as raising only the metre.
		if (physicalDimension.getLength() != 0) {
			uomUnit = uomUnit.multiply(Units.METRE).pow(physicalDimension.getLength());
		}

		if (physicalDimension.getMass() != 0) {
			uomUnit = uomUnit.multiply((Units.KILOGRAM).pow(physicalDimension.getMass()));
		}

		if (physicalDimension.getCurrent() != 0) {
			uomUnit = uomUnit.multiply((Units.AMPERE).pow(physicalDimension.getCurrent()));
		}

		if (physicalDimension.getTime() != 0) {
			uomUnit = uomUnit.multiply((Units.SECOND).pow(physicalDimension.getTime()));
		}

		if (physicalDimension.getLuminousIntensity() != 0) {
			uomUnit = uomUnit.multiply((Units.CANDELA).pow(physicalDimension.getLuminousIntensity()));
		}

		if (physicalDimension.getMolarAmount() != 0) {
			uomUnit = uomUnit.multiply((Units.MOLE).pow(physicalDimension.getMolarAmount()));
		}

		if (physicalDimension.getTemperature() != 0) {
			uomUnit = uomUnit.multiply((Units.KELVIN).pow(physicalDimension.getTemperature()));
		}

		// Offset and factor are applied after the dimensions are assembled, so the result carries
		// the OTX unit's own scale and not just the coherent SI unit.
		uomUnit = uomUnit.shift(offsetToSiUnit);
		uomUnit = uomUnit.multiply(factorToSiUnit);
		
		// Labelling registers the short name with the current unit format so the unit is printed
		// under it; a failure there is only logged, and the unlabelled unit is still returned.
		if (shortName != null && !"".equals(shortName)) {
			try {
				ServiceProvider.current().getFormatService().getUnitFormat().label(uomUnit, shortName);
			} catch (Exception e) {
				logger.error("Failed while setting JSR Unit label for shortName {}", shortName, e);
			}
		}
		
		return uomUnit;
	}
	
	public static OtxUnitGroup getTargetUnitGroup(String unitGroupHref, DiagComAdapter diagComAdapter) {
		OtxUnitGroup targetUnitGroup = null;
		URI hrefUri = null;
		try {
			hrefUri = new URI(unitGroupHref);
		} catch (URISyntaxException e) {
			logger.warn("Failed to parse UnitGroup href as URI ", e);
		}
		
		if(hrefUri!=null) {
			OtxString authority = null;
			if(hrefUri.getAuthority()!=null && !"".equals(hrefUri.getAuthority())) {
				authority = new OtxString(hrefUri.getAuthority());
			}
			OtxString fragment = null;
			if(hrefUri.getFragment()!=null && !"".equals(hrefUri.getFragment())) {
				fragment = new OtxString(hrefUri.getFragment());
			}
			
			if(MCD3D_SCHEME.equalsIgnoreCase(hrefUri.getScheme())) {
				OtxDbComChannel dbComChannelNumber = null;
				if(authority != null) {
					// DbComchannel specific call
					dbComChannelNumber = diagComAdapter.getDbComChannel(null, authority);
				}
				if(dbComChannelNumber!=null && fragment != null) {
					// DbComchannel specific call
					targetUnitGroup = dbComChannelNumber.getDbComChannelUnitGroup(fragment);
				}
			} else {
				logger.warn("Invalid URI for UnitGroup {}", unitGroupHref);
			}
		} else {
			logger.warn("Invalid URI for UnitGroup {}", unitGroupHref);
		}
		
		return targetUnitGroup;
	}

	public static OtxUnitConverter getUnitConverter(OtxUnit sourceUnit, OtxUnit targetUnit) throws IncommensurableException {
		OtxUnitConverter otxUnitConverter = null;
		if(sourceUnit!=null && targetUnit!=null)
			otxUnitConverter = new OtxUnitConverter(sourceUnit.getUomUnit().getConverterToAny(targetUnit.getUomUnit()));
		else
			logger.warn("Either sourceUnit or targetUnit is null");
		return otxUnitConverter;
	}

}
