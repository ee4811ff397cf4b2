package com.quaterio.otx.common.value.values.quantity;

import com.example.AmountUnit;
import com.example.CurrentUnit;
import com.example.LengthUnit;
import com.example.Logger2;
import com.example.LoggerFactory;
import com.example.LuminousIntensityUnit;
import com.example.MassUnit;
import com.example.OneUnit;
import com.example.Ordered;
import com.example.TemperatureUnit;
import com.example.TimeUnit;
import com.example.UnitFactory;
import com.example.UnitServices;
import com.example.UomUnit;
import com.quaterio.otx.common.adapter.diagCom.DiagComAdapter;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbComChannel;

import java.net.URI;
import java.net.URISyntaxException;

public class OtxUnitUtil {
	
	private static final String MCD3D_SCHEME = "MCD3D";
	
	private static Logger2 logger = LoggerFactory.i(OtxUnitUtil.class);
	
	/**
	 * Builds the UoM unit as the product of base units raised to the dimension exponents, then
	 * applies offset and factor. shift runs before scale; when the offset is non-zero and the
	 * factor is not 1, swapping them changes the resulting conversion.
	 */
	public static <T extends Ordered<T>> UomUnit<T> buildUomUnit(String shortName, String displayName, double factorToSiUnit, double offsetToSiUnit, PhysicalDimension physicalDimension) {
		UnitServices unitServices = UnitServices.getInstance();
		UnitFactory unitFactory = unitServices.getFactoryService().getFactory();
		
		UomUnit uomUnit;

		// start with the dimensionless unit and multiply in each non-zero base dimension
		uomUnit = unitFactory.getUnit(OneUnit.class);
		
		// uomUnit is still the dimensionless unit here, so raising the product to the power equals
		// raising Length alone. Moving this block after another dimension would change the result.
		if (physicalDimension.getLength() != 0) {
			uomUnit = uomUnit.multiply(unitFactory.getUnit(LengthUnit.class)).pow(physicalDimension.getLength());
		}

		if (physicalDimension.getMass() != 0) {
			uomUnit = uomUnit.multiply((unitFactory.getUnit(MassUnit.class)).pow(physicalDimension.getMass()));
		}

		if (physicalDimension.getCurrent() != 0) {
			uomUnit = uomUnit.multiply((unitFactory.getUnit(CurrentUnit.class)).pow(physicalDimension.getCurrent()));
		}

		if (physicalDimension.getTime() != 0) {
			uomUnit = uomUnit.multiply((unitFactory.getUnit(TimeUnit.class)).pow(physicalDimension.getTime()));
		}

		if (physicalDimension.getLuminousIntensity() != 0) {
			uomUnit = uomUnit.multiply((unitFactory.getUnit(LuminousIntensityUnit.class)).pow(physicalDimension.getLuminousIntensity()));
		}

		if (physicalDimension.getMolarAmount() != 0) {
			uomUnit = uomUnit.multiply((unitFactory.getUnit(AmountUnit.class)).pow(physicalDimension.getMolarAmount()));
		}

		if (physicalDimension.getTemperature() != 0) {
			uomUnit = uomUnit.multiply((unitFactory.getUnit(TemperatureUnit.class)).pow(physicalDimension.getTemperature()));
		}

		uomUnit = uomUnit.shift(offsetToSiUnit);
		uomUnit = uomUnit.scale(factorToSiUnit);
		
		// An empty or null shortName leaves the unit unlabelled. A labelling failure is only
		// logged, and the unit is still returned.
		if (shortName != null && !"".equals(shortName)) {
			try {
				unitServices.getFormatService().getFormat().label(uomUnit, shortName);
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

	/**
	 * Returns null, after a warning, when either unit is null.
	 */
	public static OtxUnitConverter getUnitConverter(OtxUnit sourceUnit, OtxUnit targetUnit) {
		OtxUnitConverter otxUnitConverter = null;
		if(sourceUnit!=null && targetUnit!=null)
			otxUnitConverter = new OtxUnitConverter(sourceUnit.getUomUnit().getConverterTo(targetUnit.getUomUnit()));
		else
			logger.warn("Either sourceUnit or targetUnit is null");
		return otxUnitConverter;
	}

}
