/*
 * Describes a binary record as a class whose properties delegate to Member objects, and converts
 * it to and from okio buffers. Each Member registers itself with its enclosing Struct when it is
 * constructed, so the order in which a subclass declares its delegated properties is the order of
 * fields on the wire. Each member's byte sizes are added to a running minimum and maximum.
 * Struct.readFrom and writeTo walk the member list in order, and each member consumes or produces
 * its own big-endian bytes. List and sealed-class wrappers take their element members back out of
 * the list and drive them themselves, and nested structs and list items fill their full maximum
 * slot, zero-padded on write and skipped over on read.
 */
package com.zenbetor.vicommunication.util

import okio.Buffer
import okio.BufferedSink
import okio.BufferedSource
import timber.log.Timber
import java.util.EnumSet
import kotlin.reflect.KProperty

/**
 * Sub class to be able to handle a buffer with a specific format.
 * The member variables are after initiation in the order they have been added.
 */
open class Struct() {
    /**
     * Members in registration order; read and write walk this list, so adding or removing an entry
     * changes the wire layout.
     */
    private val members = mutableListOf<Member<*>>()
    /**
     * Running sums of the members' min and max byte sizes, raised by each Member's construction
     * and lowered again by wrappers that take their inner members out.
     */
    private var minSize = 0
    private var maxSize = 0
    /**
     * Range of byte lengths a whole record may take; e.g. a Signed16 followed by UTF8String(8,
     * variableLength = true) gives 2..10.
     */
    fun getAcceptableSize(): IntRange {
        return minSize..maxSize
    }

    /**
     * Base of every field: it holds the current value and acts as a property delegate, so a
     * subclass property declared "by Signed16()" reads and writes value directly; min and max
     * sizes differ only for members whose encoded length can vary.
     */
    abstract inner class Member<V>(var value: V, val minByteSize: Int, val maxByteSize: Int = minByteSize) {
        init {
            // Registration happens in the constructor, so a Member built as the argument of
            // another member (list element, sealed-class selector) is registered first and has to
            // be removed by the wrapper.
            members.add(this)
            maxSize += maxByteSize
            minSize += minByteSize
        }

        operator fun getValue(thisRef: Any?, property: KProperty<*>): V = value

        operator fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
            this.value = value
        }

        /**
         * Implementations take their bytes from the front of the buffer; the callers that pad
         * slots work out what is left from the change in source.size.
         */
        abstract fun readFrom(source: Buffer)
        abstract fun writeTo(sink: BufferedSink)
    }

    inner class Reserved(size: Int) : Member<Unit>(Unit, size) {
        override fun readFrom(source: Buffer) {
            // Reserved bytes are dropped on read and written as zeros, so whatever the peer sends
            // there is not kept.
            source.skip(minByteSize.toLong())
        }

        override fun writeTo(sink: BufferedSink) {
            sink.write(ByteArray(minByteSize))
        }
    }

    /**
     * Embeds another Struct as a slot of its maximum size, so a nested struct with variable-length
     * members still takes a fixed width.
     */
    inner class Inner<S : Struct>(struct: S) : Member<S>(struct, struct.maxSize, struct.maxSize) {
        override fun readFrom(source: Buffer) {
            val s = source.size
            value.readFrom(source)
            // s minus the new size is what the nested struct consumed, so this skips the rest of
            // its slot; e.g. maxSize 10 with 6 bytes read gives 10 + (s - 6) - s = 4.
            source.skip(value.maxSize + source.size - s)
        }
        override fun writeTo(sink: BufferedSink) {
            // The nested struct is written to a scratch buffer first so its real length is known
            // and the slot can be zero-filled up to maxByteSize.
            val b = Buffer()
            value.writeTo(b)
            val pad = maxByteSize - b.size
            sink.writeAll(b)
            sink.write(ByteArray(pad.toInt()))
        }
    }

    /**
     * In variable-length mode the minimum size is 0, which widens the acceptable size range; in
     * fixed mode the slot always counts as bytes long.
     */
    inner class UTF8String(bytes: Int, private val variableLength: Boolean = false) : Member<String>("", if (variableLength) 0 else bytes, bytes) {
        override fun readFrom(source: Buffer) {
            // The text ends at the first zero byte inside the slot, or fills the whole slot if
            // there is none; e.g. a slot of 8 holding "abc" and zeros gives 3.
            val maxLen = source.indexOf(0, 0L, maxByteSize.toLong()).takeIf { it >= 0 } ?: maxByteSize.toLong()
            // Capped by what is left, so a record that ends inside the string still yields the
            // available text.
            val numByte = minOf(maxLen, source.size)
            value = source.readUtf8(numByte)
            // Fixed mode also consumes the terminator and padding, e.g. 8 - 3 = 5 bytes for "abc";
            // variable-length mode leaves everything after the text in the buffer.
            if (!variableLength) source.skip((maxByteSize - numByte).coerceAtMost(source.size))
        }

        override fun writeTo(sink: BufferedSink) {
            val b = Buffer()
            b.writeUtf8(value)
            // Over-long strings are cut to at most maxByteSize bytes on a character boundary, so a
            // string that fills the slot has no terminating zero.
            if (b.size > maxByteSize) {
                Timber.i("Truncating string")
                var cut = maxByteSize.toLong()
                // Steps back over UTF-8 continuation bytes (10xxxxxx) so the cut lands on the
                // first byte of a character; e.g. "abcé" is 61 62 63 C3 A9, with a slot of 4 b[4]
                // is A9, cut moves to 3 and "abc" is kept.
                while (cut > 0 && (b[cut].toInt() and 0xC0) == 0x80) cut--
                val data = b.readUtf8(cut)
                b.clear()
                b.writeUtf8(data)
            }
            // Zero-pads to the full slot in both modes, which also provides the terminator
            // whenever the text is shorter than the slot.
            b.write(ByteArray(maxByteSize - b.size.toInt()))
            sink.writeAll(b)
        }
    }

    inner class Bool : Member<Boolean>(false, 1) {
        override fun readFrom(source: Buffer) {
            val data = source.readByte().toInt()
            // Any non-zero byte reads as true; writing produces only 1 or 0.
            value = data != 0
        }

        override fun writeTo(sink: BufferedSink) {
            sink.writeByte(if (value) 1 else 0)
        }
    }

    inner class Signed8 : Member<Byte>(0.toByte(), 1) {
        override fun readFrom(source: Buffer) {
            value = source.readByte()
        }

        override fun writeTo(sink: BufferedSink) {
            sink.writeByte(value.toInt())
        }
    }

    inner class Signed8Divid10 : Member<Double>(0.0, 1) {
        override fun readFrom(source: Buffer) {
            val data = source.readByte()
            // The byte holds signed tenths, e.g. 0xF6 (-10) reads as -1.0.
            value = data / 10.0
        }

        override fun writeTo(sink: BufferedSink) {
            // The scaled value is truncated toward zero, not rounded, and writeByte keeps only the
            // low 8 bits.
            sink.writeByte((value * 10).toInt())
        }
    }

    inner class Unsigned8 : Member<Short>(0, 1) {
        override fun readFrom(source: Buffer) {
            val data = source.readByte()
            // Masking undoes sign extension, so byte 0xFF reads as 255 instead of -1.
            value = (0xFF and data.toInt()).toShort()
        }

        override fun writeTo(sink: BufferedSink) {
            // Only the low 8 bits are written, so 0..255 round-trips.
            sink.writeByte(value.toInt())
        }
    }

    inner class Signed16 : Member<Short>(0, 2) {
        override fun readFrom(source: Buffer) {
            // okio reads and writes multi-byte integers big-endian.
            value = source.readShort()
        }

        override fun writeTo(sink: BufferedSink) {
            sink.writeShort(value.toInt())
        }
    }

    inner class Signed16Divid10 : Member<Double>(0.0, 2) {
        override fun readFrom(source: Buffer) {
            val data = source.readShort()
            value = data / 10.0
        }

        override fun writeTo(sink: BufferedSink) {
            // Multiplying by a Short still yields a Double; the result is truncated rather than
            // rounded.
            sink.writeShort((value * 10.toShort()).toInt())
        }
    }
    inner class Signed16Divid100 : Member<Double>(0.0, 2) {
        override fun readFrom(source: Buffer) {
            val data = source.readShort()
            value = data / 100.0
        }

        override fun writeTo(sink: BufferedSink) {
            // Rounded, so 0.29, whose product with 100 is just under 29, is sent as 29 and not 28.
            sink.writeShort(Math.round(value * 100).toInt())
        }
    }

    inner class Unsigned16 : Member<Int>(0, 2) {
        override fun readFrom(source: Buffer) {
            val data = source.readShort()
            // The 0xFFFF mask gives 0..65535, e.g. bytes FF FE read as 65534.
            value = 0xFFFF and data.toInt()
        }

        override fun writeTo(sink: BufferedSink) {
            // writeShort keeps the low 16 bits, so 0..65535 round-trips.
            sink.writeShort(value)
        }
    }
    inner class Unsigned16Divid10 : Member<Double>(0.0, 2) {
        override fun readFrom(source: Buffer) {
            val data = source.readShort()
            value = (0xFFFF and data.toInt()) / 10.0
        }

        override fun writeTo(sink: BufferedSink) {
            // Truncated toward zero like the other tenths members, while the hundredths variant
            // below rounds.
            sink.writeShort((value * 10.toShort()).toInt())
        }
    }

    inner class Unsigned16Divid100 : Member<Double>(0.0, 2) {
        override fun readFrom(source: Buffer) {
            val data = source.readShort()
            value = (0xFFFF and data.toInt()) / 100.0
        }

        override fun writeTo(sink: BufferedSink) {
            sink.writeShort(Math.round(value * 100).toInt())
        }
    }

    inner class Unsigned32 : Member<Long>(0L, 4) {
        override fun readFrom(source: Buffer) {
            val data = source.readInt().toLong()
            // readInt is signed and toLong sign-extends it; the mask restores the unsigned value,
            // e.g. FF FF FF FF gives 4294967295 instead of -1.
            value = (0xFFFFFFFF and data)
        }

        override fun writeTo(sink: BufferedSink) {
            // toInt keeps the low 32 bits, so a value read here is written back with the same bit
            // pattern.
            sink.writeInt(value.toInt())
        }
    }

    inner class Signed32 : Member<Int>(0, 4) {
        override fun readFrom(source: Buffer) {
            value = source.readInt()
        }

        override fun writeTo(sink: BufferedSink) {
            sink.writeInt(value)
        }
    }

    inner class Unsigned32Divid10 : Member<Double>(0.0, 4) {
        override fun readFrom(source: Buffer) {
            val data = source.readInt().toLong()
            value = (0xFFFFFFFF and data) / 10.0
        }

        override fun writeTo(sink: BufferedSink) {
            sink.writeInt((value * 10).toInt())
        }
    }

    inner class Signed32Divid10 : Member<Double>(0.0, 4) {
        override fun readFrom(source: Buffer) {
            val data = source.readInt()
            value = data / 10.0
        }

        override fun writeTo(sink: BufferedSink) {
            sink.writeInt((value * 10).toInt())
        }
    }

    inner class Signed32Divid1000 : Member<Double>(0.0, 4) {
        override fun readFrom(source: Buffer) {
            val data = source.readInt()
            value = data / 1000.0
        }

        override fun writeTo(sink: BufferedSink) {
            // Rounded to the nearest thousandth instead of truncated.
            sink.writeInt(Math.round(value * 1000.0).toInt())
        }
    }

    inner class Float32 : Member<Float>(0f, 4) {
        override fun readFrom(source: Buffer) {
            // The 4 bytes are the big-endian IEEE 754 bit pattern of the float.
            value = Float.fromBits(source.readInt())
        }
        override fun writeTo(sink: BufferedSink) {
            sink.writeInt(value.toBits())
        }
    }

    inner class Signed64 : Member<Long>(0L, 8) {
        override fun readFrom(source: Buffer) {
            value = source.readLong() // it uses network byte order (BE)
        }
        override fun writeTo(sink: BufferedSink) {
            sink.writeLong(value)
        }
    }

    /**
     * Takes the table from the enum's declared order, so the wire byte is the constant's ordinal.
     */
    inline fun <reified E : Enum<E>> Enum8(): Enum8<E> = Enum8(enumValues())
    /**
     * The initial value is the first constant, so an enum without constants cannot be used.
     */
    inner class Enum8<T : Enum<T>>(val values: Array<T>) : Member<T>(values[0], 1) {
        override fun readFrom(source: Buffer) {
            val data = source.readByte()
            val index = 0xFF and data.toInt()
            // Bytes are read unsigned; an index at or beyond the number of constants throws
            // instead of falling back to a default.
            if (index >= values.size) throw IllegalArgumentException("enum: at index $index for ${values[0].javaClass}")
            value = values[index]
        }

        override fun writeTo(sink: BufferedSink) {
            val data = value.ordinal
            // Guards against a values array that is not in ordinal order, since the ordinal is
            // what goes on the wire.
            if (values[data] != value) throw IllegalArgumentException("enum: $value, ordinal value does not reflect enum values position")
            sink.writeByte(data)
        }
    }

    /**
     * Unlike Enum8, the wire byte is the constant's mapped value, and unknown bytes become
     * defaultValue.
     */
    inline fun <reified E> Enum8WithMapper(defaultValue: E): Enum8WithMapper<E> where  E : Enum<E>, E : EnumMapper<E> = Enum8WithMapper(enumValues(), defaultValue)
    interface EnumMapper<T> {
        val value: Int
    }
    inner class Enum8WithMapper<T>(val values: Array<T>, private val defaultValue: T) : Member<T>(defaultValue, 1)
            where T : Enum<T>, T : EnumMapper<T> {

        /**
         * If several constants share a value the first wins; no match gives defaultValue.
         */
        private fun getByValue(value: Int) : T = values.firstOrNull { it.value == value } ?: defaultValue

        override fun readFrom(source: Buffer) {
            val data = source.readByte()
            value = getByValue(0xFF and data.toInt())
        }

        override fun writeTo(sink: BufferedSink) {
            // Only the low 8 bits of the mapped value are written.
            sink.writeByte(value.value)
        }
    }

    inline fun <reified T: Enum<T>> BitEnumSet8() = BitEnumSet<T>(8)
    inline fun <reified T: Enum<T>> BitEnumSet16() = BitEnumSet<T>(16)
    inline fun <reified T: Enum<T>> BitEnumSet(bits: Int) :  BitEnumSet<T> = BitEnumSet(enumValues(), T::class.java, bits)
    /**
     * The slot is bitMapSize rounded up to whole bytes, since infix shr binds looser than +: 16
     * gives 2, 10 gives 2, 8 gives 1.
     */
    inner class BitEnumSet<T: Enum<T>>(val values: Array<T>, private val clazz: Class<T>, bitMapSize: Int) : Member<Set<T>>(EnumSet.noneOf(clazz), bitMapSize + 7 shr 3) {
        init {
            if (values.size > bitMapSize) throw IllegalArgumentException("Too many enums to fit")
        }

        override fun readFrom(source: Buffer) {
            val enumSet = EnumSet.noneOf(clazz)
            var mask = 0
            for ((index, value) in values.withIndex()) {
                // Constant i is bit i mod 8 of byte i / 8, least significant bit first; a new byte
                // is fetched at every eighth constant.
                if (index % 8 == 0) mask = source.readByte().toInt()
                val isSet = 1 == (mask and 0b1)
                mask = mask ushr 1
                if (isSet) enumSet.add(value)
            }
            // Only the bytes that hold constants are read, so the rest of the slot is skipped;
            // e.g. 3 constants in BitEnumSet16 read 1 byte and skip 1.
            source.skip((minByteSize - (values.size + 7 shr 3)).toLong())
            value = enumSet
        }

        override fun writeTo(sink: BufferedSink) {
            // Groups constants by ordinal / 8, one output byte per group; values come in ordinal
            // order, so the map keeps the groups in byte order.
            val map = mutableMapOf<Int, MutableList<T>>()
            for (v in values) {
                map.getOrPut(v.ordinal shr 3) { mutableListOf() } += v
            }
            for (m in map.values) {
                var mask = 0
                // E.g. with 10 constants and a set holding ordinals 0 and 9, the bytes written are
                // 0x01 and 0x02.
                for (v in m) if (value.contains(v)) mask = mask or (1 shl (v.ordinal and 0b111))
                sink.writeByte(mask)
            }
            // Zero bytes fill the slot beyond the bytes that hold constants.
            sink.write(ByteArray(minByteSize - map.size))
        }
    }

    /**
     * Each sealed subclass carries its payload in property, which is what the matching selector
     * writes.
     */
    interface SealedClassPropertyContainer {
        val property: Any
    }
    inline fun <reified S : SealedClassPropertyContainer> SealedClass8(vararg propertySelectors: Member<*>) : SealedClass8<S> {
        // Subclass i is paired with propertySelectors[i] and i is the tag byte, so selectors must
        // be passed in the order of sealedSubclasses.
        val classes: Array<Class<*>> = S::class.sealedSubclasses.map { it.java }.toTypedArray()
        return SealedClass8(classes, *propertySelectors)
    }
    /**
     * A tagged union: one tag byte, then the payload of that tag's selector. Each subclass is
     * built with its first constructor, taking the selector's value as its only argument; the
     * initial value uses the first class and the first selector, and the declared size is one byte
     * plus the largest selector.
     */
    inner class SealedClass8<T: SealedClassPropertyContainer>(private val classes: Array<Class<*>>, private vararg val propertySelectors: Member<*>) :
            Member<T>(classes[0].constructors[0].newInstance(propertySelectors[0].value) as T, 1 + (propertySelectors.maxOfOrNull { it.maxByteSize } ?: 0)) {
        init {
            // The property selectors registered themselves with this struct, but they are read and written through this member,
            // so they are taken out of the members again and not counted in the acceptable data size.
            members.removeAll(propertySelectors)
            maxSize -= propertySelectors.sumOf { it.maxByteSize }
            minSize -= propertySelectors.sumOf { it.minByteSize }
        }

        override fun readFrom(source: Buffer) {
            val data = source.readByte()
            val index = 0xFF and data.toInt()
            // A tag at or beyond the number of subclasses throws.
            if (index >= classes.size) throw IllegalArgumentException("enum: at $index")
            with(propertySelectors[index]) {
                // Only the chosen selector's bytes are consumed; nothing is skipped to reach the
                // size of the largest selector.
                readFrom(source)
                this@SealedClass8.value = classes[index].constructors[0].newInstance(value) as T
            }
        }

        override fun writeTo(sink: BufferedSink) {
            // The tag is the position of the exact runtime class in classes.
            val index = classes.indexOf(value::class.java)
            sink.writeByte(index)
            // The selector is reused as a codec: its value is overwritten with the union's
            // property before it writes, so it keeps the last written payload.
            with (propertySelectors[index] as Member<Any>) {
                value = this@SealedClass8.value.property
                writeTo(sink)
            }
        }
    }

    /**
     * With a length prefix the list may be empty, so the minimum is just the prefix; without one
     * the count is always maxNumberOfItems. E.g. MemberList8(4, Signed16()) gives 1..9 bytes.
     */
    inner class MemberList<T>(private val sizeOfLengthInBytes: Int, private val maxNumberOfItems: Int, private val member: Member<T>) :
        Member<List<T>>(listOf(), (if (sizeOfLengthInBytes == 0) member.maxByteSize * maxNumberOfItems else 0) + sizeOfLengthInBytes, member.maxByteSize * maxNumberOfItems + sizeOfLengthInBytes) {
        init { // Essentially we are wrapping the member, so we should remove it from members and deduct the min/max sizes.
            members.remove(member)
            maxSize -= member.maxByteSize
            minSize -= member.minByteSize
        }

        override fun readFrom(source: Buffer) {
            val numberOfItems = when (sizeOfLengthInBytes) {
                0 -> maxNumberOfItems
                // The one-byte count is unsigned; counts above maxNumberOfItems are capped and the
                // extra items are not read.
                1 -> minOf(source.readByte().toInt() and 0xFF, maxNumberOfItems)
                // The two-byte count is read as a signed short before capping.
                2 -> minOf(source.readShort().toInt(), maxNumberOfItems)
                else -> throw IllegalArgumentException()
            }
            // Every item is decoded into the same wrapped member and its value copied out, so
            // after a read the member holds the last item.
            value = MutableList(numberOfItems) {
                val s = source.size
                member.readFrom(source)
                // Skips the rest of this item's slot, computed as in Inner.
                source.skip(member.maxByteSize + source.size - s)
                member.value
            }
            // Skip the slots of the items that were not read, but no more than what is left.
            source.skip(((maxNumberOfItems - numberOfItems).toLong() * member.maxByteSize).coerceAtMost(source.size))
        }

        override fun writeTo(sink: BufferedSink) {
            // Items beyond maxNumberOfItems are dropped; the prefix reports the count actually
            // written.
            val numberOfItems = minOf(value.size, maxNumberOfItems)
            when (sizeOfLengthInBytes) {
                0 -> Unit
                1 -> sink.writeByte(numberOfItems)
                2 -> sink.writeShort(numberOfItems)
                else -> throw IllegalArgumentException()
            }
            val b = Buffer()
            value.take(numberOfItems).forEach {
                // The wrapped member serves as a codec, so each item in turn overwrites its value.
                member.value = it
                member.writeTo(b)
                // writeAll empties b each time, so b holds one item and pad is what that item
                // leaves of its slot.
                val pad = member.maxByteSize - b.size
                sink.writeAll(b)
                sink.write(ByteArray(pad.toInt()))
            }
            // Unused slots are zero-filled, so the list always occupies its maximum size on the
            // wire.
            sink.write(ByteArray((maxNumberOfItems - numberOfItems) * member.maxByteSize))
        }
    }

    fun <T> MemberList8(maxNumberOfItems: Int, member: Member<T>) = MemberList<T>(1, maxNumberOfItems, member)
    fun <T> MemberList16(maxNumberOfItems: Int, member: Member<T>) = MemberList<T>(2, maxNumberOfItems, member)
    fun <T> MemberList0(maxNumberOfItems: Int, member: Member<T>) = MemberList<T>(0, maxNumberOfItems, member)

    /**
     * The instance built here fixes the per-item size and becomes the first item of every read.
     */
    fun <T : Struct> StructList8(maxNumberOfItems: Int, structConstructor: () -> T) = StructList(1, maxNumberOfItems, structConstructor, structConstructor())
    fun <T : Struct> StructList16(maxNumberOfItems: Int, structConstructor: () -> T) = StructList(2, maxNumberOfItems, structConstructor, structConstructor())
    fun <T : Struct> StructList0(maxNumberOfItems: Int, structConstructor: () -> T) = StructList(0, maxNumberOfItems, structConstructor, structConstructor())

    /**
     * The item structs are separate Struct instances, not Members of this one, so unlike
     * MemberList nothing has to be removed from members.
     */
    inner class StructList<T : Struct>(private val sizeOfLengthInBytes: Int,
                                       private val maxNumberOfItems: Int,
                                       private val structConstructor: () -> T,
                                       private val structInstance: T) :
        Member<List<T>>(listOf(), (if (sizeOfLengthInBytes == 0) structInstance.maxSize * maxNumberOfItems else 0) + sizeOfLengthInBytes,
            structInstance.maxSize * maxNumberOfItems + sizeOfLengthInBytes) {
        override fun readFrom(source: Buffer) {
            val numberOfItems = when (sizeOfLengthInBytes) {
                0 -> maxNumberOfItems
                1 -> minOf(source.readByte().toInt() and 0xFF, maxNumberOfItems)
                2 -> minOf(source.readShort().toInt(), maxNumberOfItems)
                else -> throw IllegalArgumentException()
            }
            value = MutableList(numberOfItems) { i ->
                val s = source.size
                // Item 0 reuses structInstance, so a list from an earlier read shares its first
                // element with the next one; later items are fresh instances.
                val item = if (i == 0) structInstance else structConstructor()
                item.readFrom(source)
                // Skips what the item left of its maxSize slot.
                source.skip(item.maxSize + source.size - s)
                item
            }
            // Skip the slots of the items that were not read, but no more than what is left.
            val remainingByteLength = ((maxNumberOfItems - numberOfItems).toLong() * structInstance.maxSize).coerceAtMost(source.size)
            source.skip(remainingByteLength)
        }

        override fun writeTo(sink: BufferedSink) {
            val numberOfItems = minOf(value.size, maxNumberOfItems)
            when (sizeOfLengthInBytes) {
                0 -> Unit
                1 -> sink.writeByte(numberOfItems)
                2 -> sink.writeShort(numberOfItems)
                else -> throw IllegalArgumentException()
            }
            val b = Buffer()
            value.take(numberOfItems).forEach {
                it.writeTo(b)
                val pad = it.maxSize - b.size
                sink.writeAll(b)
                sink.write(ByteArray(pad.toInt()))
            }
            // Each unused slot is structInstance.maxSize zero bytes.
            sink.write(ByteArray((maxNumberOfItems - numberOfItems) * structInstance.maxSize))
        }
    }

    /**
     * Members read straight from source.buffer, so only bytes already held in that buffer are
     * seen; the whole record must be buffered beforehand, or the member reads throw when they run
     * short.
     */
    fun readFrom(source: BufferedSource) {
        members.forEach {
            it.readFrom(source.buffer)
        }
    }

    /**
     * Writes every member in registration order; the sink is not flushed here.
     */
    fun writeTo(sink: BufferedSink) {
        members.forEach {
            it.writeTo(sink)
        }
    }
}
