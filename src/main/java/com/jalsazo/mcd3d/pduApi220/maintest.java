/*
 * Runs the PDU API bindings end to end as a console program. It loads the native library,
 * constructs the API, takes the last reported module and connects it, then creates and connects
 * one logical link on that module. Every later call passes the same module handle hMod and the
 * link handle read from DLHandle. A nonzero result is printed and the run goes on, so only a
 * failed library load or an empty module list ends it early. Queued event items are drained twice:
 * after connecting and after the cancel call.
 */
package com.jalsazo.mcd3d.pduApi220;

import com.quaterio.mcd3d.property.mdf.MDFProperty;

import java.io.IOException;

public class maintest {

	/**
	 * Test of the JNI API: calls the PDU API functions one after another and prints a message for each failure.
	 */
	public static void main(String[] args) {
		System.out.println("First move...");
		// First load System DLL and Library
		try {
			// The test ends here if loading fails; only a message is printed.
			PduApi.loadDLL("PduApi.dll");
		} catch (final IOException e1) {
			System.out.println("DLL could not be loaded.");
			return;
		}

		// The option string names a simulation file and the second argument is null; a failure
		// here is printed but the module query still runs.
		int myError = PduApi.pduConstruct("SimulationFilename='P:\\Projekte\\pduApi\\JNI\\simulation.txt'", null);

		if (myError != 0) {
			System.out.println("Failure PDUConstruct" + myError);
		}
		// Filled in place by pduGetModuleIds; both its array and its entry count are read below.
		final PduModuleItem myModulesId = new PduModuleItem();
		myError = PduApi.pduGetModuleIds(myModulesId);
		if (myError != 0) {
			System.out.println("Failure GetModuleIDs" + myError);

		}

		// Whether the run goes on is decided by this array's length, not by the result of
		// pduGetModuleIds.
		final PduModuleData[] myArrModuleData = myModulesId.getmyPduModuleData();

		if (myArrModuleData.length > 0) {
			System.out.println(myModulesId.getNumEntries() + " modules available. pDataarr length: "
					+ myArrModuleData.length);
		} else {
			System.out.println("No modules available. Good bye...");
			return;
		}

		// Select last module and connect it.
		final PduModuleData moduleData = myArrModuleData[(int) myModulesId.getNumEntries() - 1];

		// hModule is never filled before the callback registration, and the same object later
		// becomes DLHandle, so link creation and the event callback share one handle holder.
		final PduHandle hModule = new PduHandle();
		// The selected module's handle serves here and every later call that takes a module handle.
		final long hMod = moduleData.getModHandle();
		myError = PduApi.pduModuleConnect(hMod);
		if (myError != 0) {
			System.out.println("Failure in connectModule!");
		}

		// Register event handler.
		final PduEventHandler myEh = new PduEventHandler();
		// Registration happens before the link exists, so the second argument is hModule's value
		// as constructed, not a handle from pduCreateComLogicalLink.
		myError = PduApi.pduRegisterEventCallback(hMod, hModule.toLongValue(), myEh);
		if (myError != 0) {
			System.out.println("Failure in pduGetEventItem!" + myError);
		}

		// An empty pin array, so the resource data carries no pin entries.
		final PduPinData[] dataArrPinData = new PduPinData[0];

		// One PduObjectID serves both lookups, so each ID is copied out with getObjectID() before
		// the next lookup; the results of these two calls are not checked.
		final PduObjectID PDUOBjectID = new PduObjectID();
		PduApi.pduGetObjectId(0x8021, "ISO_15765_3_on_ISO_15765_2", PDUOBjectID);
		final long lProtID = PDUOBjectID.getObjectID();

		PduApi.pduGetObjectId(0x8022, "ISO_11898_2_DWCAN", PDUOBjectID);
		final long lPhysID = PDUOBjectID.getObjectID();

		// Physical ID goes first and protocol ID second, in the order the two lookups produced
		// them.
		final PduRscData rscData = new PduRscData(lPhysID, lProtID);
		rscData.setDLCPinData(dataArrPinData);

		final Object objData = new Object();
		// the logical link handle is the same object that was used for the event callback
		final PduHandle DLHandle = hModule;
		short[] myObjArr = { 0xDA, 0xDB, 0xDA, 0xDB };
		final PduFlagData flagdata = new PduFlagData(myObjArr);
		// Every later link call reads its handle from DLHandle.toLongValue(), so they all depend
		// on this call storing the new link handle in DLHandle.
		myError = PduApi
				.pduCreateComLogicalLink(hMod, rscData, 0xFFFFFFFEL, objData, DLHandle, flagdata);
		if (myError != 0) {
			System.out.println("Failure in PDUCreateComLogicalLink!" + myError);
		}

		myError = PduApi.pduConnect(hMod, DLHandle.toLongValue());
		if (myError != 0) {
			System.out.println("Failure in pduConnect!" + myError);
		}

		// get event item of the local thread
		final PduEventItem eventItem = new PduEventItem();
		// Reads until the first nonzero result. 113 is the expected exit when the queue is empty,
		// and any other code also ends the loop. With three queued items, there are three switch
		// passes, and a fourth call returns 113.
		while (true) {
			myError = PduApi.pduGetEventItem(hMod, DLHandle.toLongValue(), eventItem);
			if (myError == 0) {
				final Object data = eventItem.getData();
				// The item type is narrowed to int for the switch; each case prints on receipt and
				// again only if the data has the class expected for that type.
				switch ((int) eventItem.getItemType()) {
					case 0x1300: // PDU_IT_RESULT
						System.out.println("PDU_IT_RESULT received...");
						if (data instanceof PduResultData) {
							// data has the right type
							System.out.println("PDU_IT_RESULT yeah...");
						}
						break;
					case 0x1302: // PDU_IT_ERROR
						System.out.println("PDU_IT_ERROR received...");
						if (data instanceof PduErrorData) {
							// data has the right type
							System.out.println("PDU_IT_ERROR yeah...");
						}
						break;
					case 0x1301: // PDU_IT_STATUS
						System.out.println("PDU_IT_STATUS received...");
						if (data instanceof Long) {
							// data has the right type
							System.out.println("PDU_IT_STATUS yeah...");

						}
						break;
					case 0x1303: // PDU_IT_INFO
						System.out.println("PDU_IT_INFO received...");
						if (data instanceof PduInfoData) {
							// data has the right type
							System.out.println("PDU_IT_INFO yeah...");

						}
						break;
					default:
						break;
				}
			}
			else {
				if (myError == 113) {
					System.out.println("PDU_ERR_EVENT_QUEUE_EMPTY..." + myError);
				}
				else {
					System.out.println("Failure in pduGetEventItem!" + myError);
				}
				break;
			}
		}

		// Lock and unlock use the same count of 1 and the same module and link handles, so the
		// resource is taken and given back in two consecutive calls.
		final int delCount = 1;
		myError = PduApi.pduLockResource(hMod, DLHandle.toLongValue(), delCount);
		if (myError != 0) {
			System.out.println("Failure in pduGetEventItem!" + myError);
		}

		// Declared here but first assigned by the command ID lookup just before pduIoCtl.
		long command;
		myError = PduApi.pduUnlockResource(hMod, DLHandle.toLongValue(), delCount);
		if (myError != 0) {
			System.out.println("Failure in pduGetEventItem!" + myError);
		}

		final PduCopCtrlData copCtrlData = new PduCopCtrlData();

		final PduExpRespData expRespData = new PduExpRespData();
		final PduExpRespData expRespData1 = new PduExpRespData();
		final long[] filterCorrespondingResponseBytes = { 0x0F };

		// The mask count of 2 matches the two mask bytes and the two pattern bytes set on each
		// expected-response entry.
		expRespData.setMyAcceptanceId(0x01);
		expRespData.setMyNumMaskPatternBytes(0x02);
		expRespData.setMyNumUniqueRespIds(0x01);
		expRespData.setMypMaskData(new short[] { 0x04, 0x05 });
		expRespData.setMypPatternData(new short[] { 0x07, 0x08 });
		expRespData.setMypUniqueRespIds(filterCorrespondingResponseBytes);
		expRespData.setMyResponseType(45);

		final long[] req = { 0x2C };
		expRespData1.setMyAcceptanceId(0x08);
		expRespData1.setMyNumMaskPatternBytes(0x02);
		expRespData1.setMyNumUniqueRespIds(0x03);
		expRespData1.setMypMaskData(new short[] { 0x09, 0x0A });
		expRespData1.setMypPatternData(new short[] { 0x16, 0x17 });
		expRespData1.setMypUniqueRespIds(req);
		expRespData1.setMyResponseType(98);

		// xHandle is freshly constructed, so the cancel call receives its default value rather
		// than a handle returned by any earlier call.
		final PduHandle xHandle = new PduHandle();

		myError = PduApi.pduCancelComPrimitive(hMod, DLHandle.toLongValue(), xHandle.toLongValue());
		if (myError != 0) {
			System.out.println("Failure in pduStartComPrimitive!" + myError);
		}

		// read the queued event items again
		while (true) {
			myError = PduApi.pduGetEventItem(hMod, DLHandle.toLongValue(), eventItem);
			if (myError == 0) {
				final Object data = eventItem.getData();

				switch ((int) eventItem.getItemType()) {
					case 0x1300: // PDU_IT_RESULT
						System.out.println("PDU_IT_RESULT received...");
						if (data instanceof PduResultData) {
							// data has the right type
							System.out.println("PDU_IT_RESULT yeah...");

						}
						break;
					case 0x1302: // PDU_IT_ERROR
						System.out.println("PDU_IT_ERROR received...");
						if (data instanceof PduErrorData) {
							// data has the right type
							System.out.println("PDU_IT_ERROR yeah...");

						}
						break;
					case 0x1301: // PDU_IT_STATUS
						System.out.println("PDU_IT_STATUS received...");
						if (data instanceof Long) {
							// data has the right type
							System.out.println("PDU_IT_STATUS yeah...");

						}
						break;
					case 0x1303: // PDU_IT_INFO
						System.out.println("PDU_IT_INFO received...");
						if (data instanceof PduInfoData) {
							// data has the right type
							System.out.println("PDU_IT_INFO yeah...");

						}
						break;
				}
			}
			else {
				if (myError == 113) {
					System.out.println("PDU_ERR_EVENT_QUEUE_EMPTY..." + myError);
				}
				else {
					System.out.println("Failure in pduGetEventItem!" + myError);
				}
				break;
			}
		}

		PduParamItem loutParam;
		final Long itest = new Long(4);
		// loutParam is assigned inside the argument list, so the new item both receives the result
		// and stays reachable through the variable afterwards.
		myError = PduApi.pduGetComParam(hMod, DLHandle.toLongValue(), 0x00000007, loutParam = new PduParamItem());
		if (myError != 0) {
			System.out.println("Failure in pduGetComParam!" + myError);
		}

		Short myParam1;
		Byte myParam2;
		Integer myParam3;
		Short myParam4;
		Long myParam5;
		Integer myParam6;

		/**
		 * Constants
		 */
		myParam1 = new Short((short) 123);
		myParam2 = new Byte((byte) 124);
		myParam3 = new Integer(125);
		myParam4 = new Short((short) 126);
		myParam5 = new Long(127);
		myParam6 = new Integer(128);

		/**
		 * ByteField
		 */
		final PduParamBytefieldData myParams2 = new PduParamBytefieldData();

		/**
		 * LONGFIELD
		 */
		final PduParamLongfieldData myParams1 = new PduParamLongfieldData();
		// Maximum length 10 with an actual length of 2, matching the two values in the array.
		myParams1.setMyParamMaxLen(10);
		myParams1.setMyParamActLen(2);
		myParams1.setMypDataArray(new long[] { 123, 23 });

		/**
		 * STRUCT
		 */
		// building an array of Struct Data
		final PduParamStructSessTiming[] StructSessTimingData = new PduParamStructSessTiming[1];
		final PduParamStructAccessTiming ParamDefaultSeedAccessTiming = new PduParamStructAccessTiming();
		final PduParamStructAccessTiming ParamSeedAccessTiming = new PduParamStructAccessTiming();

		ParamDefaultSeedAccessTiming.setMyP2Max((short) 2);
		ParamDefaultSeedAccessTiming.setMyP2Min((short) 1);
		ParamDefaultSeedAccessTiming.setMyP3Max((short) 4);
		ParamDefaultSeedAccessTiming.setMyP3Min((short) 3);
		ParamDefaultSeedAccessTiming.setMyP4Min((short) 5);
		ParamDefaultSeedAccessTiming.setMyTimingSet((short) 0x38);

		ParamSeedAccessTiming.setMyP2Max((short) 8);
		ParamSeedAccessTiming.setMyP2Min((short) 7);
		ParamSeedAccessTiming.setMyP3Max((short) 6);
		ParamSeedAccessTiming.setMyP3Min((short) 5);
		ParamSeedAccessTiming.setMyP4Min((short) 1);
		ParamSeedAccessTiming.setMyTimingSet((short) 0x37);

		final PduParamStructSessTiming structSessTimingData = new PduParamStructSessTiming();
		// Each P2 value is given as a high and a low part; for example, P2Max is set as high 0x01
		// and low 0x09.
		structSessTimingData.setMyP2Max_high((short) 0x01);
		structSessTimingData.setMyP2Max_low((short) 0x09);
		structSessTimingData.setMyP2Star_high((short) 0x02);
		structSessTimingData.setMyP2Star_low((short) 0x08);
		structSessTimingData.setMysession(0x2C);
		StructSessTimingData[0] = structSessTimingData;

		// Adding the struct with the Struct-Array
		final PduParamStructfieldData structDataItem = new PduParamStructfieldData();
		// One actual entry matches the one-element StructSessTimingData array; the maximum of 5
		// only bounds how many entries the field may hold.
		structDataItem.setMyComParamStructType(1);
		structDataItem.setMyParamActEntries(1);

		structDataItem.setMyParamMaxEntries(5);
		structDataItem.setMypStructArray(StructSessTimingData);

		// A PDU_IT_PARAM item carrying the struct above as PDU_PT_STRUCTFIELD.
		final PduParamItem tgparamitem = new PduParamItem();
		tgparamitem.setMyItemType(0x1200);
		tgparamitem.setMyComParamDataType(264);
		tgparamitem.setMyObject(structDataItem);

		// The struct parameter is sent on the link, and a failure is printed without stopping the
		// run.
		myError = PduApi.pduSetComParam(hMod, DLHandle.toLongValue(), tgparamitem);
		if (myError != 0) {
			System.out.println("Failure in pduSetComParam!" + myError);
		}

		/**
		 * PDU VERSION
		 */
		final PduVersionData myVersion = new PduVersionData();
		// The version query needs only the module handle; the result is written into myVersion.
		myError = PduApi.pduGetVersion(hMod, myVersion);
		if (myError != 0) {
			System.out.println("Failure in pduGetComParam!" + myError);
		}

		final PduTimeStamp pdutimerstamp = new PduTimeStamp();
		myError = PduApi.pduGetTimestamp(hMod, pdutimerstamp);
		if (myError != 0) {
			System.out.println("Failure in pduGetTimestamp!" + myError);
		}

		/**
		 * Last error
		 */
		final PduErrorCode myPDUErrorCode = new PduErrorCode();
		final PduTimeStamp MyPduTime = new PduTimeStamp();
		final PduExtraErrorInfo myPdUextra = new PduExtraErrorInfo();
		final PduHandle myPduHanldeLastError = new PduHandle();
		// Four fresh holders for the error code, handle, timestamp and extra info are passed along
		// with the module and link handles.
		myError = PduApi.pduGetLastError(hMod, DLHandle.toLongValue(), myPDUErrorCode,
				myPduHanldeLastError, MyPduTime, myPdUextra);
		if (myError != 0) {
			System.out.println("Failure in pduGetLastError!" + myError);

		}
		// The three holders are created inline and never referenced again, so whatever the call
		// writes into them is discarded.
		myError =
				PduApi.pduGetStatus(hMod, 0xFFFFFFFFL, 0xFFFFFFFFL, new PduStatusCode(), new PduTimeStamp(),
						new PduExtraErrorInfo());
		if (myError != 0) {
			System.out.println("Failure in pduGetStatusNative" + myError);
		}

		/** Get conflicting resources */
		final PduModuleData modulData = new PduModuleData();
		final PduModuleData modulData2 = new PduModuleData();
		final PduRscConflictItem RSCConflictItem = new PduRscConflictItem();

		// A fresh, empty module item is passed as the second argument, and RSCConflictItem is the
		// holder for the result.
		myError = PduApi.pduGetConflictingResources(0x30000001, new PduModuleItem(), RSCConflictItem);
		if (myError != 0) {
			System.out.println("Failure in pduGetLastError!" + myError);
		}

		final PduUniqueRespIdTableItem parUniqueRespIdTable = new PduUniqueRespIdTableItem();
		// This call's result also gates the printout below, since the prints run only when myError
		// is still 0.
		myError = PduApi.pduGetUniqueRespIdTable(hMod, DLHandle.toLongValue(), parUniqueRespIdTable);
		if (myError != 0) {
			System.out.println("Failure GetUniqueRespIdTable" + myError);
		}

		// The array has one slot left null, so the count of 1 set on muqid refers to an entry that
		// holds no item.
		PduParamItem[] myparamitems = new PduParamItem[1];

		PduEcuUniqueRespData muqid = new PduEcuUniqueRespData();
		muqid.setMyNumParamItems(1);
		muqid.setMyUniqueRespIdentifier(2);
		muqid.setMypParams(myparamitems);

		// Reads entries 0 to 8 of the first unique-data entry's params; skipped if the lookup
		// failed or the table is empty. Throws if the table has fewer than nine params, and
		// ClassCastException if any value is not a Long.
		if (myError == 0 && parUniqueRespIdTable.getMypUniqueData().length > 0) {
		System.out.println("URID"
				+ ((Long) parUniqueRespIdTable.getMypUniqueData()[0].getMypParams()[0].getMyObjectArr()).longValue());
		System.out.println("URID"
				+ ((Long) parUniqueRespIdTable.getMypUniqueData()[0].getMypParams()[1].getMyObjectArr()).longValue());
		System.out.println("URID"
				+ ((Long) parUniqueRespIdTable.getMypUniqueData()[0].getMypParams()[2].getMyObjectArr()).longValue());
		System.out.println("URID"
				+ ((Long) parUniqueRespIdTable.getMypUniqueData()[0].getMypParams()[3].getMyObjectArr()).longValue());
		System.out.println("URID"
				+ ((Long) parUniqueRespIdTable.getMypUniqueData()[0].getMypParams()[4].getMyObjectArr()).longValue());
		System.out.println("URID"
				+ ((Long) parUniqueRespIdTable.getMypUniqueData()[0].getMypParams()[5].getMyObjectArr()).longValue());
		System.out.println("URID"
				+ ((Long) parUniqueRespIdTable.getMypUniqueData()[0].getMypParams()[6].getMyObjectArr()).longValue());
		System.out.println("URID"
				+ ((Long) parUniqueRespIdTable.getMypUniqueData()[0].getMypParams()[7].getMyObjectArr()).longValue());
		System.out.println("URID"
				+ ((Long) parUniqueRespIdTable.getMypUniqueData()[0].getMypParams()[8].getMyObjectArr()).longValue());
		}

		// The table read above is written back without changes, and this runs whether or not the
		// read succeeded.
		myError = PduApi.pduSetUniqueRespIdTable(hMod, DLHandle.toLongValue(), parUniqueRespIdTable);
		if (myError != 0) {
			System.out.println("Failure SetUniqueRespIdTable" + myError);
		}

		final PduIoProgVoltageData myArrData = new PduIoProgVoltageData();
		myArrData.setMyProgVolatge_mv(5000L);
		myArrData.setMyPinOnDLC(1L);
		final PduIoByteArrayData myArrData2 = new PduIoByteArrayData();
		final byte[] cmByte = { 0x01 };
		myArrData2.setMypData(cmByte);

		final PduIoEventQueuePropertyData eqpData = new PduIoEventQueuePropertyData();
		// Queue size 1 and mode 2 are the event queue properties that the ioctl below sends.
		eqpData.setMyQueueSize(1);
		eqpData.setQueueMode(2);

		// The command ID comes from a lookup by name rather than a literal; dataWrapper is the
		// holder for any output of the ioctl.
		command = MDFProperty.getIoCtrlCommandId("PDU_IOCTL_SET_EVENT_QUEUE_PROPERTIES", false);
		final PduDataItemWrapper dataWrapper = new PduDataItemWrapper();

		myError = PduApi
				.pduIoCtl(hMod, DLHandle.toLongValue(), command, eqpData, dataWrapper);

		if (myError != 0) {
			System.out.println("Failure GetModuleIDs" + myError);

		}

		final PduRscData myPduRscData = new PduRscData();
		final PduRscIdItem myRscIDItem = new PduRscIdItem();
		// The query reuses the same rscData that created the link, so it carries the same physical
		// and protocol IDs found by the two lookups.
		myError = PduApi.pduGetResourceIds(hMod, rscData, myRscIDItem);
		if (myError != 0) {
			System.out.println("Failure in pduGetResourceIds!" + myError);
		}

		// Two status entries with module handle 0 and resource IDs that differ only in the last
		// digit; the entry count 0x02 set below agrees with these two filled slots.
		final PduRscStatusData[] pduRscStatusData = new PduRscStatusData[2];
		final PduRscStatusData rscData1 = new PduRscStatusData();
		rscData1.setMyhMod(0x00);
		rscData1.setMyResourceId(0x30030001);

		final PduRscStatusData rscData2 = new PduRscStatusData();
		rscData2.setMyhMod(0x00);
		rscData2.setMyResourceId(0x30030002);

		pduRscStatusData[0] = rscData1;
		pduRscStatusData[1] = rscData2;

		final PduRscStatusItem pduRscStatusItem = new PduRscStatusItem();
		pduRscStatusItem.setMyItemType(0x1100);
		pduRscStatusItem.setMyNumEntries(0x02);
		pduRscStatusItem.setMypResourceStatusData(pduRscStatusData);

		// No module handle is passed; the call gets only the item, whose entries each carry their
		// own module handle and resource ID.
		myError = PduApi.pduGetResourceStatus(pduRscStatusItem);
		if (myError != 0) {
			System.out.println("Failure in pduGetResourceStatus!" + myError);
		}
		// Teardown reverses setup: the link is disconnected, then destroyed, then the module is
		// disconnected, and each step runs even if the one before it failed.
		myError = PduApi.pduDisconnect(hMod, DLHandle.toLongValue());
		if (myError != 0) {
			System.out.println("Failure in pdudisconnect!" + myError);
		}

		myError = PduApi.pduDestroyComLogicalLink(hMod, DLHandle.toLongValue());
		if (myError != 0) {
			System.out.println("Failure in pduDestroyComLogicalLink!" + myError);
		}

		myError = PduApi.pduModuleDisconnect(hMod);
		if (myError != 0) {
			System.out.println("Failure in pdudisconnect!" + myError);
		}

	}
}
