/*
 * Callback that receives change events raised by OTX structs.
 */
package com.quaterio.otx.common.value.changelistener;

public interface StructChangeListener
{
    
    public void handleChange(StructChangeEvent event);

}
