package com.quaterio.diagnostics.runtime.types;

/**
 * Application data type for a physical quantity: a numeral with its unit in the OTX runtime environment.
 */
public interface IfdQuantity extends OtxValue2 {
}
