package com.quaterio.otx.common.datatype.descriptors;

/**
 * Class describing an {@link OtxDataType}. The following attributes are
 * added:
 * <ul>
 * 	<li>an untranslated (original) name</li>
 * 	<li>a nameSpace of the type</li>
 * 	<li>a translated name</li>
 * </ul>
 * 
 * The untranslated name does not need to be unique on its own. But the
 * combination of nameSpace and name attributes need to be unique. Otherwise
 * the {@link OtxDataType} will be <i>NOT</i> uniquely identifiable.
 * The type name can be retrieved using {@link #getName()} method of this
 * interface, while the type nameSpace can be retrieved using {@link #getNameSpace()}
 * 
 * Please note, that this class is <i>not</i> provided with the unique
 * identification or hash code. You need to use both mentioned attributes
 * to get it right.
 */
public interface OtxDataTypeDescriptor {

	/**
	 * Returns name of the type. The type name is the untranslated
	 * (original) name of the type. No extra information is added.
	 * The type name is <i>not</i> unique, but the combination of
	 * type name and nameSpace is.
	 * 
	 * @return type name
	 */
	public String getName();
	
	/**
	 * Returns the namespace of the type. The namespace helps to
	 * identify a type uniquely.
	 * 
	 * @return type namespace
	 */
	public String getNameSpace();
	
	/**
	 * Returns the internationalized name of the type.
	 * 
	 * @return i18n type name
	 */
	public String getI18nName();
	
}
