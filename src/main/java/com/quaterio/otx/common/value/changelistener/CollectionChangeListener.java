/*
 * Callback that receives change events raised by OTX collections.
 */
package com.quaterio.otx.common.value.changelistener;

public interface CollectionChangeListener
{
    
    public void handleChange(ChangeEvent event);

}
