/*
 * Gives the type, semantic, service id, transmission mode and function classes of a diag com, its
 * request and result descriptions, and precondition or audience states. The two nested enums
 * classify how it is sent and what kind of primitive it is.
 */
package com.quaterio.rtmanager.shared.core.data.elements;

import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import java.util.Collection;
import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * Database description of a diagnostic communication primitive.
 */

@KeepClassMembers
public interface RtDbDiagCom extends DbObject, SdCarrier {

	String getSemantic();
	
	RtDiagComType getDiagComType();
	
	@Override
	String getSDValueBySementic(String semantic);
	
	@Override
	Collection<SdGroup> getDbSDGroups() throws MCDRMException;
	
	Collection<DbFunctionClass> getFunctClasses();

	RtTransmissionMode getTransmissionMode();

	String getServiceID();
	
	/**
	 * getDbRequest may throw MCDRMException, while getDbResult declares none.
	 */
	DbRequest getDbRequest() throws MCDRMException;
	
	ResultElement getDbResult();

	boolean isExecutable();
	
	List<String> getDbPreConditionStatesBySemantic(String semanticId) throws MCDRMException;
	
	List<String> getAudienceStates() throws MCDRMException;
	
	/**
	 * Transmission modes types
	 * Tranmission mode indicates how the service will be send.
	 * 
	 */
	@Keep
	@KeepClassMembers
	enum RtTransmissionMode {
		NO_TRANSMISSION,
		RECEIVE_ONLY,
		SEND_ONLY,
		SEND_AND_RECEIVE,
		SEND_OR_RECEIVE
	}

	/**
	 * Com types
	 * 
	 */
	@Keep
	@KeepClassMembers
	enum RtDiagComType {
		ControlPrimitive,
		Service,
		SingleEcuJob,
		MultipleEcuJob,
		FlashJob;

		/**
		 * True for SingleEcuJob, MultipleEcuJob and FlashJob; ControlPrimitive and Service give
		 * false.
		 */
		public boolean isJob() {
			return this == SingleEcuJob || this == MultipleEcuJob || this == FlashJob;
		}
	}
}
