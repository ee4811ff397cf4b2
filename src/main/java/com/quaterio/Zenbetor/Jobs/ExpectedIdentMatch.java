/*
 * Checks a flash session's expected idents from the ODX database against values that come either
 * from the job input or from a read of the ECU, and reports the outcome through the wrapper.
 * execute first calls getExpectedIdents, which fills a map from ident name to allowed values and
 * also appends each ident name to an instance list in database order. The values to check are then
 * collected into a second map, and every one must appear among the allowed values for its name. A
 * full match sends "True :" plus the first data block's file name and the checksum with "OKAY";
 * any other outcome sends a "False : ..." text.
 */
package com.quaterio.Zenbetor.Jobs;

import asam.d.MCDDbFlashData;
import asam.d.MCDDbFlashIdent;
import asam.d.MCDDbFlashIdents;
import asam.d.MCDDbFlashSession;
import asam.d.MCDFlashJob;
import asam.d.MCDJobApi;
import asam.d.MCDLogicalLink;
import asam.d.MCDRequestParameters;
import asam.d.MCDValues;
import asam.job.FlashJobTemplate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ExpectedIdentMatch implements FlashJobTemplate{
	private static Logger logger = LoggerFactory.getLogger(ViFlashJob.class);

	public DiagWrapperZenbetor diagWrapper = null;
	public String logicalLinkName = null;
	/**
	 * Set from the database ident count in getExpectedIdents and used as that method's loop bound.
	 */
	public long expectedIdentCount;
	/**
	 * Index i here pairs with the i-th comma-separated input value in execute.
	 */
	public ArrayList<String> listOfExpctedIdentParameterNamesFromODX = new ArrayList<>();
	/**
	 * Stays as it is unless the first security entry yields a checksum; it ends the success result
	 * text.
	 */
	public String checksum = "";
	
	@Override
	public void execute(MCDRequestParameters inputParameters, MCDJobApi outputValues, MCDLogicalLink logicalLink,
			MCDFlashJob flashJob, MCDDbFlashSession flashSession) {

		// Ident name to every value the database allows for it.
		HashMap<String, List<String>> listOfExpectedIdentsValuesFromODX = new HashMap<>();
		// Ident name to the single value that must be among the allowed ones.
		HashMap<String, String> listOfExpectedIdentValuesToBeMatched = new HashMap<>();
		try {
			logger.info("in ExpectedIdentMatch class ");
			logicalLinkName = logicalLink.getDbObject().getLongName();

			diagWrapper = new DiagWrapperZenbetor(inputParameters, outputValues, logicalLink, flashJob, flashSession);
			String inputExpectedIdentValue = diagWrapper.getInputParameterAsString("IP_ExpecIdentValue");
			
			MCDDbFlashSession openedFlashSession = diagWrapper.getFlashSession();

			listOfExpectedIdentsValuesFromODX = getExpectedIdents(openedFlashSession);
			
			logger.info("listOfExpectedIdentsValuesFromODX are " + listOfExpectedIdentsValuesFromODX);
			// Example: input "A1,B2" with names [X, Y] gives {X=A1, Y=B2}; three values against
			// two names ends with a False result instead.
			if (!inputExpectedIdentValue.isEmpty()) {
				logger.info("inputExpectedIdentValue is " + inputExpectedIdentValue);
				String[] expetedIdentValues = inputExpectedIdentValue.split(",");
				logger.info("length of expetedIdentValues is  " + expetedIdentValues.length);
				logger.info("Length of listOfExpctedIdentParameterNamesFromODX are "+listOfExpctedIdentParameterNamesFromODX.size());
				if(expetedIdentValues.length != listOfExpctedIdentParameterNamesFromODX.size()) {
					diagWrapper.sendFinalResult("False : Input expected Ident values are not correct", "");
					return;
				}
				for (int i = 0; i < listOfExpctedIdentParameterNamesFromODX.size(); i++) {
					listOfExpectedIdentValuesToBeMatched.put(listOfExpctedIdentParameterNamesFromODX.get(i), expetedIdentValues[i]);
				}
			}else {
				// With no input, current values are read according to the type of the first data
				// block; the type is upper-cased, so matching ignores case.
				logger.info("flashSession name is " + openedFlashSession.getShortName());
				String flashSessionType = openedFlashSession.getDbDataBlocks().getItemByIndex(0).getDataBlockType().toUpperCase();
				logger.info("flashSessionType are " + flashSessionType);
				if (flashSessionType.equals("APPLICATION")) {
					listOfExpectedIdentValuesToBeMatched = diagWrapper.readSoftwareVersion();
					logger.info("listOfExpectedIdentValuesToBeMatched are "+listOfExpectedIdentValuesToBeMatched);
					if (listOfExpectedIdentValuesToBeMatched.size() == 0) {
						diagWrapper.sendFinalResult("False : Failed to read software version","");
						return;
					}
				} else if (flashSessionType.equals("CONFIGURATION")) {
					listOfExpectedIdentValuesToBeMatched = diagWrapper.readParameterIdentificationVersion();
					logger.info("listOfExpectedIdentValuesToBeMatched are "+listOfExpectedIdentValuesToBeMatched);
					if (listOfExpectedIdentValuesToBeMatched.size() == 0) {
						diagWrapper.sendFinalResult("False : Failed to read Parameter Identification Version" ,"");
						return;
					}
				}
			}
			int count = 0;
			
			Set<String> listOfExpectedidentsParam = listOfExpectedIdentValuesToBeMatched.keySet();
			logger.info("listOfExpectedidentsParam are  "+listOfExpectedidentsParam);
			logger.info("listOfExpectedIdentsValues length is are "+listOfExpectedIdentsValuesFromODX.size());
			// Reached with an empty map when the data block type is neither APPLICATION nor
			// CONFIGURATION, since neither read branch runs.
			if(listOfExpectedIdentValuesToBeMatched.size() == 0) {
				diagWrapper.sendFinalResult(
						"False : Expected Ident values are not avilable for flashSession " + openedFlashSession.getLongName(),"");
				return;
			}
			// A name absent from the database map gives a null list, and the inner catch then
			// skips it, so that ident simply does not count as matched.
			for (String expectedIdentsParam : listOfExpectedidentsParam) {
				try {
					List<String> flashData = listOfExpectedIdentsValuesFromODX.get(expectedIdentsParam);
					logger.info("flashData are  "+flashData);
					String listOfExpectedIdentValuesString = listOfExpectedIdentValuesToBeMatched.get(expectedIdentsParam);
					logger.info("listOfExpectedIdentValuesToBeMatched are  "+listOfExpectedIdentValuesString);
					if (flashData.contains(listOfExpectedIdentValuesString)) {
						count++;
						logger.info("count is  "+count);
					}}catch (Exception e) {
						logger.info("Exception is  " + e);

					}
			}
			// file name can be retrieved from getDbDataBlocks
			if (count == listOfExpectedIdentValuesToBeMatched.size()) {
				// Success needs every value to match; the file name comes from the first data
				// block only.
				MCDDbFlashData flashData = openedFlashSession.getDbDataBlocks().getItemByIndex(0).getDbFlashData();
				logger.info("flashData are  "+flashData);
				String fileName = flashData.getDataFileName();
				logger.info("fileName is  "+fileName);
				
				try {
					// Any failure here, such as no security entry, keeps the checksum unchanged.
					checksum = openedFlashSession.getDbSecurities().getItemByIndex(0).getFlashwareChecksum().getAsciistring();
				} catch (Exception e) {
					// checksum is optional, keep the current value
				}
				
				diagWrapper.sendFinalResult("True :" + fileName + ":" +checksum,"OKAY");
			} else {
				diagWrapper.sendFinalResult("False : failed to get Flash Session","");
			}

		} catch (Exception e) {
			// Any failure in the job ends here; no result is sent if the failure came before the
			// wrapper existed.
			logger.error("Exception in ExpectedIdentMatch: ", e);
			if (diagWrapper != null) {
				try {
					diagWrapper.sendFinalResult("False : " + e, "");
				} catch (Exception ex) {
					logger.error("Failed to send final result: ", ex);
				}
			}
		}
		logger.info("*** Finished ***");
	}

	/**
	 * Builds the ident name to values map by walking each expected ident and its values as
	 * strings, and as a side effect appends each name to the instance name list used for
	 * positional pairing.
	 */
	public HashMap<String, List<String>> getExpectedIdents(MCDDbFlashSession openedFlashSession) {

		HashMap<String,List<String>> expectedIdentParameterAndValuesMap = new HashMap<>();
		try {
			
		MCDDbFlashIdents flashSessionExpectedIdent = openedFlashSession.getDbExpectedIdents();
		logger.info("flashSessionExpectedIdent are " + flashSessionExpectedIdent);
		expectedIdentCount = flashSessionExpectedIdent.getCount();
		logger.info("expectedIdentCount is " + expectedIdentCount);
		for (int i = 0; i < expectedIdentCount; i++) {
			MCDDbFlashIdent expectedIdentItem = 
					flashSessionExpectedIdent.getItemByIndex(i);
			MCDValues identValues = expectedIdentItem.getIdentValues();
			
			String expectedIdentName = expectedIdentItem.getLongName();
			logger.info("expectedIdentName is  "+expectedIdentName);
			listOfExpctedIdentParameterNamesFromODX.add(expectedIdentName);
			
			Long identValuesLength = identValues.getCount();
			List<String> flashDatas = new ArrayList<>();
			
			for (int j = 0; j < identValuesLength; j++) {
				String identValueAsString = identValues.getItemByIndex(j).getValueAsString();
				logger.info("identValueAsString is  "+identValueAsString);
				flashDatas.add(identValueAsString);
			}
			expectedIdentParameterAndValuesMap.put(expectedIdentName, flashDatas);
		}
		return expectedIdentParameterAndValuesMap;
		}catch (Exception e) {
			return expectedIdentParameterAndValuesMap;

		}
		
}
}
