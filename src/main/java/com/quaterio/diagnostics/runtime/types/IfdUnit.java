package com.quaterio.diagnostics.runtime.types;

/**
 * Application data type for a physical unit in the OTX runtime environment.
 */
public interface IfdUnit extends OtxValue2 {
}
