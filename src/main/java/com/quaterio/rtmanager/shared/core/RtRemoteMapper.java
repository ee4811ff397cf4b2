/*
 * Declares a handle-based remote API over diagnostic objects. Callers pass int handles, named for
 * diag coms, executable objects, send/receive objects or generic object pointers. They get back
 * data objects, names, values or byte arrays. The groups cover link lifecycle and state,
 * per-variant database lookups, parameter values, execution and repetition, tree navigation by
 * name, index or semantic, and bus monitoring.
 */
package com.quaterio.rtmanager.shared.core;

import com.quaterio.rtmanager.shared.core.data.BusType2;
import com.quaterio.rtmanager.shared.core.data.LinkState;
import com.quaterio.rtmanager.shared.core.data.NameObject;
import com.quaterio.rtmanager.shared.core.data.QueueState;
import com.quaterio.rtmanager.shared.core.data.VCIData;
import com.quaterio.rtmanager.shared.core.data.VCIInterfaceResource;
import com.quaterio.rtmanager.shared.core.data.elements.Connection2;
import com.quaterio.rtmanager.shared.core.data.elements.DataElementSet;
import com.quaterio.rtmanager.shared.core.data.elements.DbDiagService;
import com.quaterio.rtmanager.shared.core.data.elements.DbEntity;
import com.quaterio.rtmanager.shared.core.data.elements.DbEnvEntity;
import com.quaterio.rtmanager.shared.core.data.elements.DbFunctionClass;
import com.quaterio.rtmanager.shared.core.data.elements.DbObject;
import com.quaterio.rtmanager.shared.core.data.elements.DbParameter;
import com.quaterio.rtmanager.shared.core.data.elements.DbPhysicalDim;
import com.quaterio.rtmanager.shared.core.data.elements.DbRequest;
import com.quaterio.rtmanager.shared.core.data.elements.DbStringList;
import com.quaterio.rtmanager.shared.core.data.elements.DbSubEntry;
import com.quaterio.rtmanager.shared.core.data.elements.DbTableRow;
import com.quaterio.rtmanager.shared.core.data.elements.DbUnit;
import com.quaterio.rtmanager.shared.core.data.elements.DiagResult;
import com.quaterio.rtmanager.shared.core.data.elements.FlashSecurity;
import com.quaterio.rtmanager.shared.core.data.elements.ResponseElement;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbDiagCom;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbParam;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbTexttableEntry;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbUnitGroup;
import com.quaterio.rtmanager.shared.core.data.elements.RtResultType;
import com.quaterio.rtmanager.shared.core.data.elements.SdCaption;
import com.quaterio.rtmanager.shared.core.data.elements.SdElement;
import com.quaterio.rtmanager.shared.core.data.elements.SdGroup;
import com.quaterio.rtmanager.shared.core.data.elements.WritableBinaryValue;

import java.util.Collection;
import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public interface RtRemoteMapper {
	/* Handle methods */

	public void remove(int handle);
	

	/* DbConnection,ConnectionHandler, IADDiagnosisCom methods */
	public void openLink(String odxFile, int diagComHandles);

	/**
	 * closeLink returns a boolean, unlike openLink, which returns nothing. isClosingLayer is
	 * passed with the protocol full name and the handle.
	 */
	public boolean closeLink(String protocolFullName, int diagComHandles,boolean isClosingLayer);

	/**
	 * Builds a Connection2 from a database link named by ODX file, version and link name, in the
	 * context of the given handle.
	 */
	public Connection2 createLinkFromDbLink(int diagComHandles, String odxFile, String odxVersion, String linkName);

	public boolean isInIdleState(int diagComHandles);

	public void reset(int diagComHandles);

	public void gotoOffline(int diagComHandles);

	/**
	 * Takes a raw request PDU as bytes and returns a DiagResult. execute, by contrast, takes an
	 * executable-object handle and an isEopf flag, with no bytes.
	 */
	public DiagResult executeSimulation(int diagComHandles, byte[] pdu);

	/**
	 * Listeners are passed as int handles too, so a listener must already have a handle before it
	 * is attached. removeLinkListener takes the same pair of handles.
	 */
	public void addLinkListener(int diagComHandles, int rtComListenerHandle);

	public void removeLinkListener(int diagComHandles, int rtComListenerHandle);

	public LinkState getLinkState(int diagComHandles);

	public QueueState getQueueState(int diagComHandles);

	public void suspendQueue(int diagComHandles);

	public void resumeQueue(int diagComHandles);

	public VCIData getVciDataFromLink(int diagComHandles);

	public VCIInterfaceResource getInterfaceResourceFromLink(int diagComHandles);

	public String getLateBoundDataFile(int diagComHandles);

	public void setLateBoundDataFile(int diagComHandles, String filePath);

	public String getProtocolTypeFromLink(int diagComHandles);

	public DbRequest getDbRequest(int diagComHandles);

	public NameObject getLayerNameFromLink(int diagComHandles);

	public List<String> getAudienceStates(int diagComHandles);

	public Collection<NameObject> getDiagComsFromLink(int diagComHandles);

	/**
	 * There are two ways to create a diag com on a link, by its full name or by a semantic string,
	 * and both return a DataElementSet.
	 */
	public DataElementSet createDiagComFromLink(int diagComHandles, String diagComFullName);

	public DataElementSet createDiagComBySemanticFromLink(int diagComHandles, String semantic);

	public Collection<String> getAllDiagComNamesFromLink(int diagComHandles);

	/**
	 * Many getters from here on take a second int named variant next to the handle, which picks
	 * the variant whose database data is read.
	 */
	public Collection<RtDbParam> getDbComParameter(int diagComHandles, int variant);

	/**
	 * Takes both a layer and a variant int, unlike the nearby getters that take only the variant.
	 */
	public Collection<DbSubEntry> getDbTroubleCodesFromLink(int diagComHandles, int layer, int variant);

	public Collection<DbUnit> getDbUnitsFromLink(int diagComHandles, int variant);

	public Collection<RtDbUnitGroup> getDbUnitGroupsFromLink(int diagComHandles, int variant);

	public List<DbStringList> getDbOwnIdents(int diagComHandles);

	public Collection<SdElement> getSDElements(int diagComHandles, int variant);

	public String getDefaultValueFormated(int diagComHandles, int variant);

	public void addDiagComListener(int diagComHandles, int rtComListenerHandle);

	public void removeDiagComListener(int diagComHandles, int rtComListenerHandle);

	public NameObject getDopName(int diagComHandles);

	public DbPhysicalDim getDbPhysicalDimFromUnit(int diagComHandles, int variant);

	public Collection<DbFunctionClass> getDbFunctClasses(int diagComHandles, int variant);

	/**
	 * Decimal places and radix are returned as ints for the parameter behind the handle.
	 */
	public int getDecimalPlacesFromParam(int diagComHandles);

	public int getRadixFromParam(int diagComHandles);

	public DbUnit getDbUnitFromParam(int diagComHandles);

	public String getParameterDataTypeAsString(int diagComHandles);

	public String getOwnIdentDescriptionFromECU(int diagComHandles, int layerOrGW, int ident);

	public boolean isConstantParameter(int diagComHandles);

	public List<String> fetchBusFrames();

	public Collection<DbEntity> getDbCasesFromParam(int diagComHandles, int variant);

	public Collection<DbTableRow> getDbTableRowsFromParam(int diagComHandles, int variant);

	public Collection<RtDbTexttableEntry> getDbTextttableFromParam(int diagComHandles, int variant);

	public List<FlashSecurity> getSecuritiesFromDbSession(int diagComHandles, int variant);

	/**
	 * Looks up one flash session by a String identifier, whereas getDbFlashSessions lists them per
	 * variant.
	 */
	public DbDiagService getDbFlashSession(int diagComHandles, String identifier);

	public Collection<DbDiagService> getDbFlashSessions(int diagComHandles, int variant);

	public Collection<SdGroup> getSDGroups(int diagComHandles);

	public SdCaption getSDGCaptionBySDG(int diagComHandles);

	public String getSDValueBySementic(int diagComHandles, String ssnSdgMappingForReq);

	public Collection<ResponseElement> getResponsesFromDbDiagCom(int diagComHandles, int variant);

	public DbSubEntry getDbDtcFromParam(int diagComHandles);

	public Collection<DbEnvEntity> getDbEnvDatasFromParam(int diagComHandles, int variant);

	public boolean isRequestOnlyFromResult(int diagComHandles);

	/**
	 * The boolean argument, named foreceRequestCreation, is passed with the diag-com handle when
	 * results are collected.
	 */
	public Collection<DiagResult> getResults(int diagComHandles, boolean foreceRequestCreation);

	public RtResultType getResultTypeFromResult(int diagComHandles);

	public boolean isRequestAndResponseFromResult(int diagComHandles, int variant);

	public byte[] getBinaryFromSegment(int diagComHandles);

	public List<FlashSecurity> getSecuritiesFromDataBlock(int diagComHandles, int variant);

	public boolean containsLateBoundDataBlocks(int diagComHandles);

	public String getFormatedValue(int diagComHandles, int variant);

	public boolean isSuppressPositiveResponse(int diagComHandles);

	public boolean isRepeated(int diagComHandles);

	public String getAccessKeyFromLinkOrResponse(int diagComHandles);

	public void isPositiveResult(int diagComHandles);

	public RtDbDiagCom getDbDiagComFromFlashSession(int flashSessionHandle, int variant);

	public DataElementSet getDiagComFromFlashSession(int flashSessionHandle, int variant);

	/**
	 * This synchronous form returns a DiagResult. executeAsync takes only the handle and returns
	 * nothing, and cancelDiagCom targets the same kind of handle.
	 */
	public DiagResult execute(int executableObjectHandle, boolean isEopf);

	public void cancelDiagCom(int executableObjectHandle);

	/**
	 * The request PDU set here is a byte array, the same type that getPdu returns for send/receive
	 * handles.
	 */
	public void setRequestPdu(int executableObjectHandle, byte[] requestPdu, boolean isLinkOpen);

	//Interface methods

	public byte[] getPdu(int sendReceiveHandles);

	/**
	 * Returns the request as a WritableBinaryValue, while getPdu returns plain bytes for the same
	 * kind of handle.
	 */
	public WritableBinaryValue getRequest(int sendReceiveHandles);
	
	/**
	 * Repetition time is a long. startRepetition and stopRepetition control the repeated run for
	 * the same diag-com handle.
	 */
	public long getRepetitionTime(int diagComHandles);
	
	public void setRepetitionTime(int diagComHandles, long nRepetitionTimeIn);

	public void stopRepetition(int diagComHandles);

	public void startRepetition(int diagComHandles);

	public void updateComParamValuesFromVci(int linkHandle, String vciName);

	/**
	 * Navigates the tree under handlePointer: the Db methods return DbObject children and the
	 * others return DbParameter children. Counts and indexes are both long, so a count can bound
	 * an index loop without narrowing.
	 */
	public DbObject getDbChildByName(int handlePointer, String name);

	public DbParameter getChildByName(int handlePointer, String name);

	public long getDbChildCount(int handlePointer);

	public DbObject getDbChildByIdx(int handlePointer, long index);

	public long getChildCount(int handlePointer);

	/**
	 * addNewEntry and addNewEopfEntry each take only the parent handle and return a DbParameter.
	 */
	public DbParameter addNewEntry(int handlePointer);

	public DbParameter getChildByIdx(int handlePointer, long index);

	/**
	 * The wildcard return type lets the collection hold a DbObject subtype. Callers can read its
	 * elements as DbObject but cannot add to it.
	 */
	public Collection<? extends DbObject> getChildren(int handlePointer, int type);

	public Collection<DbParameter> getComParameter(int handlePointer);

	public DbParameter addNewEopfEntry(int handlePointer);

	/**
	 * Unlike the handle-based getters, these com-parameter methods take only a name or a String
	 * id.
	 */
	public DbParameter getComParameterByName(String name);

	public void resetComParameter(String id);

	/**
	 * getParamValue returns a plain Object, so callers cast it to the type they expect.
	 */
	public Object getParamValue(int sendReceiveHandles);
	
	public void isParamValueValid(int sendReceiveHandles);

	public void setParamValue(Object object);

	/**
	 * Returns a boxed Long, so a null result is possible where a primitive long could not hold
	 * one.
	 */
	public Long getResponseAddress(int sendReceiveHandles, String variantName);

	public void commitComParam(int sendReceiveHandles);

	/**
	 * Monitoring starts with a list of Integer link handles, a configuration file name and a bus
	 * type. stopMonitor takes no arguments, so it stops without naming a link.
	 */
	public void startMonitor(List<Integer> links,String configurationFile,BusType2 busType);
	public void stopMonitor();

	public void setSuppressPositiveResponse(int executableObjectHandle, boolean suppressPositiveResponse);

	public void executeAsync(int executableObjectHandle);

	/**
	 * The session is set as an int on the executable object, and isFlashSessionValid takes the
	 * same pair of ints.
	 */
	public void setSession(int executableObjectHandle, int session);

	public void isFlashSessionValid(int executableObjectHandle, int session);

	/**
	 * The semantic lookups mirror the name and index lookups, returning a DbObject or DbParameter
	 * child found by a semantic string.
	 */
	public DbObject getDbChildBySemantic(int objectHandle, String semantic);

	public DbParameter getChildBySemantic(int objectHandle, String semantic);

	/**
	 * Unlike the diag-com creators, this one is addressed by a semantic handle plus a channel id.
	 */
	public DataElementSet sendStartStopCom(int semHandle, int channelId);

	public String getValueAsString(int objectHandel);
	
	public String getExpectedIdentInfoFromSession(int diagComHandle,int variant);

	/**
	 * Its first argument, cancelVariantSpecificReadingt, comes before the handle, reversing the
	 * handle-first order used elsewhere. The result is a String.
	 */
	public String performVariantIdentification(boolean cancelVariantSpecificReadingt, int handle);
}
