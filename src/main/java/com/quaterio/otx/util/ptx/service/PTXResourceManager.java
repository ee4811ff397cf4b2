/*
 * Loads a compressed jar into a class loader, exposes that loader, and releases it through
 * dispose.
 */
package com.quaterio.otx.util.ptx.service;

import com.quaterio.otx.util.ptx.param.PTXResourceInParam;
import com.quaterio.otx.util.ptx.param.PTXResourceOutParam;

import java.io.Serializable;

public interface PTXResourceManager extends Serializable {

	public ClassLoader getLoader();
	public void dispose();
	public PTXResourceOutParam loadCompressedJar(PTXResourceInParam ptxResourceInParam) throws Exception;
}
