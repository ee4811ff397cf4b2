/*
 * Bundles the inputs for loading a compressed jar: the jar descriptors, the parent class loader
 * and a free-form parameter map. PtxJarResourceManagerImpl.loadCompressedJar reads the loader and
 * the descriptor list.
 */
package com.quaterio.otx.util.ptx.param;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PTXResourceInParam {

	private List <PtxURLParam> urlParamList = new ArrayList<PtxURLParam>();
	
	private Map <String,Object> inParamMap = new HashMap<String,Object>();
	
	private ClassLoader loader;
	
	/**
	 * The loader stays null, so loadCompressedJar rejects an object built this way; the map keeps
	 * its empty default.
	 */
	public PTXResourceInParam(List <PtxURLParam> urlParamList) {
		this.urlParamList = urlParamList;
	}
	
	/**
	 * The given map replaces the empty default, so passing null makes getInParamMap return null.
	 */
	public PTXResourceInParam(List <PtxURLParam> urlParamList,ClassLoader loader,Map<String,Object> inParamMap) {
		this.urlParamList = urlParamList;
		this.inParamMap = inParamMap;
		this.loader=loader;
	}

	public Map<String, Object> getInParamMap() {
		return inParamMap;
	}

	
	public ClassLoader getLoader() {
		return loader;
	}

	public List<PtxURLParam> getUrlParamList() {
		return urlParamList;
	}

	@Override
	public String toString() {
		return "PTXResourceInParam [urlParamList=" + urlParamList
				+ ", inParamMap=" + inParamMap + ", loader=" + loader + "]";
	}
}
