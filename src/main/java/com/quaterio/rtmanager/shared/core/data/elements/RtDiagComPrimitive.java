package com.quaterio.rtmanager.shared.core.data.elements;

/**
 * The diag com primitive under the name its runtime class implements; the callers use
 * {@link DataElementSet}.
 */
public interface RtDiagComPrimitive extends DataElementSet {
}
