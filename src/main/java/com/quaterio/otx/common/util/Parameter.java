/*
 * Holds OTX variables keyed by OtxString names in a mutable HashMap; getMap returns that same map,
 * so changes made through it show up in get.
 */
package com.quaterio.otx.common.util;

import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.variable.OtxVariable;

import java.util.HashMap;
import java.util.Map;

public class Parameter {
	private Map<OtxString, OtxVariable> map = new HashMap<>();

	public OtxVariable get(OtxString key) {
		return map.get(key);
	}

	public Map<OtxString, OtxVariable> getMap() {
		return map;
	}

	public void put(OtxString key, OtxVariable value) {
		map.put(key, value);
	}
}
