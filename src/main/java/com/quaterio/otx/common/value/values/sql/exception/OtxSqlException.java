/*
 * Carries a SQL error as an OtxException value; the one-argument constructor tags the message with
 * SqlTypes.SqlException, and the two-argument form takes another data type.
 */
package com.quaterio.otx.common.value.values.sql.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.database.SqlTypes;
import com.quaterio.otx.common.value.values.core.exception.OtxException;

public class OtxSqlException extends OtxException {

	private static final long serialVersionUID = 1L;

	public OtxSqlException(String value) {
		this(SqlTypes.SqlException, value);
	}

	public OtxSqlException(OtxDataType type, String value) {
		super(type, value);
	}

}
