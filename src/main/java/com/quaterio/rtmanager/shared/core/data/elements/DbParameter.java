package com.quaterio.rtmanager.shared.core.data.elements;

import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

/**
 * Joins parameter metadata, child lookup and binary value access in one type.
 */
public interface DbParameter extends RtDbParam, DbParameterContainer, BinaryValue {
	
	/**
     * Sets value of parameter by index.
     * @param index index of the value to set
     */
    void setValueByIndex(int index) throws MCDRMException;
	
    /**
     * Sets value of parameter.
     * @param value A value object of data type which corresponds with param data type
     */
    void setValue(final Object value) throws MCDRMException;
    
    /**
     * Sets the text of the parameter.
     * 
     * @param value parameter's text value
     */
    void setText(final String value);
    
    /**
     * Holds an object of the data type given to setValue. isDefined tells whether a value is set.
     */
    Object getValue() throws MCDRMException;
    
    /** 
     * Returns whether parameter is defined.
     * 
     * @see DbParameter#getValue() 
     */
    boolean isDefined();
    
    /** @see com.quaterio.rtmanager.shared.core.data.elements.RtDbParam#getParameterDecimalPlaces() */
	@Override
	int getParameterDecimalPlaces() throws MCDRMException;
    
    @Deprecated
    DbParameter getParent();
    
    DbParameter getChild();
    
    String getPath();
    
    DbSubEntry getDataDesc() throws MCDRMException;
    
    /**
     * Complex values can hold child parameters, reached through the DbParameterContainer lookups.
     */
    boolean isComplexValue();
    
    int getLength() throws MCDRMException;
    
    /**
     * Checks if parameter is enabled
     * 
     * @return true if parameter is enabled
     */
    boolean isEnabled() throws MCDRMException;
    
    String getFormattedText() throws MCDRMException;
    
    String getDisplayName();
}
