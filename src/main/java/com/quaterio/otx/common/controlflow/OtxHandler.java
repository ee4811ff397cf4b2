/*
 * Runs a try flow with catch and finally handling. An OtxException from tryFlow is matched against
 * each OtxCatch in list order: the first catch whose type's subtypes contain the exception's type
 * stores it and runs its flow, and an unmatched exception is rethrown. finallyFlow, when not null,
 * runs last in every case, including failed argument checks.
 */
package com.quaterio.otx.common.controlflow;

import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.common.variable.OtxVariable;

import java.util.List;

/**
 * OtxHandler - Helper operations for the control flow exception handling
 *
 */
public class OtxHandler {
	
	public static void handle(OtxFlow tryFlow, List<OtxCatch> catchFlowList, OtxFlow finallyFlow) {

		try {
			
			if (tryFlow == null) {
				
				throw new IllegalArgumentException("OtxHandler.handle: tryFlow = null");			
				
			}  
			
			if (catchFlowList == null) {
				
				throw new IllegalArgumentException("OtxHandler.handle: catches = null");
				
			}
			
			tryFlow.execute();
			
		} catch (IllegalArgumentException iae) {

			// Argument errors, whether from these checks or from tryFlow, are rethrown unchanged
			// and never reach the catch list.
			throw iae;
			
		} catch (OtxException ex) {
			
			boolean isHandled = false;
			
			for (OtxCatch catchFlow : catchFlowList)
			{
				
				// List order decides, so a catch for a broad type placed first hides later,
				// narrower ones.
				if(catchFlow.exceptionType.getAllSubTypes().contains(ex.getOtxDataType_2())) {
					
					OtxVariable otxExceptionVar = catchFlow.otxExceptionVar;
					if(otxExceptionVar != null) {
						otxExceptionVar.setValue(ex);	
					}	
					
					catchFlow.flow.execute();
					
					isHandled = true;
					
					break;
					
				}
				
			}
			
			if(!isHandled){
				
				throw ex;
				
			}

		} finally {
			
			if ((finallyFlow) != null) {
				
				finallyFlow.execute();
				
			}
			
		}
	}

}
