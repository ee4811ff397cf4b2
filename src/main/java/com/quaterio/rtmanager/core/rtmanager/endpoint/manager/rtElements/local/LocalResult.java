/*
 * Wraps a runtime MCD result together with the database description of its primitive, as a
 * DiagResult. getParams first validates the result, turning a recorded error into MCDRMException,
 * and then wraps each response as a LocalLocation. A result of type 1793 gives no responses.
 * Status queries are delegated to ResultChecker. The name given at construction is returned
 * unchanged by getResultName.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local;

import asam.d.MCDDbResponse;
import asam.d.MCDException;
import asam.d.MCDResponse;
import asam.d.MCDResponses;
import asam.d.MCDResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.core.rtmanager.endpoint.i18n.I18NRTManager;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.DiagPrimitiveDbObject;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.DefaultDbResponse;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.ResultChecker;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.DiagnosticUtils;
import com.quaterio.rtmanager.shared.core.data.elements.DiagResult;
import com.quaterio.rtmanager.shared.core.data.elements.ParamNode;
import com.quaterio.rtmanager.shared.core.data.elements.RtResultType;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;
import com.quaterio.rtmanager.shared.core.exceptions.MCERROR;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class LocalResult extends LocalDbResultResponses implements DiagResult {
	
	private static final Logger log3 =LoggerFactory.getLogger(LocalResult.class);

	@Override
	public void clear() {
		// ResultChecker.checkResult is called with a null first argument and the runtime result.
		ResultChecker.checkResult(null, (MCDResult) getObject());
	}

	@Override
	public Collection<ParamNode> getParams() {
		try {
			// Validation runs first, so a result that has an error lands in the outer catch and
			// goes to logAndThrow before any response is read.
			validate();
			MCDResult result = (MCDResult) getObject();
			try{
				// If reading the type throws, the exception is ignored and the responses are read
				// as for any other type.
				if (result.getType() == 1793)
					return Collections.emptyList();
			}catch(Exception e){}
			
			MCDResponses responses = result.getResponses();
			long count = responses.getCount();
			Collection<ParamNode> paramNodes = new ArrayList<ParamNode>((int)count);
			for(long i=0; i<count; i++){
				MCDResponse response = responses.getItemByIndex(i);
				MCDDbResponse dbResponse = null;
				// A response whose database object cannot be read still gets listed, paired with
				// an empty DefaultDbResponse, so one bad response does not drop the others.
				try{
					dbResponse = response.getDbObject();
				}catch(Exception e){
					dbResponse = new DefaultDbResponse();
				}
				// Every LocalLocation shares this result's object manager.
				LocalLocation localObject = new LocalLocation(response, dbResponse, getObjectManager());
				paramNodes.add(localObject);
			}
			return paramNodes;
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("FailedDbParamAccess"), e, MCERROR.OBJ_NOT_AVAILABLE);
			// null is returned only if logAndThrow comes back without throwing.
			return null;
		}
	}

	public LocalResult(MCDResult object,
			DiagPrimitiveDbObject db, String name, LocalObjectManager objectManager) {
		super(object, db, objectManager);
		// The check runs after super, so the base class already holds the runtime result when a
		// null one is rejected.
		if (object == null)
			throw new IllegalArgumentException();
		this.name = name;
	}
	private String name; 

	@Override
	public boolean isValid() {
		return ResultChecker.isSuccessType((MCDResult) getObject());
	}

	@Override
	public boolean isPositive() {
		// isPositive reports whether the result has the warning type, as decided by ResultChecker.
		return ResultChecker.hasWarningType((MCDResult) getObject());
	}

	@Override
	public RtResultType getResultType() {
		return ResultChecker.toResultType((MCDResult) getObject());
	}
	
	@Override
	public void validate() throws MCDRMException{
		MCDResult result = (MCDResult) getObject();
		try {
			// The error's toString() becomes the message; an MCDException from hasError or
			// getError is rethrown as MCDRMException carrying only its message.
			if (result.hasError()){
				String message =result.getError().toString();
				throw new MCDRMException(message);
			}
		} catch (MCDException e) {
			throw new MCDRMException(e.getMessage());
        }
	}


	@Override
	public Collection<ParamNode> getResponses() {
		// getResponses and getParams give the same list; each call builds new wrappers.
		return getParams();
	}

	@Override
	public String getResultName() {
		return name;
	}

	/**
	 * A result of type 1793 holds no responses (see getParams).
	 */
	@Override
	public boolean isUnknown() {
		// A failure while reading the type counts as not unknown, whereas getParams in that case
		// goes on to read the responses.
		try {
			return ((MCDResult) getObject()).getType() == 1793;
		} catch (Exception e) {
			return false;
		}
	}
}
