/*
 * Static helpers that reach into ASAM MCD runtime parameters (requests, responses,
 * request/response parameters) and database parameters (db requests, db responses, nested db
 * parameters, mux cases, environment data, table rows) and wrap them as LocalParameter or
 * LocalDbParameter objects bound to the given LocalObjectManager. There are four kinds of
 * operation: counting (any failure reads as 0), lookup by short name or index, search by semantic
 * (a linear scan whose first match wins), and listing in index order. Nothing is stored between
 * calls, so the methods need no call order. Failures in lookups and lists go to
 * DiagnosticUtils.logAndThrow with a localized message and MCERROR.OBJ_NOT_AVAILABLE.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local;

import asam.d.MCDDbParameter;
import asam.d.MCDDbParameters;
import asam.d.MCDDbRequest;
import asam.d.MCDDbRequestParameter;
import asam.d.MCDDbRequestParameters;
import asam.d.MCDDbResponse;
import asam.d.MCDDbResponseParameter;
import asam.d.MCDDbResponseParameters;
import asam.d.MCDException;
import asam.d.MCDParameter;
import asam.d.MCDRequest;
import asam.d.MCDRequestParameter;
import asam.d.MCDRequestParameters;
import asam.d.MCDResponse;
import asam.d.MCDResponseParameter;
import asam.d.MCDResponseParameters;

import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.quaterio.rtmanager.core.rtmanager.endpoint.i18n.I18NRTManager;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.EnvDataDbObject;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdTableRow;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.MuxCaseDbObject;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.ParameterUtils;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.DiagnosticUtils;
import com.quaterio.rtmanager.shared.core.data.elements.DbParameter;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbParam;
import com.quaterio.rtmanager.shared.core.exceptions.MCERROR;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Holds no fields; every method is static and works only on its arguments, so calls never
 * influence one another.
 */
public class LocalParamAccessor {

	/**
	 * Any exception from getDbRequestParameters or getCount yields 0. That includes the
	 * NullPointerException from a null request, so a caller cannot tell an empty list from a
	 * failed read.
	 */
	public static long countDbRequestParams(MCDDbRequest request) {
		try {
			return request.getDbRequestParameters().getCount();
		} catch (Exception e) {
			//Treat count errors as zero
			return 0L;
		}
	}
	
	//***************************************************************CountResponseParams*****************************************************************//
	
	public static long countDbResponseParams(MCDDbResponse response) {
		// Same zero-on-failure rule, applied to the parameter list of a database response; the int
		// literal 0 widens to long.
		try {
			return response.getDbResponseParameters().getCount();
		} catch (Exception e) {
			return 0;
		}

	}

	//**************************************************************CountNestedDbParams******************************************************************//
	
	public static long countNestedDbParams(MCDDbParameter dbParameter) {
		// Counts the children returned by getDbParameters of one database parameter; a null
		// argument or a failing call gives 0.
		try {
			return dbParameter.getDbParameters().getCount();
		} catch (Exception e) {
			return 0;
		}
	}
	
	//******************************************************countDbParams*********************************************//
	
	public static long countDbParams(MuxCaseDbObject dbObject) {
		// Counts the entries of getStructureParams on the mux case object; errors give 0.
		try {
			return dbObject.getStructureParams().getCount();
		} catch (Exception e) {
			return 0;
		}
	}
	
	public static long countParams(EnvDataDbObject dbObject) {
		try {
			// Two chained calls; a failure or null at getEnvData or at getParameters falls into
			// the catch and gives 0.
			return dbObject.getEnvData().getParameters().getCount();
		} catch (Exception e) {
			return 0;
		}
	}
	public static long countDbParams(McdTableRow row) {
		try {
			// Counts the row's parameters with the same zero-on-failure rule.
			return row.getParameters().getCount();
		} catch (Exception e) {
			return 0;
		}
	}
	
	//***************************************************************countParams*****************************************************************//

	public static long countParams(MCDParameter parameter) {
		try {
			// Only response and request runtime parameters are given a child list here. Any other
			// kind, including null (instanceof is false for null), skips both branches and reaches
			// the return 0 below.
			if (parameter instanceof MCDResponseParameter) {
				return ((MCDResponseParameter) parameter).getParameters().getCount();				
			} else if (parameter instanceof MCDRequestParameter) {
				return ((MCDRequestParameter) parameter).getParameters().getCount();
			}
		} catch (Exception e) {
			//Treat count errors as zero
		}
		// Reached both for an unsupported parameter kind and after a swallowed exception.
		return 0;
	}
	
	//***************************************************************countRequestParams*****************************************************************//
	public static long countRequestParams(MCDRequest request) {
		try {
			// Counts the runtime request's parameters; errors, including a null request, give 0.
			return request.getRequestParameters().getCount();
		} catch (Exception e) {
			//Treat count errors as zero
			return 0;
		}
	}
	
	//***************************************************************CountResponseParams*****************************************************************//
	
	public static long countResponseParams(MCDResponse response) {
		try {
			// Counts the runtime response's parameters; errors give 0.
			return response.getResponseParameters().getCount();
		} catch (Exception e) {
			//Treat count errors as zero
			return 0;
		}
	}
	
	
	//******************************************************Byname *********************************************************************//
	
	public static DbParameter getParamByName(MCDResponse response, LocalObjectManager objectManager,
			String shortName) {
		try {
			// The null test comes first so isEmpty is never called on null. Both cases throw
			// inside the try, so they take the same logging path as a failed lookup; for null the
			// message ends in "null" through string concatenation.
			if ((shortName == null) || shortName.isEmpty()) {
				throw new IllegalArgumentException(I18NRTManager.getString("EmptyShortname"));
			}

			// The runtime parameter found by name is wrapped together with its database definition
			// from getDbObject. If the lookup returns null, the getDbObject call throws and ends
			// in the catch.
			MCDParameter parameter = response.getResponseParameters().getItemByName(shortName);
			return new LocalParameter(parameter, parameter.getDbObject(), objectManager);
		} catch (Exception e) {
			// Every failure here (bad name, failed lookup, failed getDbObject) is reported as
			// OBJ_NOT_AVAILABLE, with the short name appended to the localized text.
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessParamSnFailed") + shortName, e,
					MCERROR.OBJ_NOT_AVAILABLE);
			// Reached only if logAndThrow returns normally; the compiler needs a value on this
			// path.
			return null;
		}
	}
	public static DbParameter getParamByName(MCDParameter param, LocalObjectManager objectManager,
			String shortName) {
		try {
			if ((shortName == null) || shortName.isEmpty()) {
				throw new IllegalArgumentException(I18NRTManager.getString("EmptyShortname"));
			}

			// Children are read through the concrete subtype because each one has its own
			// getParameters; the two branches differ only in the cast.
			if (param instanceof MCDResponseParameter) {
				MCDParameter parameter = ((MCDResponseParameter) param).getParameters().getItemByName(shortName);
				return new LocalParameter(parameter, parameter.getDbObject(), objectManager);
			} else if (param instanceof MCDRequestParameter) {
				MCDParameter parameter = ((MCDRequestParameter) param).getParameters().getItemByName(shortName);
				return new LocalParameter(parameter, parameter.getDbObject(), objectManager);
			} else {
				// Thrown without a message; the catch below adds the short name and error code.
				throw new IllegalArgumentException();
			}
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessParamSnFailed") + shortName, e,
					MCERROR.OBJ_NOT_AVAILABLE);
			return null;
		}
	}

	public static DbParameter getParamByName(MCDRequest request, LocalObjectManager objectManager,
			String shortName) {
		try {
			if ((shortName == null) || shortName.isEmpty()) {
				throw new IllegalArgumentException(I18NRTManager.getString("EmptyShortname"));
			}

			// Same name lookup as the response overload, against the runtime request's parameter
			// list.
			MCDParameter parameter = request.getRequestParameters().getItemByName(shortName);
			return new LocalParameter(parameter, parameter.getDbObject(), objectManager);
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessParamSnFailed") + shortName, e,
					MCERROR.OBJ_NOT_AVAILABLE);
			return null;
		}
	}
	//******************************************************ByIndex *********************************************************************//

	public static DbParameter getParamByIndex(MCDResponse response, LocalObjectManager objectManager, long index) {
		try {
			// Only the lower bound is checked here; an index at or past the end is left to
			// getItemByIndex, and its failure goes through the catch.
			if (index < 0) {
				throw new IllegalArgumentException("Negative Index");
			}
			MCDParameter parameter = response.getResponseParameters().getItemByIndex(index);
			return new LocalParameter(parameter, parameter.getDbObject(), objectManager);
		} catch (Exception e) {
			// The numeric index is appended to the message where the other lookups append the
			// short name.
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessParamSnFailed") + index, e,
					MCERROR.OBJ_NOT_AVAILABLE);
			return null;
		}
	}
	public static DbParameter getParamByIndex(MCDParameter param, LocalObjectManager objectManager, long index) {
		try {
			if (index < 0) {
				throw new IllegalArgumentException("Negative Index");
			}
			// Response children are read as they are; only the request branch may add a child
			// before the lookup.
			if (param instanceof MCDResponseParameter) {
				MCDParameter parameter = ((MCDResponseParameter) param).getParameters().getItemByIndex(index);
				return new LocalParameter(parameter, parameter.getDbObject(), objectManager);
			} else if (param instanceof MCDRequestParameter) {
				MCDRequestParameter requestParameter = (MCDRequestParameter) param;
				// Must run before getItemByIndex so that for a type 22 parameter an index equal to
				// the current count exists. For example, with 2 children and index 2, one child is
				// added and item 2 is returned. With index 5 only one child is still added, so the
				// lookup then runs against 3 children.
				growParameters(requestParameter, index);
				MCDParameter parameter = requestParameter.getParameters().getItemByIndex(index);
				return new LocalParameter(parameter, parameter.getDbObject(), objectManager);
			} else {
				throw new IllegalArgumentException();
			}
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessParamSnFailed") + index, e,
					MCERROR.OBJ_NOT_AVAILABLE);
			return null;
		}
	}

	public static DbParameter getParamByIndex(MCDRequest request, LocalObjectManager objectManager, long index) {
		try {
			if (index < 0) {
				throw new IllegalArgumentException("Negative Index");
			}
			MCDParameter parameter = request.getRequestParameters().getItemByIndex(index);
			return new LocalParameter(parameter, parameter.getDbObject(), objectManager);
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessParamSnFailed") + index, e,
					MCERROR.OBJ_NOT_AVAILABLE);
			return null;
		}
	}

	// Parameters of type 22 get one more child when the requested index is past the end
	private static MCDRequestParameter growParameters(MCDRequestParameter param, long index) {
		// Other types are never changed; for them the index is used exactly as given.
		if (param.getType() == 22) {
			// Count below index + 1 is the same as count <= index. Example: count 3 and index 3
			// gives 3 < 4, so one child is added; count 4 and index 3 adds nothing.
			if ((int) param.getParameters().getCount() < index + 1) {
				param.addParameters(1);
			}
		}
		// Returns the same object it was given; the caller ignores the result and relies on the
		// change made in place.
		return param;
	}
	
	//******************************************************************find BySemantic*************************************************************//
	
	public static RtDbParam findDbParamBySemantic(MCDDbParameter dbParameter, LocalObjectManager objectManager,
			String shortName) {
		try {
			if ((shortName == null) || shortName.isEmpty()) {
				throw new IllegalArgumentException(I18NRTManager.getString("EmptyShortname"));
			}
			// Delegates to the MCDDbParameters overload further down, which checks the name again
			// and catches its own errors before this catch sees anything.
			return findDbParamBySemantic(dbParameter.getDbParameters(), objectManager, shortName);
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessDbParamSnFailed") + shortName, e,
					MCERROR.OBJ_NOT_AVAILABLE);
			return null;
		}
	}
	
	
	public static RtDbParam findDbParamBySemantic(MuxCaseDbObject dbObject, LocalObjectManager objectManager,
			String shortName) {
		try {
			if ((shortName == null) || shortName.isEmpty()) {
				throw new IllegalArgumentException(I18NRTManager.getString("EmptyShortname"));
			}
			// Searches the mux case's structure parameters with the shared semantic scan.
			return findDbParamBySemantic(dbObject.getStructureParams(), objectManager, shortName);
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessDbParamSnFailed") + shortName, e,
					MCERROR.OBJ_NOT_AVAILABLE);
			return null;
		}
	}
	
	public static RtDbParam findDbParamBySemantic(EnvDataDbObject dbObject, LocalObjectManager objectManager,
			String shortName) {
		try {
			if ((shortName == null) || shortName.isEmpty()) {
				throw new IllegalArgumentException(I18NRTManager.getString("EmptyShortname"));
			}
			// Searches the environment data's parameters; a failure at getEnvData or getParameters
			// lands in this method's catch.
			return findDbParamBySemantic(dbObject.getEnvData().getParameters(), objectManager, shortName);
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessDbParamSnFailed") + shortName, e,
					MCERROR.OBJ_NOT_AVAILABLE);
			return null;
		}
	}
	
	public static RtDbParam findDbParamBySemantic(McdTableRow row, LocalObjectManager objectManager,
			String shortName) {
		try {
			if ((shortName == null) || shortName.isEmpty()) {
				throw new IllegalArgumentException(I18NRTManager.getString("EmptyShortname"));
			}
			// Searches the table row's parameters with the shared semantic scan.
			return findDbParamBySemantic(row.getParameters(), objectManager, shortName);
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessDbParamSnFailed") + shortName, e,
					MCERROR.OBJ_NOT_AVAILABLE);
			return null;
		}
	}
	
	public static RtDbParam findDbParamBySemantic(MCDDbRequest request, LocalObjectManager objectManager,
			String shortName) {
		try {
			if ((shortName == null) || shortName.isEmpty()) {
				throw new IllegalArgumentException(I18NRTManager.getString("EmptyShortname"));
			}
			
			// Scans the db request parameters in index order and returns the first one whose
			// semantic equals the given string; later duplicates are never seen.
			MCDDbRequestParameters parameters = request.getDbRequestParameters();
			long count = parameters.getCount();
			for (long i = 0; i < count; i++) {
				// getItemByIndex sits outside the inner try, so a failure here aborts the whole
				// search through the outer catch instead of skipping the item.
				MCDDbParameter rtDbParameter = parameters.getItemByIndex(i);
				try {
					// The string is compared with the semantic, not the short name. A null
					// semantic just gives false, and an item whose semantic cannot be read is
					// skipped by the empty inner catch.
					if (shortName.equals(rtDbParameter.getSemantic())) {
						// Only the database parameter is wrapped; null is passed where the
						// LocalParameter calls pass a runtime parameter.
						return new LocalDbParameter(null,rtDbParameter,objectManager);
					}
				} catch (Exception ex) {}
			}
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessDbParamSnFailed") + shortName, e,
					MCERROR.OBJ_NOT_AVAILABLE);
		}
		// No match gives null without any logging, unlike getDbParamByName, which reports a
		// missing name as an error. This line is also reached if logAndThrow returns normally.
		return null;
	}
	
	public static RtDbParam findDbParamBySemantic(MCDDbResponse response, LocalObjectManager objectManager,
			String shortName) {
		try {
			if ((shortName == null) || shortName.isEmpty()) {
				throw new IllegalArgumentException(I18NRTManager.getString("EmptyShortname"));
			}
			
			// Same first-match scan over the db response's parameters, with the same per-item
			// skipping of read failures.
			MCDDbResponseParameters parameters = response.getDbResponseParameters();
			long count = parameters.getCount();
			for (long i = 0; i < count; i++) {
				MCDDbParameter rtDbParameter = parameters.getItemByIndex(i);
				try {
					if (shortName.equals(rtDbParameter.getSemantic())) {
						return new LocalDbParameter(null,rtDbParameter,objectManager);
					}
				} catch (Exception ex) {}
			}
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessDbParamSnFailed") + shortName, e,
					MCERROR.OBJ_NOT_AVAILABLE);
		}
		return null;
	}

	/**
	 * Checks the name, then dispatches by subtype to the collection scans below; an unsupported
	 * kind ends in the catch.
	 */
	public static DbParameter findParamBySemantic(MCDParameter param, LocalObjectManager objectManager,
			String shortName) {
		try {
			if ((shortName == null) || shortName.isEmpty()) {
				throw new IllegalArgumentException(I18NRTManager.getString("EmptyShortname"));
			}
			if (param instanceof MCDResponseParameter) {
				MCDResponseParameter responseParameter = (MCDResponseParameter) param;
				return findParamBySemantic(responseParameter.getParameters(), objectManager, shortName);
			} else if (param instanceof MCDRequestParameter) {
				MCDRequestParameter requestParameter = (MCDRequestParameter) param;
				return findParamBySemantic(requestParameter.getParameters(), objectManager, shortName);
			} else {
				throw new IllegalArgumentException();
			}
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessParamSnFailed") + shortName, e,
					MCERROR.OBJ_NOT_AVAILABLE);
			return null;
		}
	}
	
	public static DbParameter findParamBySemantic(MCDRequest request, LocalObjectManager objectManager,
			String shortName) {
		try {
			// No name check here. With a null shortName each item's equals call throws inside the
			// scan's inner try and is skipped, so the result is null without an error. An empty
			// string matches only items whose semantic is empty.
			return findParamBySemantic(request.getRequestParameters(), objectManager, shortName);
		} catch (Exception e) {
			// The message carries no short name, unlike the overload that takes an MCDParameter.
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessDbParamFailed") , e,
					MCERROR.OBJ_NOT_AVAILABLE);
			return null;
		}
	}

	public static DbParameter findParamBySemantic(MCDResponse response, LocalObjectManager objectManager,
			String shortName) {
		try {
			// Same as the request overload: no name check, delegation to the response collection
			// scan.
			return findParamBySemantic(response.getResponseParameters(), objectManager, shortName);
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessDbParamFailed") , e,
					MCERROR.OBJ_NOT_AVAILABLE);
			return null;
		}
	}
	
	public static DbParameter findParamBySemantic(MCDRequestParameters parameters, LocalObjectManager objectManager,
			String shortName) {
		// No try around getCount or getItemByIndex, so their exceptions reach the caller; only
		// per-item semantic reads are caught.
		long count = parameters.getCount();
		for (long i = 0; i < count; i++) {
			MCDParameter rtParameter = parameters.getItemByIndex(i);
			try {
				// The semantic comes from each runtime parameter's database definition. The match
				// is wrapped with both objects, so the result carries runtime and database sides.
				MCDDbParameter dbParameter = rtParameter.getDbObject();
				if (shortName.equals(dbParameter.getSemantic())) {
					return new LocalParameter(rtParameter, dbParameter, objectManager);
				}
			} catch (Exception ex) {
			}
		}
		
		return null;
	}
	
	public static DbParameter findParamBySemantic(MCDResponseParameters parameters, LocalObjectManager objectManager,
			String shortName) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
		long count = parameters.getCount();
		for (long i = 0; i < count; i++) {
			MCDParameter rtParameter = parameters.getItemByIndex(i);
			try {
				MCDDbParameter dbParameter = rtParameter.getDbObject();
				// A failing getDbObject or getSemantic skips the item, and a null database object
				// throws here and is skipped the same way.
				if (shortName.equals(dbParameter.getSemantic())) {
					return new LocalParameter(rtParameter, dbParameter, objectManager);
				}
			} catch (Exception ex) {
			}
		}
		
		return null;
	}
	//*************************************************List Db Request params ****************************************************************//
	
	
	public static Collection<RtDbParam> listDbRequestParams(MCDDbRequest request, LocalObjectManager objectManager) {
		try {
			// The list is sized to the exact count, and items are added in index order 0 to
			// count-1, so positions match the source indexes.
			MCDDbRequestParameters parameters = request.getDbRequestParameters();
			long size = parameters.getCount();
			Collection<RtDbParam> list = new ArrayList<RtDbParam>((int) size);
			for (long i = 0; i < size; i++) {
				MCDDbRequestParameter requestParameter = parameters.getItemByIndex(i);
				// Each entry wraps only the database parameter (null first argument). One failing
				// item aborts the whole list through the catch.
				list.add(new LocalDbParameter(null,requestParameter, objectManager));
			}
			return list;
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessDbParamFailed") , e,
					MCERROR.OBJ_NOT_AVAILABLE);
			return null;
		}

	}

	//*************************************************List Db Response params ****************************************************************//
	
	public static Collection<RtDbParam> listDbResponseParams(MCDDbResponse response, LocalObjectManager objectManager) {
		try {
			// Same ordered, pre-sized copy over the db response's parameters.
			MCDDbResponseParameters parameters = response.getDbResponseParameters();
			long size = parameters.getCount();
			Collection<RtDbParam> list = new ArrayList<RtDbParam>((int) size);
			for (long i = 0; i < size; i++) {
				MCDDbResponseParameter responseParameter = parameters.getItemByIndex(i);
				list.add(new LocalDbParameter(null,responseParameter, objectManager));
			}
			return list;
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessDbParamFailed") , e,
					MCERROR.OBJ_NOT_AVAILABLE);
			return null;
		}

	}

	
	//******************************************listNestedDbParams*******************************************************************//
	
	public static Collection<RtDbParam> listNestedDbParams(MCDDbParameter dbParameter,LocalObjectManager objectManager) {
		try {
			// toDbParamList has no catch of its own, so its failures are reported here.
			return toDbParamList(objectManager,dbParameter.getDbParameters());
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessDbParamFailed") , e,
					MCERROR.OBJ_NOT_AVAILABLE);
			return null;
		}
	}
	
	//******************************************listDbParams*******************************************************************//
	
	public static Collection<RtDbParam> listDbParams(MuxCaseDbObject dbObject,LocalObjectManager objectManager) {
		try {
			// Lists the mux case's structure parameters through toDbParamList, with errors
			// reported here.
			return toDbParamList(objectManager,dbObject.getStructureParams());
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessDbParamFailed") , e,
					MCERROR.OBJ_NOT_AVAILABLE);
			return null;
		}
	}
	
	public static Collection<RtDbParam> listDbParams(EnvDataDbObject dbObject,LocalObjectManager objectManager) {
		try {
			// Lists the environment data's parameters; a null from getEnvData or getParameters
			// throws and is reported here.
			return toDbParamList(objectManager,dbObject.getEnvData().getParameters());
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessDbParamFailed") , e,
					MCERROR.OBJ_NOT_AVAILABLE);
			return null;
		}
	}
	
	public static Collection<RtDbParam> listDbParams(McdTableRow row,LocalObjectManager objectManager) {
		try {
			// Lists the table row's parameters through the shared converter.
			return toDbParamList(objectManager,row.getParameters());
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessDbParamFailed") , e,
					MCERROR.OBJ_NOT_AVAILABLE);
			return null;
		}
	}
    
    //******************************************************listRequestParams*************************************************************************//
	
	public static Collection<DbParameter> listRequestParams(MCDRequest request, LocalObjectManager objectManager) {
			try {
				// Each runtime request parameter is wrapped with its database definition. If
				// getDbObject fails for one item the whole list is dropped, unlike the semantic
				// scans, which skip that item.
				MCDRequestParameters parameters = request.getRequestParameters();
				long size = parameters.getCount();
				Collection<DbParameter> list = new ArrayList<DbParameter>((int) size);
				for (long i = 0; i < size; i++) {
					MCDParameter requestParameter = parameters.getItemByIndex(i);
					list.add(new LocalParameter(requestParameter, requestParameter.getDbObject(), objectManager));
				}
				return list;
			} catch (Exception e) {
				DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessDbParamFailed") , e,
						MCERROR.OBJ_NOT_AVAILABLE);
				return null;
			}
	
		}
	//******************************************************listResponseParams*************************************************************************//
	
	public static Collection<DbParameter> listResponseParams(MCDResponse response, LocalObjectManager objectManager) {
		try {
			// Same ordered conversion for runtime response parameters; one failure discards the
			// whole result.
			MCDResponseParameters parameters = response.getResponseParameters();
			long size = parameters.getCount();
			Collection<DbParameter> list = new ArrayList<DbParameter>((int) size);
			for (long i = 0; i < size; i++) {
				MCDParameter responseParameter = parameters.getItemByIndex(i);
				list.add(new LocalParameter(responseParameter, responseParameter.getDbObject(), objectManager));
			}
			return list;
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessDbParamFailed") , e,
					MCERROR.OBJ_NOT_AVAILABLE);
			return null;
		}

	}

	//****************************************************Get Nested Parameters ******************************************************************//
	
	public static Collection<DbParameter> listParams(MCDParameter param, LocalObjectManager objectManager) {
		try {
			// Both branches build the same kind of list; they are split only because the child
			// collection types differ.
			if (param instanceof MCDResponseParameter) {
				MCDResponseParameter responseParameter = (MCDResponseParameter) param;
				MCDResponseParameters parameters = responseParameter.getParameters();
				long size = parameters.getCount();
				Collection<DbParameter> list = new ArrayList<DbParameter>((int) size);
				for (long i = 0; i < size; i++) {
					MCDParameter rtParameter = parameters.getItemByIndex(i);
					list.add(new LocalParameter(rtParameter, rtParameter.getDbObject(), objectManager));
				}
				return list;

			} else if (param instanceof MCDRequestParameter) {
				MCDRequestParameter requestParameter = (MCDRequestParameter) param;
				MCDRequestParameters parameters = requestParameter.getParameters();
				long size = parameters.getCount();
				Collection<DbParameter> list = new ArrayList<DbParameter>((int) size);
				for (long i = 0; i < size; i++) {
					MCDParameter rtParameter = parameters.getItemByIndex(i);
					list.add(new LocalParameter(rtParameter, rtParameter.getDbObject(), objectManager));

				}
				return list;
			} else {
				// A parameter that is neither request nor response, including null, is reported as
				// a failed access.
				throw new IllegalArgumentException();
			}
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessDbParamFailed") , e,
					MCERROR.OBJ_NOT_AVAILABLE);
			return null;
		}

	}
	//******************************************************getDbParameterByName*********************************************************//
	
	public static RtDbParam getDbParamByName(MCDDbParameter dbParameter, LocalObjectManager objectManager,
			String shortName) {
		try {
			if ((shortName == null) || shortName.isEmpty()) {
				throw new IllegalArgumentException(I18NRTManager.getString("EmptyShortname"));
			}
			// The result of getItemByName goes straight into LocalDbParameter without a null check
			// here; an unknown name is handled by getItemByName or by the wrapper.
			return new LocalDbParameter(null,dbParameter.getDbParameters().getItemByName(shortName), objectManager);
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessDbParamSnFailed") + shortName, e,
					MCERROR.OBJ_NOT_AVAILABLE);
			return null;
		}
	}
	
	public static RtDbParam getDbParamByName(MuxCaseDbObject dbObject, LocalObjectManager objectManager,
			String shortName) {
		try {
			if ((shortName == null) || shortName.isEmpty()) {
				throw new IllegalArgumentException(I18NRTManager.getString("EmptyShortname"));
			}
			// Name lookup among the mux case's structure parameters, wrapped as a database-only
			// parameter.
			return new LocalDbParameter(null,dbObject.getStructureParams().getItemByName(shortName), objectManager);
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessDbParamSnFailed") + shortName, e,
					MCERROR.OBJ_NOT_AVAILABLE);
			return null;
		}
	}
	
	public static RtDbParam getDbParamByName(EnvDataDbObject dbObject, LocalObjectManager objectManager,
			String shortName) {
		try {
			if ((shortName == null) || shortName.isEmpty()) {
				throw new IllegalArgumentException(I18NRTManager.getString("EmptyShortname"));
			}
			// Name lookup in the environment data's parameters; a failure at any step of the chain
			// is reported with the short name.
			return new LocalDbParameter(null,dbObject.getEnvData().getParameters().getItemByName(shortName), objectManager);
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessDbParamSnFailed") + shortName, e,
					MCERROR.OBJ_NOT_AVAILABLE);
			return null;
		}
	}
	
	public static RtDbParam getDbParamByName(McdTableRow row, LocalObjectManager objectManager,
			String shortName) {
		try {
			if ((shortName == null) || shortName.isEmpty()) {
				throw new IllegalArgumentException(I18NRTManager.getString("EmptyShortname"));
			}
			// Name lookup in the table row's parameters.
			return new LocalDbParameter(null,row.getParameters().getItemByName(shortName), objectManager);
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessDbParamSnFailed") + shortName, e,
					MCERROR.OBJ_NOT_AVAILABLE);
			return null;
		}
	}
	
	public static RtDbParam getDbParamByName(MCDDbResponse response, LocalObjectManager objectManager,
			String shortName) {
		try {
			if ((shortName == null) || shortName.isEmpty()) {
				throw new IllegalArgumentException(I18NRTManager.getString("EmptyShortname"));
			}
			// Name lookup in the db response's parameters.
			return new LocalDbParameter(null,response.getDbResponseParameters().getItemByName(shortName), objectManager);
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessDbParamSnFailed") + shortName, e,
					MCERROR.OBJ_NOT_AVAILABLE);
			return null;
		}
	}
	
	public static RtDbParam getDbParamByName(MCDDbRequest request, LocalObjectManager objectManager,
			String shortName) {
		try {
			if ((shortName == null) || shortName.isEmpty()) {
				throw new IllegalArgumentException(I18NRTManager.getString("EmptyShortname"));
			}
			// Name lookup in the db request's parameters.
			return new LocalDbParameter(null,request.getDbRequestParameters().getItemByName(shortName), objectManager);
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessDbParamSnFailed") + shortName, e,
					MCERROR.OBJ_NOT_AVAILABLE);
			return null;
		}
	}
	
	//************************************************************getDbParameterByIndex**************************************************//
	
	public static RtDbParam getDbParamByIndex(MCDDbParameter dbParameter, LocalObjectManager objectManager,
			long index) {
		try {
			if (index < 0) {
				throw new IllegalArgumentException("Negative Index");
			}
			// Negative indexes are rejected above; the upper bound is left to getItemByIndex, and
			// no children are added here, unlike getParamByIndex for type 22 request parameters.
			return new LocalDbParameter(null,dbParameter.getDbParameters().getItemByIndex(index), objectManager);
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessDbParamSnFailed") + index, e,
					MCERROR.OBJ_NOT_AVAILABLE);
			return null;
		}
	}
	
	public static RtDbParam getDbParamByIndex(MuxCaseDbObject dbObject, LocalObjectManager objectManager,
			long index) {
		try {
			if (index < 0) {
				throw new IllegalArgumentException("Negative Index");
			}
			// Index lookup among the mux case's structure parameters.
			return new LocalDbParameter(null,dbObject.getStructureParams().getItemByIndex(index), objectManager);
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessDbParamSnFailed") + index, e,
					MCERROR.OBJ_NOT_AVAILABLE);
			return null;
		}
	}
	
	public static RtDbParam getDbParamByIndex(EnvDataDbObject dbObject, LocalObjectManager objectManager,
			long index) {
		try {
			if (index < 0) {
				throw new IllegalArgumentException("Negative Index");
			}
			// Index lookup in the environment data's parameters.
			return new LocalDbParameter(null,dbObject.getEnvData().getParameters().getItemByIndex(index), objectManager);
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessDbParamSnFailed") + index, e,
					MCERROR.OBJ_NOT_AVAILABLE);
			return null;
		}
	}
	
	public static RtDbParam getDbParamByIndex(McdTableRow row, LocalObjectManager objectManager,
			long index) {
		try {
			if (index < 0) {
				throw new IllegalArgumentException("Negative Index");
			}
			// Index lookup in the table row's parameters.
			return new LocalDbParameter(null,row.getParameters().getItemByIndex(index), objectManager);
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessDbParamSnFailed") + index, e,
					MCERROR.OBJ_NOT_AVAILABLE);
			return null;
		}
	}
	
	public static RtDbParam getDbParamByIndex(MCDDbResponse response, LocalObjectManager objectManager,
			long index) {
		try {
			if (index < 0) {
				throw new IllegalArgumentException("Negative Index");
			}
			// Index lookup in the db response's parameters.
			return new LocalDbParameter(null,response.getDbResponseParameters().getItemByIndex(index), objectManager);
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessDbParamSnFailed") + index, e,
					MCERROR.OBJ_NOT_AVAILABLE);
			return null;
		}
	}
	
	public static RtDbParam getDbParamByIndex(MCDDbRequest request, LocalObjectManager objectManager,
			long index) {
		try {
			if (index < 0) {
				throw new IllegalArgumentException("Negative Index");
			}
			// Index lookup in the db request's parameters.
			return new LocalDbParameter(null,request.getDbRequestParameters().getItemByIndex(index), objectManager);
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessDbParamSnFailed") + index, e,
					MCERROR.OBJ_NOT_AVAILABLE);
			return null;
		}
	}
	
	//*****************************************To List Method*******************************************//
	
	
	public static Collection<RtDbParam> toDbParamList(LocalObjectManager objectManager, MCDDbParameters params)  {
		// No try here: a failing getCount or getItemByIndex propagates to the caller, which is why
		// the listDbParams and listNestedDbParams wrappers catch around this call.
		long size = params.getCount();
		Collection<RtDbParam> list = new ArrayList<RtDbParam>((int) size);
		for (long i = 0; i < size; i++) {
			MCDDbParameter rtDbRequestParameter = params.getItemByIndex(i);
			// Entries keep index order and wrap only the database side, with a null first
			// argument.
			list.add(new LocalDbParameter(null,rtDbRequestParameter, objectManager));
		}
		return list;
	}
	
	//********************************* Searching Method *****************************************************//
	
	public static RtDbParam findDbParamBySemantic(MCDDbParameters parameters, LocalObjectManager objectManager,
			String shortName) {
		try {
			// The overloads that delegate here have already checked the name; this check matters
			// for direct callers of this public method.
			if ((shortName == null) || shortName.isEmpty()) {
				throw new IllegalArgumentException(I18NRTManager.getString("EmptyShortname"));
			}
			
			
			long count = parameters.getCount();
			for (long i = 0; i < count; i++) {
				// As in the other scans, a failed item fetch aborts to the outer catch, while a
				// failed semantic read only skips that item.
				MCDDbParameter rtDbParameter = parameters.getItemByIndex(i);
				try {
					if (shortName.equals(rtDbParameter.getSemantic())) {
						return new LocalDbParameter(null,rtDbParameter,objectManager);
					}
				} catch (Exception ex) {}
			}
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessDbParamSnFailed") + shortName, e,
					MCERROR.OBJ_NOT_AVAILABLE);
		}
		// Null means no parameter had that semantic, or logAndThrow returned normally after an
		// error.
		return null;
	}

	public static DbParameter wrapParam(MCDDbParameter dbParameter, MCDParameter pduParameter,
			LocalObjectManager objectManager) {
		// addEndOfPduElement runs outside the try, so its exceptions are not caught here. The
		// catch only handles an MCDException from getDbObject or the LocalParameter constructor;
		// other runtime exceptions pass through.
		MCDParameter parameter = ParameterUtils.addEndOfPduElement(dbParameter, pduParameter);
		try {
			return new LocalParameter(parameter, parameter.getDbObject(), objectManager);
		} catch (MCDException e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessDbParamFailed") , e,
					MCERROR.OBJ_NOT_AVAILABLE);
			return null;
		}
	}

	 /**
	  * Performs the same steps as wrapParam: adds the end-of-PDU element through ParameterUtils,
	  * then wraps the returned runtime parameter with its database definition.
	  */
	 public static DbParameter wrapParam2(MCDDbParameter dbParameter, MCDParameter pduParameter,
			LocalObjectManager objectManager) {
		MCDParameter parameter = ParameterUtils.addEndOfPduElement(dbParameter, pduParameter);
		try {
			return new LocalParameter(parameter, parameter.getDbObject(), objectManager);
		} catch (MCDException e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessDbParamFailed") , e,
					MCERROR.OBJ_NOT_AVAILABLE);
			return null;
		}
	}

}
