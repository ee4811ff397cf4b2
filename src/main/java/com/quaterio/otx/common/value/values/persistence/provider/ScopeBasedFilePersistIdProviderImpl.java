/*
 * Builds an id that places a variable in its scope: the resolved package name, then the document,
 * the optional procedure, the type text and the variable name, in that order.
 */
package com.quaterio.otx.common.value.values.persistence.provider;

import com.quaterio.otx.common.value.values.persistence.dto.PersistableEntityDTO;
import com.quaterio.otx.common.value.values.persistence.exceptions.PersistenceFailureExecption;
import com.quaterio.otx.common.value.values.persistence.helper.IPkgNameResolutionStrategy;
import com.quaterio.otx.common.value.values.persistence.helper.SimplePkgNameResolutionStratgey;

import lombok.SneakyThrows;

public class ScopeBasedFilePersistIdProviderImpl implements IPersistanceIdentifierProvider{

	/**
	 * The no-argument constructor keeps this default; the other constructor replaces it.
	 */
	private IPkgNameResolutionStrategy pkgNameResolutionStrategy = new SimplePkgNameResolutionStratgey();
	
	@Override
	@SneakyThrows
	@SuppressWarnings("PMD.AvoidStringBufferField")
	public String getId(PersistableEntityDTO dto) {
		
		StringBuilder sb = new StringBuilder("");
		
		if(dto.getPackageName()==null || "".equals(dto.getPackageName()))
			throw new PersistenceFailureExecption("Variable Package Name can not be empty or null");
		else
			sb.append(pkgNameResolutionStrategy.resolve(dto.getPackageName()));
	
		if(dto.getDocName()==null || "".equals(dto.getDocName()))
			throw new PersistenceFailureExecption("Variable Document Name can not be empty or null");
		else
		 sb.append(dto.getDocName()).append(".");
		
		// The procedure name is optional
		if(dto.getProcName()!=null && !"".equals(dto.getProcName()))
			sb.append(dto.getProcName()).append(".");
		
		if(dto.getType()==null || dto.getType().toString()==null || "".equals(dto.getType().toString()))
			throw new PersistenceFailureExecption("Variable Type can not be empty or null");
		else
			sb.append(dto.getType().toString()).append(".");
		
		if(dto.getName()==null || "".equals(dto.getName()))
			throw new PersistenceFailureExecption("Variable Name can not be empty or null");
		else
			sb.append(dto.getName()).append(".");
		
		// The last trailing dot is cut off. With resolved package R, document D, procedure P, type
		// text T and name v the id is RD.P.T.v, and without a procedure it is RD.T.v. Missing
		// required parts throw PersistenceFailureExecption via SneakyThrows.
		return sb.substring(0,sb.length()-1);
	}

	public ScopeBasedFilePersistIdProviderImpl(IPkgNameResolutionStrategy pkgNameResolutionStrategy){
		this.pkgNameResolutionStrategy = pkgNameResolutionStrategy;
	}
	
	public ScopeBasedFilePersistIdProviderImpl(){
		
	}
}
