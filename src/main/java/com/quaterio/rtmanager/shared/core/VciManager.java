/*
 * Declares VCI handling: scanning for available and connected VCIs, preparing and unpreparing the
 * interface, and connecting or disconnecting a VCI on a named resource. It also reads battery and
 * programming voltages and clamp state, and holds the default VCI configuration. DoIP entity
 * detection, websocket connections and an option string complete it. Many lookups take a VCI name,
 * and several methods declare MCDRMException.
 */
package com.quaterio.rtmanager.shared.core;

import com.quaterio.rtmanager.shared.core.data.KeyValueOption;
import com.quaterio.rtmanager.shared.core.data.VCIData;
import com.quaterio.rtmanager.shared.core.data.VCIInterfaceResource;
import com.quaterio.rtmanager.shared.core.data.VCIResourceStructure;
import com.quaterio.rtmanager.shared.core.data.WebsocketRequest;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;
import com.quaterio.rtmanager.shared.core.state.VciStateListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public interface VciManager {

    /*--------------------------------------Scan Methods-------------------------------------------------*/
    Collection<VCIData> getAvailableVCIs() throws MCDRMException;
    
    Collection<VCIData> getAvailableVCIs(String linkName) throws MCDRMException;

    Collection<VCIData> getConnectedVCIs() throws MCDRMException;


    public VCIData getVciDataFromName(String vciName);

    /*--------------------------------------Prepare Methods--------------------------------------------*/
    public void prepareInterface();

    /**
     * prepareInterface declares no checked exception, while unprepareInterface declares
     * MCDRMException. isInterfacePrepared reports the current state.
     */
    public boolean isInterfacePrepared();

    public void unprepareInterface() throws MCDRMException;

    /*--------------------------------------Connect/ Disconnect Methods--------------------------------------------*/
    public void connectVCI(String vciName, String vciResource) throws MCDRMException;

    /**
     * Disconnecting takes the same name and resource pair as connectVCI.
     */
    public void disconnectVCI(String vciName, String vciResource) throws MCDRMException;


    /*--------------------------------------Resource Methods--------------------------------------------*/

    public void clearUserObjects(String fileVersion);

    /**
     * Maps VCIData keys to ArrayLists of default VCIInterfaceResource entries for a link. HashMap
     * lookups depend on the equals and hashCode of VCIData.
     */
    public HashMap<VCIData, ArrayList<VCIInterfaceResource>> getVCIDefaultResourcesFromLink(String linkName) throws MCDRMException;

    /*--------------------------------------VCI Variables--------------------------------------------*/
    public double getBatteryVoltage(String vciName) throws MCDRMException;

    /*--------------------------------------Set /reset Methods--------------------------------------------*/
    public void clear();

    public int getConnectionCount(String linkName) throws MCDRMException;

    public void addListener(VciStateListener vciStateListener);

    public void removeListener(VciStateListener vciStateListener);

    public Collection<VCIInterfaceResource> getVCIResources(String vciName) throws MCDRMException;


    /*--------------------------------------VCI Default Methods--------------------------------------------*/

    public boolean getClampState(String vciName, long l, String resource) throws MCDRMException;

    /**
     * The default name and resource are set together here and read back separately.
     */
    public void setDefaultVciConfig(String defaultVciName, String defaultVciResource);

    public String getDefaultVciName();

    public String getDefaultResource();

    /*--------------------------------------Fetch TCP/IP Methods--------------------------------------------*/
    public void detectDoipEntity(String vciName) throws MCDRMException;

    /**
     * refreshEveryCall and scanInterval configure scanning. scanVCIs takes KeyValueOption varargs,
     * so it can be called with no options.
     */
    public void setScanVCIConfig(boolean refreshEveryCall, int scanInterval);

    public void scanVCIs(KeyValueOption... options);

    /**
     * getBufferdVciNames and getBufferdResources return String names, the latter for one VCI name.
     */
    public Collection<String> getBufferdVciNames();

    public Collection<String> getBufferdResources(String vciName);

    public void refreshVCIs();

    public void setVciMapping(String vciName, String vciResource, String linkName, String ecuName);

    /**
     * Programming voltage uses a long resource here, while connectVCI names the resource as a
     * String. setProgrammingVoltage returns a double.
     */
    public double getProgrammingVoltage(String vciName, long resource) throws MCDRMException;

    public double setProgrammingVoltage(String vciName, long resource, double voltage) throws MCDRMException;

    public void setRefresh(boolean refresh);

    /**
     * Finds a connected VCI and resource from ECU name, protocol, variant and link name, and
     * returns both in one VCIResourceStructure.
     */
    public VCIResourceStructure findConnectdVCIandResource(String ecuName, String protocol, String variant, String linkName) throws MCDRMException;
    
    /**
     * A no-argument overload of detectDoipEntity; both forms declare MCDRMException.
     */
    public void detectDoipEntity() throws MCDRMException;

    /**
     * connectWebsocket returns a long, which disconnectWebsocket takes back as its
     * webSocketHandle.
     */
    public long connectWebsocket(WebsocketRequest webSocket) throws MCDRMException;

    public void disconnectWebsocket(long webSocketHandle);

    /*--------------------------------------Odx Files/ MCD Login --------------------------------------------*/
    public void setOptionString(String optionString);

    public String getOptionString();
}
