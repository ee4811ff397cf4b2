/*
 * Exposes one runtime RtDbDiagCom as an OTX database diagnostic service. Reads go through
 * getDiagCom, which casts the element stored by DbObjectWrapper. Results are copied into new OTX
 * string lists or, for the request, wrapped in a DbRequestAdapter. The list getters catch
 * MCDRMException and log a missing element, and in both cases they return the list built so far.
 * The request getter turns both a missing request and a runtime failure into
 * OtxDiagDataBrowsingPlusException.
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
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbDiagService;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbRequest;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbResponse;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.exceptions.OtxDiagDataBrowsingPlusException;
import com.quaterio.rtmanager.shared.core.data.elements.DbRequest;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbDiagCom;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import java.util.List;

public class DbDiagService extends DbObjectWrapper implements OtxDbDiagService 
{
    private static final Logger LOG = LoggerFactory.getLogger(DbDiagService.class);

	public DbDiagService(RtDbDiagCom diagCom) 
	{
		super(diagCom);
	}

	public RtDbDiagCom getDiagCom() 
	{
		// The cast holds because the constructor accepts only an RtDbDiagCom, and the list getters
		// below check the result for null.
		return (RtDbDiagCom) getRtElement();
	}
	
	
	/**
	 * returns Audience form DiagService .
	 * 
	 * @return OtxList<OtxString> values
	 * 
	 */
	@Override
	public OtxList<OtxString> getDbDiagServiceAudienceStates() 
	{
		final OtxList<OtxString> otxList = new OtxList<OtxString>(CoreTypes.String);
		
		final RtDbDiagCom rtDbDiagCom = getDiagCom();
		try {
			
			if (rtDbDiagCom != null) {
				
				final List<String> audienceStates = rtDbDiagCom.getAudienceStates();
				
				// States are copied by index in list order, so an empty runtime list gives an
				// empty OTX string list.
				for (int i = 0; i < audienceStates.size(); ++i) {
					
					final OtxString otxString = new OtxString(audienceStates.get(i));
					otxList.append(otxString);
				
				}
			} else {
				
				// A missing element is logged only at info level and the caller gets an empty
				// list, so it looks the same as a service with no audience states.
				LOG.info(I18NDiagCom.getString(
						"DiagServiceNotAvailable"));
				
			}
		} catch (final MCDRMException e) 
		{
			// The loop appends as it goes, so a failure part way through leaves the states copied
			// so far in the returned list.
			LOG.error(
					"Audience States could not be found", e);
		}

		return otxList;
	}

	@Override
	public OtxList<OtxString> getDbDiagServiceDbFunctionalClasses() 
	{

		throw new UnsupportedOperationException("Method not yet implemented");
	}

	/**
	 * This method gets PreCondition States using semantic of the given Diag com
	 * object.
	 * 
	 */
	@Override
	public OtxList<OtxString> getDbDiagServiceDbPreConditionStatesBySemantic(
			final OtxString semantic) 
	{

		
		final OtxList<OtxString> otxStringList = new OtxList<OtxString>(CoreTypes.String);

		final RtDbDiagCom rtDbDiagCom = getDiagCom();
		
		try 
		{
			if (rtDbDiagCom != null) 
			{
				// The OTX semantic is unwrapped to its plain string value and passed unchanged, so
				// the runtime decides which precondition states match.
				final List<String> rtStringList = rtDbDiagCom
						.getDbPreConditionStatesBySemantic(semantic.getValue());

				for (int i = 0; i < rtStringList.size(); ++i) 
				{
					final OtxString otxString = new OtxString(rtStringList.get(i));
					otxStringList.append(otxString);
				}
				
			}
			else
			{
				LOG.info(I18NDiagCom.getString(
						"DiagServiceNotAvailable"));
			}
		} 
		catch (final MCDRMException e) 
		{
			// As with audience states, the error is logged with a localized message and the empty
			// or partial list is still returned.
			LOG.error(I18NDiagCom.getString(
					"PreConditionStatesNotFound"), e);
		}

		return otxStringList;
	}

	@Override
	public OtxDbRequest getDbDiagServiceDbRequest() 
	{
		try 
		{
			final RtDbDiagCom diagCom = getDiagCom();
			final DbRequest request = diagCom.getDbRequest();

			// A null request raises an exception instead of being returned, so callers get either
			// a DbRequestAdapter or an exception.
			if (request != null) 
			{
				return new DbRequestAdapter(request);
			} 
			else 
			{
				throw new OtxDiagDataBrowsingPlusException("data base request can not be found");
			}
		} 
		catch (final MCDRMException e)
		{

			// The runtime exception is kept as the cause, and the message adds this wrapper's
			// toString to show which service failed.
			throw new  OtxDiagDataBrowsingPlusException(
					
					I18NDiagCom.getString("NoDataBaseRequestAvailable")
					+ " for "+ this.toString(), e);
		}
	}

	@Override
	public OtxList<OtxDbResponse> getDbDiagServiceDbResponses() 
	{

		throw new UnsupportedOperationException("Method not yet implemented");

	}

	@Override
	public OtxList<OtxString> getDbDiagServiceDisabledAdditionalAudiences() 
	{

		throw new UnsupportedOperationException("Method not yet implemented");

	}

	@Override
	public OtxList<OtxString> getDbDiagServiceEnabledAdditionalAudiences() 
	{

		throw new UnsupportedOperationException("Method not yet implemented");

	}

	@Override
	public OtxBoolean getDbDiagServiceIsApiExecutable() 
	{

		throw new UnsupportedOperationException("Method not yet implemented");

	}

	@Override
	public OtxString getDbDiagServiceSemantic() 
	{

		throw new UnsupportedOperationException("Method not yet implemented");

	}

	@Override
	public OtxBoolean isDbDiagServiceJob() 
	{

		throw new UnsupportedOperationException("Method not yet implemented");

	}

	@Override
	public OtxBoolean isDbDiagServiceRepetitive() 
	{

		throw new UnsupportedOperationException("Method not yet implemented");

	}

	@Override
	public OtxDataType getOtxDataType()
	{
		return DiagDataBrowsingPlusTypes.OtxDbDiagService;
	}

}
