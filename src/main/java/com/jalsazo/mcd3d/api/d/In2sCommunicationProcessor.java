/*
 * Wraps the native PDU API behind one shared instance for logical-link lifecycle, event callback
 * registration, comparam and unique response id table access, module discovery and starting
 * communication primitives. Callers pass module and link handles on each call, or an
 * In2sMCDLogicalLinkInternal from which the handles are read, so the instance holds almost no
 * state of its own. initialize pushes a link's comparams to the PDU API and then its URID table.
 * sendPDU validates a request, may first reset temporary comparams, picks a primitive type and
 * starts it only while the request's reset counter still matches the link's. Integer results come
 * straight from the PDU API, where any nonzero value is treated as failure.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbLogicalLink;
import asam.d.MCDDbParameter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.interfaces.IComParam;
import com.jalsazo.interfaces.IDbComParam;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.ext.In2sMCDInterface;
import com.jalsazo.mcd3d.api.ext.In2sMCDInterfaces;
import com.jalsazo.mcd3d.pduApi220.Definitions;
import com.jalsazo.mcd3d.pduApi220.PduApi;
import com.jalsazo.mcd3d.pduApi220.PduCopCtrlData;
import com.jalsazo.mcd3d.pduApi220.PduEcuUniqueRespData;
import com.jalsazo.mcd3d.pduApi220.PduEventHandler;
import com.jalsazo.mcd3d.pduApi220.PduFlagData;
import com.jalsazo.mcd3d.pduApi220.PduHandle;
import com.jalsazo.mcd3d.pduApi220.PduModuleData;
import com.jalsazo.mcd3d.pduApi220.PduModuleItem;
import com.jalsazo.mcd3d.pduApi220.PduObjectID;
import com.jalsazo.mcd3d.pduApi220.PduParamItem;
import com.jalsazo.mcd3d.pduApi220.PduRscData;
import com.jalsazo.mcd3d.pduApi220.PduTimeStamp;
import com.jalsazo.mcd3d.pduApi220.PduUniqueRespIdTableItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
public class In2sCommunicationProcessor {
	/**
	 * Created lazily by getInstance and kept for the life of the class.
	 */
	private static In2sCommunicationProcessor			myInstance								= null;

	private static final Logger						LOGGER									= LoggerFactory.getLogger(In2sCommunicationProcessor.class);
	
	private boolean										bExtendedAddressing						= false;
	public PduRscData[]									availableRsc;
	/**
	 * Methods in this class take the module handle as a parameter, which shadows this field.
	 */
	public long											hModule;

	private In2sCommunicationProcessor() {

	}

	/**
	 * Synchronized so concurrent first calls still create a single instance.
	 */
	public static synchronized In2sCommunicationProcessor getInstance() {
		if (myInstance == null)
			myInstance = new In2sCommunicationProcessor();
		return myInstance;
	}
	
	public static void pduDisableTrace(){
		PduApi.pduDisableTraceJava();
	}
	
	public static void pduEnableTrace(int traceflags){
		PduApi.pduEnableTraceJava(traceflags);
	}
	
	
	public int closeComLogicalLink(long hModule, long hClComLogicalLink)
	{						
		In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "Disconnecting link");
		int iRetCode = PduApi.pduDisconnect(hModule, hClComLogicalLink);
		In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "Link disconnected");
		
		if (iRetCode != 0) {
			In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "pduDisconnect failed PDU-API: " + Definitions.parseErrorCodetoString(iRetCode)); //$NON-NLS-1$
		}

		return iRetCode;
	}
	
	/**
	 * Passes every argument straight to pduCreateComLogicalLink and returns its code without
	 * logging, unlike the connect, disconnect and destroy wrappers.
	 */
	public int createComLogicalLink(long hModule, PduRscData pRsc, long hClComLogicalLink, Object pContext, PduHandle phClComLogicalLink, PduFlagData pFlags)
	{
		int iRetCode = PduApi.pduCreateComLogicalLink(hModule, pRsc, hClComLogicalLink, pContext, phClComLogicalLink, pFlags);
		
		return iRetCode;
		
	}

	
	public int deleteComLogicalLink(long hModule, long hComLogicalLink)
	{
		int iRetCode = 0;

		iRetCode = PduApi.pduDestroyComLogicalLink(hModule,hComLogicalLink);

		if (iRetCode != 0) {
			In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "removeLogicalLink failed PDU-API: " + Definitions.parseErrorCodetoString(iRetCode)); //$NON-NLS-1$
		}
		

		return iRetCode;
	}

	public boolean extendedAddressing() {
		return bExtendedAddressing;

	}
	/**
	 * Resolves the short name to a comparam id and fills pParamData, either from the link's cached
	 * URID table (eRespType 6) or from pduGetComParamCached. A null or empty name leaves the id at
	 * the invalid marker, so nothing is looked up and pParamData is untouched. Returns true only
	 * when the cached lookup succeeds.
	 */
	public boolean getComParamData(In2sMCDLogicalLinkInternal pDiagCom, String sShortName, int eRespType, PduParamItem pParamData)
	{
		long   dwParamId = 0xFFFFFFFEL;
				
		if (sShortName != null && (!"".equals(sShortName)))
		{
			PduObjectID pObjectId = new PduObjectID();

			
			// The id is read from pObjectId even when this call fails; only pParamData is marked
			// invalid here.
			int iRetCode = PduApi.pduGetObjectId(0x8024, sShortName, pObjectId);
			dwParamId = pObjectId.getObjectID();
			
			if (iRetCode != 0)
			{
				// mark the parameter item as invalid
				pParamData.setMyComParamId(0xFFFFFFFEL);
			}
		}
		if (dwParamId != 0xFFFFFFFEL)
		{
			if (eRespType == 6)
			{
				PduUniqueRespIdTableItem uridTable = pDiagCom.getURID_Table();
				if (uridTable == null)
				{
					return false;
				}
				if (uridTable.getMyNumEntries() > 0)
				{
					// Only the first ECU entry of the table is searched; if several items share
					// the id, each match is copied in turn, so the last one wins.
					PduEcuUniqueRespData uridData  = uridTable.getMypUniqueData()[0];	
					for (int i=0; i<uridData.getMyNumParamItems(); i++ )
					{
						PduParamItem uridParam = uridData.getMypParams()[i];
						if (dwParamId == uridParam.getComParamId())
						{
							pParamData.copy(uridParam); 
						}
					}
				}
			}
			else
			{
				PduParamItem tCompUnitParamItem = pParamData;
				long hModule		 = pDiagCom.getModuleHandle();
				long hComLogicalLink = pDiagCom.getComLogicalLinkHandle();
				
				long iRetCode = PduApi.pduGetComParamCached(hModule, hComLogicalLink, dwParamId,tCompUnitParamItem);
				if (iRetCode == 0)
				{
					return true;
				}
				else
				{
					// An item marked this way makes a later setComParamData return false without
					// calling the PDU API.
					tCompUnitParamItem.setMyComParamId(0xFFFFFFFEL);
				}
			}
		}
		return false;
	}

	public long getCurrentTime(long hModule)
	{
		
		PduTimeStamp pTimestamp = new PduTimeStamp();

		PduApi.pduGetTimestamp(hModule,pTimestamp);
		
		// The raw timestamp for the module is converted with toLongValue.
		long dwTimeStamp = pTimestamp.toLongValue();
		
		return dwTimeStamp;
		
	}


	public int getURID_Table(long hModule, long hComLogicalLink, PduUniqueRespIdTableItem	pTable)
	{
				
		int iRetCode = PduApi.pduGetUniqueRespIdTable(hModule, hComLogicalLink, pTable);
		
		return iRetCode;

	}

	/**
	 * Sets every comparam of the link on the PDU API, except those whose database usage is
	 * APPLICATION, then installs the link's URID table. Simple and complex comparams each supply
	 * their own PduParamItem. Failures are only logged at debug level, and the method returns true
	 * in every case.
	 */
	public boolean initialize(In2sMCDLogicalLinkInternal pTaskData)
	{

		long hComLogicalLink	= pTaskData.getComLogicalLinkHandle();
		long				hModule			 = pTaskData.getModuleHandle();

		Vector vComParams = pTaskData.getComParams();

		int iCounter = 0;
		while (iCounter < vComParams.size())
		{
			
			In2sMCDRequestParameter pParamHandler = (In2sMCDRequestParameter) vComParams.get(iCounter);
			
			PduParamItem		pParamItem		 = null;
			if (pParamHandler instanceof In2sComParam)
			{
				pParamItem = ((In2sComParam) pParamHandler).getParamItem();
			}
			else if (pParamHandler instanceof In2sComplexComParam)
			{
				pParamItem = ((In2sComplexComParam) pParamHandler).getParamItem();
			}
			

			// The short-circuit means APPLICATION comparams are never passed to setComParamData.
			if (!isApplicationComparam(pParamHandler) && !setComParamData(hModule, hComLogicalLink, pParamItem))
			{
				String sShortName = "";
				try
				{
					// The name is used only for the log; any exception leaves it empty.
					sShortName = pParamHandler.getDbObject().getShortName();
				}
				catch (Exception ex)
				{
					
				}
				if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG))
				{
					In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "Could not set COM-PARAM ( " + sShortName + " )"); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
			
			iCounter = iCounter + 1;
		}

		// set uniqueip
		setURID_Table(hModule, hComLogicalLink, pTaskData.getURID_Table());

		return true;

	}
	
	/**
	 * True only when the parameter's database object is an IDbComParam whose CP usage is exactly
	 * APPLICATION. A null parameter or any exception while reading it gives false.
	 */
	public boolean isApplicationComparam(In2sMCDRequestParameter pParam)
	{
		try
		{
			MCDDbParameter dbObject = pParam.getDbObject();
			if ((dbObject instanceof IDbComParam))
			{
				return "APPLICATION".equals(((IDbComParam) dbObject).getCPUsage());	
			}
					
		}
		catch (Exception ex)
		{
			
		}
		return false;
		
		
	}

	public int openComLogicalLink(long hModule, long hComLogicalLink)
	{
		int iRetCode = PduApi.pduConnect(hModule, hComLogicalLink);
		if (iRetCode != 0)
		{
			In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "pduConnect failed PDU-API: " + Definitions.parseErrorCodetoString(iRetCode)); //$NON-NLS-1$
		}

		return iRetCode;

	}

	public int registerEventCallBack(long hModule, long hComLogicalLink, PduEventHandler pduEventHandler)
	{

		int iRetCode = PduApi.pduRegisterEventCallback(hModule, hComLogicalLink, pduEventHandler);
		if (iRetCode != 0) {
			In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "registerEventCallBack failed PDU-API: " + Definitions.parseErrorCodetoString(iRetCode)); //$NON-NLS-1$
		}

		return iRetCode;
	}

	/**
	 * Synchronized on the shared instance, so all sends through it run one at a time. Protocol
	 * parameter sets skip the temporary comparam reset; every other request may reset comparams to
	 * database defaults before its primitive is started.
	 */
	public synchronized void sendPDU(byte[] pData,In2sMCDLogicalLinkInternal pTaskData, In2sMCDDiagComPrimitive pRequest) throws In2sMCDProgramViolationException
	{
		
		
		if (pTaskData == null)
		{
			In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "Logical-Link or Request invalid!");
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COMM_PROCESSOR_REQUEST_FAILED, "Logical-Link or Request invalid!");
		}
		
		PduCopCtrlData pCopData	 =	pRequest.myCopData; 

		byte[] pDataExecSend = pData; 


		In2sMCDDbDiagComPrimitive pActRequest = (In2sMCDDbDiagComPrimitive) pRequest.getDbObject();

		// check if a request available for pTaskData (Testerpressend have no request)
		if ((pData.length == 0) && !pActRequest.isNoOperation() && pCopData.getNumSendCycles() != 0)
		{
			// Empty data is accepted for no-operation primitives or when the number of send cycles
			// is zero.
			In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "No valid request to send (request length = 0)!");
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COMM_PROCESSOR_REQUEST_FAILED, "No valid request to send (request length = 0)!");
		}

		
// ************************************
// now create request in pdu-api and send it with the parsed comparam (!)
//		
		
		
		MCDDbLogicalLink mcdDbLink = pTaskData.getDbObject();
		
		// The database link must be this concrete type, because its location is cast to
		// In2sMCDDbLocation further down.
		if (!(mcdDbLink instanceof In2sMCDDbLogicalLink))
		{
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COMM_PROCESSOR_REQUEST_FAILED, "Logical-Link has no valid dbObject!");			
		}
		
		long hModule		 = pTaskData.getModuleHandle();
		long hComLogicalLink = pTaskData.getComLogicalLinkHandle();

		// The primitive type passed to pduStartComPrimitive depends only on the request's class.
		long iCopType = 0;
		if (pRequest instanceof In2sMCDProtocolParameterSet)
		{
			iCopType = 32771L;
		}
		else
		{
			// Now check if SetTempParams is requested
			
			try
			{
				// Before the primitive starts, each non-APPLICATION simple comparam of the request
				// is set on the link to its database default. Complex ones are only logged. Any
				// Throwable ends the remaining updates, is logged, and the send still goes ahead.
				if (pCopData.getTempParamUpdate() != 0)
				{
					In2sDbComParams dbComParams = pActRequest.getDbComParams((In2sMCDDbLocation) mcdDbLink.getDbLocation());
					for (int iCounter = 0; iCounter < dbComParams.getCount(); iCounter++)
					{
						IDbComParam dbComParam = (IDbComParam) dbComParams.getItemByIndex(iCounter);
						
						// A null lookup result is not skipped: isApplicationComparam returns false
						// for it, it fails the instanceof test and is logged with the placeholder
						// name.
						IComParam comParam  = pTaskData.getComParam(dbComParam.getShortName());						
						
						if (!In2sCommunicationProcessor.getInstance().isApplicationComparam((In2sMCDRequestParameter)comParam))
						{
							if (comParam instanceof In2sComParam)
							{
								// A new item is built from the link's item and given the database
								// default before being set on the link.
								PduParamItem paramItem = new PduParamItem(((In2sComParam) comParam).getParamItem());
								paramItem.setParamData(dbComParam.getDefaultValue());
								In2sCommunicationProcessor.getInstance().setComParamData(hModule, hComLogicalLink, paramItem);								
							}
							else
							{
								String sShortName = "<Shortname not retrieveable>";
								try
								{
									sShortName = comParam.getShortName();
								}
								catch (Exception ex)
								{
									
								}
								In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "ComplexComParam not supported for TempComParamUpdate: " + sShortName);
							}
							
						}
					}
				}
			}
			catch (Throwable exc)
			{
				LOGGER.error("Temporary comparam update failed", exc);

			}
			
	
			if (pRequest instanceof In2sMCDStartCommunication)
			{
				iCopType =  32769L;
			}
			else if (pRequest instanceof In2sMCDStopCommunication)
			{
				iCopType =  32770L;
			}
			else
			{
				iCopType =  32772L;
			}
		}
		// result used when the request was reset in the meantime and is not sent
		int pduApiRetCode =  112;

		// A new context object is created for every send.
		Object context = new Object();

		int iLength = pDataExecSend.length;
		
	
		// Starting the primitive and recording the outcome share the request's mutex, so other
		// code locking it sees both steps together.
		synchronized (pRequest.getMutexSendSuccessfull())
		{
			// If the link was reset after the request was built, the counters differ, the
			// primitive is not started and the request is marked as not sent.
			if (pRequest.getResetCounter() == pTaskData.getResetCounter())
			{
				pduApiRetCode = PduApi.pduStartComPrimitive(hModule, hComLogicalLink, iCopType, iLength, pDataExecSend, pCopData, context, pRequest.hCop);
			}

			if (pduApiRetCode != 0)
			{				
				pRequest.setSuccessfullySend(false);
			}	
			else
			{
				pRequest.setSuccessfullySend(true);
				// The in-queue flag is set only after a successful start and is never cleared
				// here.
				pRequest.setInPDUAPIQueue(true);
			}
		}

	}
	
	
	/**
	 * Returns false without calling the PDU API when the item carries the invalid id marker;
	 * otherwise true only for a zero result from pduSetComParam.
	 */
	public boolean setComParamData(long hModule, long hComLogicalLink, PduParamItem pParamItem)
	{

		long dwParamId = pParamItem.getComParamId();
		boolean bRetVal = false;
		if (dwParamId == 0xFFFFFFFEL)
		{
			bRetVal = false;
		}
		else
		{
			int iCode = PduApi.pduSetComParam(hModule, hComLogicalLink, pParamItem);
			bRetVal = iCode == 0;
		}

		return bRetVal;

	}

	/**
	 * A null table returns 0 without a PDU API call, so a link without a URID table initializes
	 * normally.
	 */
	public int setURID_Table(long hModule, long hComLogicalLink, PduUniqueRespIdTableItem pTable)
	{

		int iRetCode = 0;

		if (pTable != null)
		{
			iRetCode = PduApi.pduSetUniqueRespIdTable(hModule, hComLogicalLink, pTable);
		}
		return iRetCode;

	}

	/**
	 * Unregisters by registering a null handler for the link.
	 */
	public int unregisterEventCallBack(long hModule, long hComLogicalLink)
	{

		int iRetCode = PduApi.pduRegisterEventCallback(hModule, hComLogicalLink, null);
		if (iRetCode != 0)
		{
			In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "registerEventCallBack failed PDU-API: " + Definitions.parseErrorCodetoString(iRetCode)); //$NON-NLS-1$
		}

		return iRetCode;
	}

	/**
	 * Rebuilds the interface list in the order the PDU API reports modules, reusing existing
	 * interface objects whose long name matches. For example, with A and B known and modules B and
	 * C reported, the result is the old B and a new C, and A is dropped. Null module entries are
	 * skipped. If reading the module ids fails, the list is left unchanged.
	 */
	public void updateInterfaces(In2sMCDInterfaces interfaces) {
		if (interfaces == null) {
			interfaces = new In2sMCDInterfaces();
		}

		PduModuleItem moduleItem = new PduModuleItem();
		int error = PduApi.pduGetModuleIds(moduleItem);
		if (error == 0) {
			// collect current interfaces
			HashMap<String, In2sMCDInterface> interfaceNames = new HashMap<String, In2sMCDInterface>();
			for (Iterator it = interfaces.iterator(); it.hasNext();) {
				In2sMCDInterface icd_int = (In2sMCDInterface) it.next();
				interfaceNames.put(icd_int.getLongName(), icd_int);
			}
			// Cleared only after the map holds the old objects, so matching interfaces can be
			// added back.
			interfaces.clear();

			// add interfaces again
			PduModuleData[] modules = moduleItem.getmyPduModuleData();
			for (int i = 0; i < moduleItem.getNumEntries(); i++) {
				PduModuleData module = modules[i];

				if (module != null) {
					String newName = In2sMCDInterface.buildLongName(module);
					if (interfaceNames.containsKey(newName)) {
						interfaces.add((interfaceNames.get(newName)));
					} else {
						In2sMCDInterface interf = new In2sMCDInterface(module);
						interfaces.add(interf);
						LOGGER.info("New Interface is detected: {}", interf.getLongName());
					}
				}
			}
		} else {
			LOGGER.error("Failure GetModuleIDs: {}", error);
		}
	}	
}
