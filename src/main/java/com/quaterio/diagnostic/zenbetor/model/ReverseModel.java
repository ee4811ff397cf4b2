package com.quaterio.diagnostic.zenbetor.model;

import java.util.Map;

/**
 * One node of a service result while it is flattened into records: its record index, the index
 * of its parent record (-1 for the root), its depth and its values.
 */
public class ReverseModel {

	private final int index;
	private final int parentIndex;
	private final int depth;
	private final Map<String, Object> json;

	public ReverseModel(int index, int parentIndex, int depth, Map<String, Object> json) {
		this.index = index;
		this.parentIndex = parentIndex;
		this.depth = depth;
		this.json = json;
	}

	public int getIndex() {
		return index;
	}

	public int getParentIndex() {
		return parentIndex;
	}

	public int getDepth() {
		return depth;
	}

	public Map<String, Object> getJson() {
		return json;
	}
}
