/*
 * Turns parameter descriptors into encoded request bytes. parseParams keeps only descriptors
 * shaped as a value followed by a structure. convertObject encodes each structure by dispatching
 * on the descriptor type, and it recurses through convertObjectArray for structures and
 * multiplexers. Leaf types shift their value by the bit position and write it with appendBits,
 * while strings are fitted and zero-padded.
 */
package com.example

import kotlin.math.roundToInt

class OdxConverter {

    fun parseParams(odxObject: ParamListDescriptor): List<OdxParam> {
        return odxObject.params.mapNotNull {
            parseParam(it)
        }
    }

    /**
     * Returns null in three cases: descriptors is null, the first two entries are not a
     * ValueFieldDescriptor followed by a PlaceholderBase, or the value has no spec.
     */
    fun parseParam(odxObject: ParamDescriptor): OdxParam? {
        val fields = odxObject.descriptors
        return if (fields != null) {
            val odxObject0 = fields.getOrNull(0)
            val odxObject1 = fields.getOrNull(1)

            if (odxObject0 is ValueFieldDescriptor && odxObject1 is PlaceholderBase) {
                return odxObject0.spec?.let {
                    OdxParam(
                        it.id,
                        it.value,
                        EcuAddressResolver.instance.resolveAddress(odxObject.name),
                        convertStructure(odxObject1).snapshot().toByteArray()
                    )
                }
            } else {
                println("TODO: ${odxObject0?.javaClass?.simpleName}, ${odxObject1?.javaClass?.simpleName}")
                null
            }
        } else {
            null
        }
    }


    fun convertObject(odxObject: ByteFieldDescriptor<*>): RequestBodyBuffer {
        return when (odxObject) {
            is IntegerValueParser -> convertConst(odxObject)
            is ResolutionCalculator -> convertLengthObject(odxObject)
            is EmptyDeviceUseCase -> convertMultiplexer(odxObject)
            is PlaceholderBase -> convertStructure(odxObject)
            is StringFieldDescriptor -> convertString(odxObject)
            is ValueFieldDescriptor -> convertValue(odxObject)
            else -> {
                throw UnsupportedException()
            }
        }
    }

    fun convertMultiplexer(odxObject: EmptyDeviceUseCase): RequestBodyBuffer {
        return convertObjectArray(odxObject.fields)
    }

    fun convertStructure(odxObject: PlaceholderBase): RequestBodyBuffer {
        return convertObjectArray(odxObject.fields)
    }

    /**
     * The output for each group is an int holding the group's byte position, then each field's
     * encoded bytes followed by an int of byteLength / 8. Example: fields A and B at position 0
     * and C at position 2 give int 0, A, A's length, B, B's length, int 2, C, C's length. groupBy
     * keeps first-seen order, so groups follow the array.
     */
    fun convertObjectArray(odxObjectArray: Array<ByteFieldDescriptor<*>>): RequestBodyBuffer {
        // fields sharing a byte position are grouped under the index of the first such field
        return odxObjectArray.groupBy {
            if (it.bytePosition >= 0) {
                odxObjectArray.indexOfFirst { elem ->
                    elem.bytePosition == it.bytePosition
                }
            } else {
                // Each field with a negative position forms its own group and keeps that negative
                // position as its written prefix.
                odxObjectArray.indexOf(it)
            }
        }.map { entry ->
            val pos = entry.value.first().bytePosition

            pos to RequestBodyBuffer()
                .also { buffer ->

                    entry.value.forEach {
                        buffer.append(convertObject(it))
                        // This is integer division, so 16 gives 2 and 12 gives 1.
                        buffer.appendInt(it.byteLength / 8)
                    }
                }

        }.asSequence().fold(RequestBodyBuffer()) { acc, (key, value) ->
            acc.also {
                it.appendInt(key)
                it.writeAll(value)
            }
        }
    }

    fun convertString(odxObject: StringFieldDescriptor): RequestBodyBuffer {
        return RequestBodyBuffer().also {
            val value = odxObject.value

            checkNotNull(value) { "Serialized object value must not be null!" }

            odxObject.lengthSpec?.let { lengthSpec ->
                val rawValue = value.fitString(lengthSpec.length.toInt())
                it.writeUtf8(rawValue)

                // Example: a length of 8 with a fitted value of 3 characters gives 5 zero bytes;
                // with no lengthSpec the buffer stays empty.
                val paddingLength = (lengthSpec.length - rawValue.length).toInt()

                if (paddingLength > 0) {
                    ByteArray(paddingLength).let(it::write)
                }
            }
        }
    }

    /**
     * A missing spec throws IllegalStateException carrying the descriptor's message; value 3 with
     * bitPosition 4 becomes 48.
     */
    fun convertValue(odxObject: ValueFieldDescriptor): RequestBodyBuffer {
        return checkNotNull(odxObject.spec) {
            odxObject.message
        }.let { valueSpec ->
            (valueSpec.value shl odxObject.bitPosition).let { finalValue ->
                RequestBodyBuffer().also { requestBodyBuffer ->
                    requestBodyBuffer.appendBits(finalValue, odxObject.byteLength)
                }
            }
        }
    }

    fun convertLengthObject(odxObject: ResolutionCalculator): RequestBodyBuffer {
        // roundToInt rounds halves up, so parsedValue 2.5 with stepSize 3 gives 7.5 and then 8.
        return (odxObject.parsedValue * odxObject.stepSize).roundToInt().let { finalValue ->
            RequestBodyBuffer().also { requestBodyBuffer ->
                requestBodyBuffer.appendBits(finalValue, odxObject.byteLength)
            }
        }
    }

    fun convertConst(odxObject: IntegerValueParser): RequestBodyBuffer {

        return (odxObject.parseIntValue() shl odxObject.bitPosition).let { finalValue ->
            RequestBodyBuffer().also { requestBodyBuffer ->
                requestBodyBuffer.appendBits(finalValue, odxObject.byteLength)
            }
        }
    }
}
