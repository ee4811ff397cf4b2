package com.quaterio.diagnostics.runtime.types;

/**
 * Application data type for a parameter of a diagnostic request or response in the OTX runtime environment.
 */
public interface IfdParameter extends OtxValue2 {
}
