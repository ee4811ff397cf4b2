/*
 * Contract for producing the sequence descriptors of a namespace, with classes loaded through a
 * supplied class loader.
 */
package com.jalsazo.otx2java.executor.util;

import com.quaterio.otx.executor.api.data.OtxSequenceDescriptor;

import java.util.List;

public interface IOtxSeqDescProvider {

    List<OtxSequenceDescriptor> generateSequenceDescriptor(String namespace, ClassLoader loader);

}
