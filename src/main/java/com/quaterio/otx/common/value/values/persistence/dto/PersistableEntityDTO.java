package com.quaterio.otx.common.value.values.persistence.dto;

import com.quaterio.otx.common.datatype.OtxDataType;

/**
 * One persisted variable: its OTX type, its serialized value and the scope (package, document,
 * procedure, variable name) that the identifier providers turn into the storage id.
 */
public class PersistableEntityDTO<T extends OtxDataType> {

	private final T type;
	private String value;
	private final String packageName;
	private final String docName;
	private final String procName;
	private final String name;
	private String id;

	public PersistableEntityDTO(T type, String value, String packageName, String docName, String procName, String name) {
		this.type = type;
		this.value = value;
		this.packageName = packageName;
		this.docName = docName;
		this.procName = procName;
		this.name = name;
	}

	public T getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getDocName() {
		return docName;
	}

	public String getProcName() {
		return procName;
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
