/*
 * Interface for a diagnostic connection that goes through a VCI interface resource and, by
 * extending DbDatabase, can also be browsed as a database. Callers open and close it under a user
 * name, set and commit parameters, read three result sets and status text, and register
 * ConnectionListener objects for link, queue and variant events.
 */
package com.quaterio.rtmanager.shared.core.data.elements;

import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import com.quaterio.rtmanager.shared.core.data.LinkState;
import com.quaterio.rtmanager.shared.core.data.QueueState;
import com.quaterio.rtmanager.shared.core.data.VCIData;
import com.quaterio.rtmanager.shared.core.data.VCIInterfaceResource;

import java.util.Collection;

public interface Connection2 extends DbDatabase{

	VCIData getVciData();

    VCIInterfaceResource getVciInterfaceResource();

    Collection<DbParameter> getActiveParameters();
    
    void open(String userName) throws MCDRMException;

    void close(String userName, boolean findVariant) throws MCDRMException;

    /**
     * commitParameters and updateParameter may throw MCDRMException, while setTesterAddress,
     * setBusType and setCommunicationType declare no checked exception.
     */
    void commitParameters() throws MCDRMException;

    void updateParameter(String paramName) throws MCDRMException;

    DataElementSet getHexService() throws MCDRMException;

    LinkState getLinkState();
    
    boolean isConnected();

    void suspend();
    
    void resume();

    QueueState getQueueState();

    @Deprecated
    void clearQueue();
    
    DataElementSet getResultA();
    
    DataElementSet getResultB();
    
    DataElementSet getResultC();

    String getStatusText(boolean short_version) throws MCDRMException;
    
    void setVariant(String name, boolean b);

    void setTesterAddress(String talAddress);

    void setBusType(String talBus);

    void setCommunicationType(String haLink);
    
    /**
     * ConnectionListener.ConnectionListenerAdapter lets a listener override only the callbacks it
     * needs.
     */
    void addListener(final ConnectionListener listener);

    void removeListener(final ConnectionListener listener);
    
    DbParameter findVariantParameter(final String name) throws MCDRMException;

    byte[] transceive(byte[] data);
    
    void selectEcu(String string);

    DataElementSet findParameter(String paramName) throws MCDRMException;
    
	DataElementSet findJob(final String jobName) throws MCDRMException;
}
