/*
 * Adapts a runtime DbDatabase element to the OTX communication-channel value interface, so OTX
 * code can read its names, variant states, diagnostic services and unit groups. Each getter reads
 * the element through getRtLink, which casts what the DbObjectWrapper constructor stored, and
 * copies runtime strings and collections into new OtxString and OtxList values. Several getters
 * handle a missing element by logging a warning and returning an OtxString that wraps null.
 * Runtime MCDRMException failures are either logged, which can leave a partial list, or rethrown
 * as OTX exceptions, depending on the method.
 */
package com.quaterio.rtmanager.otx.diagCom.values;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.datatype.types.diagDataBrowsingPlus.DiagDataBrowsingPlusTypes;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbComChannel;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbDiagService;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbEnvDataDesc;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbFaultMemory;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbTable;
import com.quaterio.otx.common.value.values.quantity.OtxUnitGroup;
import com.quaterio.otx.common.value.values.quantity.exception.OtxUnknownUnitException;
import com.quaterio.rtmanager.shared.core.data.NameObject;
import com.quaterio.rtmanager.shared.core.data.elements.DbDatabase;
import com.quaterio.rtmanager.shared.core.data.elements.DbObject;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbDiagCom;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbUnitGroup;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import java.util.Collection;

/**
 * OTX access to the {@link DbDatabase} element.
 * 
 */
public class DbComChannel extends DbObjectWrapper implements OtxDbComChannel 
{
	
	private static final Logger LOG = LoggerFactory.getLogger(DbComChannel.class);
	
	/**
	 * The element is stored by the superclass, which is why every getter here reads it through
	 * getRtLink rather than through a field.
	 */
	public DbComChannel(final DbDatabase rtLink) {
		super(rtLink);
	}

	/**
	 * Returns the runtime representation as {@link DbDatabase}
	 * 
	 * @return runtime representation
	 * 
	 */
	public DbDatabase getRtLink() {
		// The cast holds because the only constructor here accepts a DbDatabase; the result is
		// whatever that constructor was given.
		return (DbDatabase) getRtElement();
	}

	/**
	 * Get a list of variant names of the rt link.
	 * 
	 * @return List<Otx String> variantStateNames
	 * 
	 */
	public OtxList<OtxString> getVariantNames() 
	{		
		Collection<String> variantList  =  getRtLink().getStates();
				
		// The list is typed with CoreTypes.String, so OTX sees a string list even when there are
		// no states, and each state name becomes one OtxString in iteration order.
		final OtxList<OtxString> otxVariantNames = new OtxList<OtxString>(
				CoreTypes.String);

		// reading elements in collection and adding one by one in list
		for (String variantName : variantList) {
			otxVariantNames.append(new OtxString(variantName));
		}

		return otxVariantNames;
	}

	/**
	 * Get the EcuVariant name of the rt link.
	 *
	 * @return ECUVariant Name
	 */
	public OtxString getEcuVariantName() 
	{
		
		final DbDatabase rtLink = getRtLink();
		
		if(rtLink == null) 
		{
			LOG.warn("rtLink is null so could not retrieve EcuVariant name");
			// Callers get an OtxString whose value is null instead of an exception; the same
			// pattern repeats in the other name getters and in the protocol type getter.
			return new OtxString(null);
		}
		
		return new OtxString(rtLink.getEcuVariantName());
	}

	/**
	 * Get the FunctionalGroup name of the rt link.
	 *
	 * @return FunctionGroup Name
	 */
	public OtxString getFunctionalGroupName() 
	{
		
		final DbDatabase rtLink = getRtLink();
		
		if(rtLink == null) 
		{
			LOG.warn("rtLink is null so could not retrieve FunctionalGroup name");
			return new OtxString(null);
		}
		
		return new OtxString(rtLink.getFunctionalGroupName());
	}

	/**
	 * Get the BaseVariant name of the rt link.
	 *
	 * @return BaseVariant Name
	 */
	public OtxString getBaseVariantName() 
	{
		
		final DbDatabase rtLink = getRtLink();
		
		if(rtLink == null) 
		{
			LOG.warn("rtLink is null so could not retrieve BaseVariant name");
			return new OtxString(null);
		}
		
		return new OtxString(rtLink.getBaseVariantName());
	}

	/**
	 * Getting ComChannel Name of the rt link.
	 * 
	 * @return OTXString
	 * 
	 */
	public OtxString getComChannelName() 
	{
		
		// Only the DbObject view is needed here, because the channel name is the element's short
		// name.
		final DbObject rtLink = getRtLink();
		
		if(rtLink == null) 
		{
			LOG.warn("rtLink is null so could not retrieve ComChannel name");
			return new OtxString(null);
		}
		
		return new OtxString(rtLink.getShortName());
	}

	/**
	 * Getting List of NameObject shortNames of the rt link.
	 * 
	 * @return OtxList<OtxString>
	 * 
	 */
	public OtxList<OtxString> getNameObjectShortNames() 
	{
	
		final OtxList<OtxString> shortNames = new OtxList<OtxString>(CoreTypes.String);
		
		// Each name object adds its short name, so duplicate short names in the runtime collection
		// stay duplicates in the result.
		for (NameObject nameObject : getRtLink().getNameObjects()) 
		{	
			shortNames.append(new OtxString(nameObject.getShortName()));

		}
		
		return shortNames;
	}
	
	/**
	 * Getting a list of runtime representations as {@link OtxDbDiagService} elements.
	 * 
	 * @return dbComChannelDbDiagServices
	 * 
	 */
	@Override
	public OtxList<OtxDbDiagService> getDbComChannelDbDiagServices() 
	{
		
		final OtxList<OtxDbDiagService> otxDiagServices = 
				new OtxList<OtxDbDiagService>(DiagDataBrowsingPlusTypes.OtxDbDiagService);
		
		try 
		{
			
			final DbDatabase database = getRtLink();
			
			for(RtDbDiagCom rtDiagCom : database.getDiagComs()) 
			{
				// Each runtime diagnostic communication is wrapped in a new DbDiagService, which
				// OTX code then reads through that wrapper.
				otxDiagServices.append(new DbDiagService(rtDiagCom));
			}
			
		} 
		catch (final MCDRMException e) 
		{			
			// The exception is logged, not thrown, so the caller receives the services appended
			// before the failure, which may be none.
			LOG.error("The list of DbDiagServices could not be retrieved due to an error!",e);		
		}
				
		return otxDiagServices;
	}

	@Override
	public OtxList<OtxDbEnvDataDesc> getDbComChannelDbEnvDataDescs() 
	{
		throw new UnsupportedOperationException("Method not yet implemented");
	}

	@Override
	public OtxList<OtxDbFaultMemory> getDbComChannelDbFaultMemories() 
	{
		throw new UnsupportedOperationException("Method not yet implemented");
	}

	@Override
	public OtxList<OtxDbTable> getDbComChannelDbTables() 
	{
		throw new UnsupportedOperationException("Method not yet implemented");
	}

	@Override
	public OtxString getDbComChannelProtocolType() 
	{
		
		if(getRtLink() == null)
		{
			LOG.warn("rtLink is null so could not retrieve ComChannel protocol type");
			return new OtxString(null);
		}
		
		// The value returned is the runtime element's revision string.
		return new OtxString(getRtLink().getRevision());
	}

	@Override
	public OtxUnitGroup getDbComChannelUnitGroup(OtxString otxShortName) 
	{
		try
		{
	
			// A null name takes the else branch and gets the same OtxUnknownUnitException as a
			// name that matches no group.
			if(otxShortName != null) 
			{
				for(RtDbUnitGroup dbUnitGroup : getRtLink().getUnitGroups()) 
				{
		
					// Short names are compared with equals, so matching is exact and
					// case-sensitive, and the first matching group is returned.
					if(dbUnitGroup.getShortName().equals(otxShortName.getValue())) 
					{					
		
						// wrap runtime unit with OTX unit
						OtxUnitGroup.Type type = toUnitGroupType(dbUnitGroup.getCategory());
						// The group is named from otxShortName.toString() and receives every unit
						// of the runtime group in order, each converted by
						// ValueConverter.toOtxUnit.
						final OtxUnitGroup otxUnitGroup = new OtxUnitGroup(otxShortName.toString(), type);
		
						for(com.quaterio.rtmanager.shared.core.data.elements.DbUnit unit : dbUnitGroup.getUnits()) 
						{
							otxUnitGroup.addUnit(ValueConverter.toOtxUnit(unit));
						}
									
						return otxUnitGroup;
								
					}
				}
							
				throw new OtxUnknownUnitException("There is no UnitGroup present for given short name: "+otxShortName);
			} 
			else 
			{
				throw new OtxUnknownUnitException("There is no UnitGroup present for given short name: "+otxShortName);
			}
		} 
		catch (MCDRMException exception) 
		{			
			// A runtime access failure is reported with the same OTX exception type as a missing
			// group, and the message carries the runtime message text.
			throw new OtxUnknownUnitException("Failed to successfuly get UnitGroup due to the error: "+exception.getMessage());
		}
	}


	@Override
	public OtxList<OtxString> getDbEcuVariantList(OtxString shortName) 
	{
		throw new UnsupportedOperationException("Method not yet implemented");
	}

	@Override
	public String toString() 
	{
		return getRtLink().toString();
	}
	
	public OtxBoolean isNamed(final OtxString shortName) 
	{
		
		// The check uses the ECU variant name rather than the element's short name, and a null
		// variant name gives FALSE; for example a variant name "EV_A" matches the value "EV_A" but
		// not "ev_a".
		String ecuVariantName = getRtLink().getEcuVariantName();
		
		if(ecuVariantName != null 
				&& ecuVariantName.equals(shortName.getValue())) 
		{
			
			return OtxBoolean.TRUE;
		}
		else 
		{
			return OtxBoolean.FALSE;
		}
	}


	@Override
	public OtxDataType getOtxDataType() 
	{
		return DiagDataBrowsingPlusTypes.OtxDbComChannel;
	}
	
	private OtxUnitGroup.Type toUnitGroupType(RtDbUnitGroup.RtUnitGroupCategory rtCategory) 
	{
	
		// Only EquivalentUnits and Country have OTX counterparts; any other category throws
		// OtxUnknownUnitException, and because getDbComChannelUnitGroup catches only
		// MCDRMException, that exception reaches its caller.
		switch(rtCategory) 
		{
			case EquivalentUnits : return OtxUnitGroup.Type.EQUIVALENT;
			case Country : return OtxUnitGroup.Type.COUNTRY;
			default : throw new OtxUnknownUnitException("Failed to get Category of unitgroup for the given short name");
		}		
	}

}
