/*
 * Byte field descriptor made of nested descriptors, printed as their comma-joined text.
 */
package com.example

open class StructuredFieldsValue : ByteFieldDescriptor<String>() {

	@FieldName("structure")
	lateinit var fields: Array<ByteFieldDescriptor<*>>
		private set

	/**
	 * Reading fields before it is set throws UninitializedPropertyAccessException.
	 */
	override fun toString() = fields.joinToString(", ")
}
