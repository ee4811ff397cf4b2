/*
 * Plain constant set of eight values; UNDEFINED comes first with ordinal 0.
 */
package com.quaterio.container.mdf.extension;

public enum ComParamClassType {
  UNDEFINED,
  TIMING,
  INIT,
  COM,
  ERRHDL,
  BUSTYPE,
  UNIQUE_ID,
  TESTER_PRESENT;
}
