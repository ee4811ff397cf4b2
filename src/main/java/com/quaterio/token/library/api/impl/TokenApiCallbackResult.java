package com.quaterio.token.library.api.impl;

import java.util.Map;

import com.quaterio.license.library.api.ICallbackData;

/**
 * Data handed to a token callback routine, for example when a token renewal fails.
 */
public class TokenApiCallbackResult implements ICallbackData {

	private final Map<?, ?> dataMap;

	public TokenApiCallbackResult(Map<?, ?> dataMap) {
		this.dataMap = dataMap;
	}

	@Override
	public Map<?, ?> getDataMap() {
		return dataMap;
	}
}
