/*
 * Decides whether OTX data types and values can be persisted. Generic types recurse into their
 * type arguments, other types are looked up in a constant list, and values use their own
 * OtxPersistence flag.
 */
package com.quaterio.otx.common.value.values.persistence.util;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.OtxGenericType;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.persistence.OtxPersistence;
import com.quaterio.otx.common.value.values.persistence.constants.PersistenceConstants;

import java.util.List;

public class OtxPersistenceUtil {

	public static <T extends OtxDataType> boolean isPersistable(T type) {
		boolean persitable;
		// A generic type counts only if every type argument does. The flag starts false, so a
		// generic type with no type arguments is not persistable.
		if (OtxGenericType.class.isInstance(type)) {
			persitable = false;
			OtxGenericType<?> genericType = (OtxGenericType<?>) type;
			List<? extends OtxDataType> typeArgs = genericType.getTypeArguments();
			for (OtxDataType tagp : typeArgs) {
				persitable = isPersistable(tagp);
				if (persitable == false) {
					break;
				}
			}
		} else {
			persitable = isTypeInList(PersistenceConstants.peristableTypes,
					type);
		}
		return persitable;
	}

	private static <T> boolean isTypeInList(List<T> peristableTypes, T type) {
		boolean isInList = false;
		// A null or empty list means nothing is persistable.
		if (peristableTypes != null && peristableTypes.size() > 0) {
			isInList = peristableTypes.contains(type);
		}
		return isInList;
	}

	public static <V extends OtxValue> boolean isPersistable(V sourceValue) {
		// Values that do not implement OtxPersistence, including null, are not persistable.
		return OtxPersistence.class.isInstance(sourceValue) ? ((OtxPersistence)sourceValue).isPersistable() : false;
	}

}
