/*
 * Declares reading, writing, value-setting and flag operations on device parameters, and offers a
 * shared DEFAULT instance.
 */
package com.example

interface DeviceParameterWriter {

    fun readValues(parameterDescriptor: Int, parameterDescriptors: List<ParameterItem>): Boolean

    fun writeValues(parameterDescriptor: Int, content: List<ParameterItem>, testMode: Boolean): Boolean

    fun setValue(typeParameterWriter: Int, value: DeviceParameter)

    fun writeFlag(firstElementDescriptor: Int, secondElementDescriptor: BufferedSource, byteSelector: Int, shouldSetBits: Boolean): Boolean

    companion object {
        /**
         * Built once, when the companion object is first used; every caller of DEFAULT gets this
         * same instance.
         */
        val DEFAULT: DeviceParameterWriter = DeviceParameterWriterImpl()
    }

}
