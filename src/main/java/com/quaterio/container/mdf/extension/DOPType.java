/*
 * Twenty-nine plain constants starting with INVALID_TYPE at ordinal 0; the order is not sorted, so
 * inserting a constant mid-list shifts the ordinal of every constant after it.
 */
package com.quaterio.container.mdf.extension;

public enum DOPType {
  INVALID_TYPE,
  A_ASCIISTRING,
  A_BITFIELD,
  A_BYTEFIELD,
  A_FLOAT32,
  A_FLOAT64,
  A_INT16,
  A_INT32,
  A_INT64,
  A_INT8,
  A_UINT16,
  A_UINT32,
  A_UINT64,
  A_UINT8,
  A_UNICODE2STRING,
  FIELD,
  MULTIPLEXER,
  STRUCTURE,
  TEXTTABLE,
  A_BOOLEAN,
  DTC,
  ENVDATA,
  END_OF_PDU,
  TABLE,
  ENVDATADESC,
  KEY,
  LENGTHKEY,
  A_UTF8STRING,
  NO_TYPE;
}
