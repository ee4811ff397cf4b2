/*
 * Declares access to logical links and their database counterparts. It lists links and ECU
 * variants, looks up a database link or a logical link by ODX file and version, and tracks created
 * and open links. It also clears per-user objects and registers listeners for monitoring traffic.
 */
package com.quaterio.rtmanager.shared.core;

import com.quaterio.rtmanager.shared.core.data.BusType2;
import com.quaterio.rtmanager.shared.core.data.NameObject;
import com.quaterio.rtmanager.shared.core.data.elements.Connection2;
import com.quaterio.rtmanager.shared.core.data.elements.DataCollector;
import com.quaterio.rtmanager.shared.core.data.elements.DbDatabase;
import com.quaterio.rtmanager.shared.core.data.elements.RtComListener;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import java.util.Collection;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public interface RtObjectsManager {

	/*----------------------------------------------WHOLE ODX-----------------------------------------------*/
	public void clearAllLinks();

	/**
	 * The cache size is an int paired with a BusType2, so rules are set per bus type.
	 */
	public void addCustomLinkCacheRule(BusType2 busType, int cacheSize);
    /**
     * Gives two views of Connection2 objects, those created and those open, returned as separate
     * collections.
     */
    public Collection<Connection2> getCreatedLogicalLinks();
	public Collection<Connection2> getOpenLogicalLinks();

    public Collection<DbDatabase> getAllLinks() throws MCDRMException;

    public DbDatabase getDbLinkForEv(String odxFile, String odxVersion);

    /**
     * This overload adds returnMainVariant and declares MCDRMException. The two-argument form
     * declares no checked exception, so its callers need no try block.
     */
    public DbDatabase getDbLinkForEv(String odxFile, String odxVersion, boolean returnMainVariant) throws MCDRMException;

    public Collection<NameObject> getLogicalLinks();

    public Collection<NameObject> getECUVariantsFromLink(String logicalLinkName);

    /**
     * Resolves a logical link from five names: ODX file, version, variant, protocol type and link
     * name. Failures surface as MCDRMException.
     */
    public Connection2 getLogicalLink(String odxFile, String odxVersion, String varName, String protocolType, String linkName) throws MCDRMException;

    /*------------------------------------------Clear--------------------------------------------------------*/
    public void clearUserObjects(String compUnitName);

    /*------------------------------------------MONITORING-------------------------------------------------*/

	public DataCollector getMonitorLink();

    public void registerComListener(RtComListener comListener);

    public void removeComListener(RtComListener comListener);
    

}
