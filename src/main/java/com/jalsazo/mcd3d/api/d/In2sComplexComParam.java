/*
 * Models a comparam made of child comparams, each an In2sComParam or an In2sComplexComParam, kept
 * in step with the inherited myRequestParameters collection. On construction it copies the
 * allow-multiple-values flag from the database definition and asks the logical link to fill a
 * PduParamItem. That item's data is then set to the number of database sub-parameters. getValue
 * reports the current number of children instead, while setDbComParam stores the database
 * sub-parameter count in myValue.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDException;
import asam.d.MCDTextTableElements;
import asam.d.MCDValue;

import com.jalsazo.interfaces.IComParam;
import com.jalsazo.interfaces.IDbComParam;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDError;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.pduApi220.PduParamItem;

import java.util.ArrayList;
import java.util.List;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
public class In2sComplexComParam extends In2sMCDRequestParameter implements IComParam
{
	private static final long serialVersionUID = 1L;

	/**
	 * Child list mirrored into myRequestParameters by addComParam, addParameters and
	 * clearComParams.
	 */
	private List<IComParam> comParams = new ArrayList<IComParam>();
	private IDbComParam dbComParam = null;
	private boolean allowMultipleValues = false;
	private PduParamItem paramItem;

	public In2sComplexComParam(In2sMCDLogicalLinkInternal dLogicalLink, In2sMCDRequest request, In2sDbComplexComParam mcdDbComParam)
			throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException
	{
		super(null, request, mcdDbComParam, false);
		dbComParam = mcdDbComParam;
		allowMultipleValues = mcdDbComParam.getAllowMultipleValues();

		performDataPacking(dLogicalLink, mcdDbComParam);
	}

	private boolean checkValidInstanceOfComParam(IComParam comParam)
	{
		return ((comParam instanceof In2sComParam) || (comParam instanceof In2sComplexComParam));
	}

	/**
	 * The link fills paramItem first, then the database default value's text is replaced with the
	 * sub-parameter count. For example, three database sub-parameters give "3".
	 */
	private void performDataPacking(In2sMCDLogicalLinkInternal dLogicalLink, In2sDbComplexComParam mcdDbComParam)
			throws In2sMCDParameterizationException, In2sMCDProgramViolationException
	{
		paramItem = new PduParamItem();
		
		dLogicalLink.getComParamData(mcdDbComParam, paramItem);
		MCDValue val = mcdDbComParam.getDefaultValue();		
		val.setValueAsString(Long.toString(mcdDbComParam.getDbParameters().getCount()));
		paramItem.setParamData(val);
	
	}

	/**
	 * Only simple or complex comparams are added, to both lists at once; any other type is added
	 * to neither.
	 */
	public void addComParam(IComParam comParam)
	{
		if (checkValidInstanceOfComParam(comParam))
		{
			comParams.add(comParam);
			myRequestParameters.add(comParam);
		}
		else
		{
			new In2sMCDError(MCDErrorCodes.ePAR_INVALID_DB_OBJECT, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE, comParam.getClass() + " is not allowed in ComplexComParams!");
		}
	}

	public void addComParams(List<IComParam> comParams)
	{
		for (IComParam act: comParams)
		{
			addComParam(act);
		}
	}

	/**
	 * After the superclass adds items, the last numberOfAddedItems entries of myRequestParameters
	 * are appended to comParams. For example, a count of 5 after adding 2 copies indices 3 and 4.
	 */
	@Override
	public synchronized void addParameters(long numberOfAddedItems)
	{
		super.addParameters(numberOfAddedItems);
		
		long newSize = myRequestParameters.getCount() - numberOfAddedItems;
		for (long index = newSize; index < myRequestParameters.getCount(); index++)
		{
			comParams.add((IComParam) myRequestParameters.getItemByIndex(index));
		}
	}

	public void clearComParams()
	{
		comParams.clear();
		myRequestParameters.clear();
	}

	/**
	 * Returns an empty string when there is no database parameter.
	 */
	@Override
	public String getCPType()
	{
		String cpType = "";
		if (myDbParameter != null)
		{
			cpType = ((IDbComParam) myDbParameter).getCPType();
		}
		return cpType;
	}

	public List<IComParam> getComParams()
	{
		return comParams;
	}

	public IDbComParam getDbComParam()
	{
		return dbComParam;
	}

	@Override
	public MCDValue getDefaultValue()
	{
		return myDbParameter.getDefaultValue();
	}

	/**
	 * Returns -1 when there is no database parameter.
	 */
	@Override
	public long getDisplayLevel() throws MCDException
	{
		long displayLevel = -1;
		if (myDbParameter != null)
		{
			displayLevel = myDbParameter.getDisplayLevel();
		}
		return displayLevel;
	}

	/**
	 * Returns 0 when there is no database parameter.
	 */
	@Override
	public int getParamClass()
	{
		int klass = 0;
		if (myDbParameter != null)
		{
			klass = ((IDbComParam) myDbParameter).getParamClass();
		}
		return klass;
	}

	public PduParamItem getParamItem()
	{
		return paramItem;
	}
	
	@Override
	public int getParameterType()
	{
		return myDbParameter.getParameterType();
	}

	@Override
	public MCDTextTableElements getTextTableElements()
	{
		return myDbParameter.getTextTableElements();
	}

	/**
	 * Builds a new value on each call from the current child count; if setInt32 fails, this is
	 * logged and the value is returned without it.
	 */
	@Override
	public MCDValue getValue()
	{
		final int LONG_TYPE = 7;
		
		In2sMCDValue value = new In2sMCDValue(LONG_TYPE);
		
		try
		{
			value.setInt32(getComParams().size());
		}
		catch (MCDException exc)
		{
			In2sLogger.logFormatted(In2sComplexComParam.class, In2sLogger.LEVEL_ERROR, "Could not retrieve amount of sub comparams", new Object[] { exc });
		}
		
		return value;
	}

	public boolean isAllowMultipleValues()
	{
		return allowMultipleValues;
	}

	/**
	 * Delegates to each child; this parameter's own value is not recreated.
	 */
	@Override
	public void recreateDefaultValue()
	{
		for (IComParam act: comParams)
		{
			act.recreateDefaultValue();
		}
	}

	public void setAllowMultipleValues(boolean allowMultipleValues)
	{
		this.allowMultipleValues = allowMultipleValues;
	}

	/**
	 * Replaces the database reference and myValue with the database sub-parameter count cast to
	 * int. myDbParameter and paramItem are left as they are.
	 */
	public void setDbComParam(IDbComParam dbComParam) throws In2sMCDProgramViolationException
	{
		this.dbComParam = dbComParam;
		
		final int LONG_TYPE = 7;

		myValue = new In2sMCDValue(LONG_TYPE);
		myValue.setInt32((int)dbComParam.getDbParameters().getCount());
		
			
	}
}
