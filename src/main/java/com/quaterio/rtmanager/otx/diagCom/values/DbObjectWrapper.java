/*
 * Base class for OTX wrappers around a runtime DbObject. It holds the wrapped element, bases
 * equality and hashing on that element, and supplies the default OTX conversions and name getters.
 * Subclasses such as DbComChannel and DbDiagService read the element through getRtElement and cast
 * it to their own runtime type.
 */
package com.quaterio.rtmanager.otx.diagCom.values;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.datatype.types.diagDataBrowsingPlus.DiagDataBrowsingPlusTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbObject;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.exceptions.OtxNotSupportedException;
import com.quaterio.rtmanager.shared.core.data.elements.DbObject;

public class DbObjectWrapper implements OtxDbObject
{
	/**
	 * The field is private and set only in the constructor, so the wrapped element stays the same
	 * for the life of the wrapper.
	 */
	private DbObject rtElement;
	
	public DbObjectWrapper(final DbObject rtElement) 
	{
		this.rtElement = rtElement;
	}
	
	@Override
	public boolean equals(final Object obj) 
	{
		
		if(this == obj) 
		{
			return true;
		}
		
		if(obj == null) 
		{
			return false;
		}
		
		// The classes must match exactly, so wrappers of two different classes are never equal,
		// even when they wrap the same runtime element.
		if(getClass() != obj.getClass()) 
		{
			return false;
		}
		
		final DbObjectWrapper other = (DbObjectWrapper) obj;
		
		// Two wrappers whose elements are both null are equal; otherwise the runtime element's own
		// equals decides.
		if(rtElement == null) 
		{
			
			if(other.getRtElement() != null) 
			{
				return false;
			}
			
		} 
		else if(!rtElement.equals(other.getRtElement())) 
		{
			return false;
		}
		
		return true;
	}

	@Override
	public OtxString getDbObjectDescription()
	{
		throw new OtxNotSupportedException(
			"GetDbObjectDescription not yet implemented!");
	}

	@Override
	public OtxString getDbObjectDescriptionID()
	{
		throw new OtxNotSupportedException(
			"GetDbObjectDescriptionID not yet implemented!");
	}

	@Override
	public OtxString getDbObjectLongName()
	{
		return new OtxString(getRtElement().getLongName());
	}

	@Override
	public OtxString getDbObjectLongNameID()
	{
		throw new OtxNotSupportedException(
			"GetDbObjectLongNameID not yet implemented!");
	}

	@Override
	public OtxString getDbObjectShortName()
	{
		return new OtxString(getRtElement().getShortName());
	}

	@Override
	public OtxString getDbObjectTypeAsString()
	{
		throw new OtxNotSupportedException(
			"GetDbObjectTypeAsString not yet implemented!");
	}

	@Override
	public OtxString getDbObjectUniqueObjectIdentifier()
	{
		throw new OtxNotSupportedException(
			"GetDbObjectUniqueObjectIdentifier not yet implemented!");
	}

	/**
	 * @return runtime element
	 * 
	 */
	public DbObject getRtElement() 
	{
		return rtElement;
	}
	
	@Override
	public int hashCode() 
	{
		
		final int prime = 31;
		int result = 1;
		
		// The hash depends only on the element, matching equals: an element hash of 7 gives 31 * 1
		// + 7 = 38, and a null element gives 31.
		result = prime * result + ((rtElement == null) ? 0 : rtElement.hashCode());
		
		return result;		
	}
	
	@Override
	public OtxBoolean isEqualTo(final OtxValue value) 
	{
		// OTX comparison uses equals, so it follows the same class-and-element rule.
		return OtxBoolean.fromBoolean(this.equals(value));
	}

	@Override
	public OtxBoolean isNotEqualTo(final OtxValue value) 
	{
		return isEqualTo(value).logicNot();
	}

	@Override
	public OtxBoolean toOtxBoolean() 
	{
		// The scalar conversions return fixed values: FALSE here, then the default ByteField, 0.0
		// and 0; only the string conversion carries data from the element.
		return OtxBoolean.FALSE;
	}

	@Override
	public OtxByteField toOtxByteField() 
	{
		return (OtxByteField) OtxDataTypes.getDefaultValue(CoreTypes.ByteField);
	}

	@Override
	public OtxFloat toOtxFloat() 
	{
		return new OtxFloat(0.0);
	}

	@Override
	public OtxInteger toOtxInteger() 
	{
		return new OtxInteger(0L);
	}

	@Override
	public OtxString toOtxString() 
	{
		// The string form is the element's short name, not its toString.
		return getDbObjectShortName();
	}

	@Override
	public OtxDataType getOtxDataType() 
	{
		return DiagDataBrowsingPlusTypes.OtxDbObject;
	}
}
