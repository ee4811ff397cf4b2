/*
 * Four plain constants in declaration order, with UNDEFINED first at ordinal 0.
 */
package com.quaterio.container.mdf.extension;

public enum LayerType {
  UNDEFINED,
  PHYSICAL,
  TRANSPORT,
  APPLICATION;
}
