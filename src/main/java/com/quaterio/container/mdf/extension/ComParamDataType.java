/*
 * Plain constants with UNDEFINED at ordinal 0; the PDU_PT values follow in declaration order.
 */
package com.quaterio.container.mdf.extension;

public enum ComParamDataType {
  UNDEFINED,
  PDU_PT_UNUM8,
  PDU_PT_SNUM8,
  PDU_PT_UNUM16,
  PDU_PT_SNUM16,
  PDU_PT_UNUM32,
  PDU_PT_SNUM32,
  PDU_PT_BYTEFIELD,
  PDU_PT_STRUCTFIELD,
  PDU_PT_LONGFIELD;
}
