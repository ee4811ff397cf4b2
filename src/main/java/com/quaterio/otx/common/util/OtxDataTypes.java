/*
 * Static helpers over the OTX data type graph: subtype tests and collection, default-value lookup,
 * access to list and map type arguments, and compatibility checks. Subtype relations are walked
 * recursively through getSubTypes, and checkSubTypes also decides the order used by getComparator.
 * Default values are chosen by the concrete kind of type (enum, raw or generic). The set of types
 * that have a default is computed from CoreTypes.All on first request and kept in a shared static
 * set. initTypeSystem loads the type interfaces this class implements so that their type constants
 * exist before they are used.
 */
package com.quaterio.otx.common.util;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.OtxEnumType;
import com.quaterio.otx.common.datatype.OtxGenericType;
import com.quaterio.otx.common.datatype.OtxRawType;
import com.quaterio.otx.common.datatype.OtxTemplateType;
import com.quaterio.otx.common.datatype.exceptions.OtxDataTypeConfigurationException;
import com.quaterio.otx.common.datatype.impl.EnumTypeBuilder;
import com.quaterio.otx.common.datatype.impl.RawTypeBuilder;
import com.quaterio.otx.common.datatype.impl.TemplateTypeBuilder;
import com.quaterio.otx.common.datatype.types.busmonitoring.BusMonitorTypes;
import com.quaterio.otx.common.datatype.types.comInterface.ComInterfaceTypes;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.datatype.types.database.SqlTypes;
import com.quaterio.otx.common.datatype.types.datatype.DataTypeTypes;
import com.quaterio.otx.common.datatype.types.dateTime.DateTimeTypes;
import com.quaterio.otx.common.datatype.types.diagCom.DiagComTypes;
import com.quaterio.otx.common.datatype.types.diagComCustom.DiagComCustomTypes;
import com.quaterio.otx.common.datatype.types.diagComPlus.DiagComPlusTypes;
import com.quaterio.otx.common.datatype.types.diagDataBrowsing.DiagDataBrowsingTypes;
import com.quaterio.otx.common.datatype.types.diagDataBrowsingPlus.DiagDataBrowsingPlusTypes;
import com.quaterio.otx.common.datatype.types.event.EventHandlingTypes;
import com.quaterio.otx.common.datatype.types.externalServiceProvider.ExternalServiceProviderTypes;
import com.quaterio.otx.common.datatype.types.file.FileTypes;
import com.quaterio.otx.common.datatype.types.fileCustom.FileCustomTypes;
import com.quaterio.otx.common.datatype.types.flash.FlashTypes;
import com.quaterio.otx.common.datatype.types.flashPlus.FlashPlusTypes;
import com.quaterio.otx.common.datatype.types.hilapi.HilApiTypes;
import com.quaterio.otx.common.datatype.types.hmi.HmiTypes;
import com.quaterio.otx.common.datatype.types.i18n.I18nTypes;
import com.quaterio.otx.common.datatype.types.job.JobTypes;
import com.quaterio.otx.common.datatype.types.logging.LoggingTypes;
import com.quaterio.otx.common.datatype.types.measurement.MeasurementTypes;
import com.quaterio.otx.common.datatype.types.persistence.PersistenceTypes;
import com.quaterio.otx.common.datatype.types.quantities.QuantityTypes;
import com.quaterio.otx.common.datatype.types.sdg.SdgTypes;
import com.quaterio.otx.common.datatype.types.stringUtil.StringUtilTypes;
import com.quaterio.otx.common.datatype.types.system.SystemTypes;
import com.quaterio.otx.common.value.OtxEnum;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Common implementation-independent part of OTX type system.
 *
 * Note: This class has to implement all OTX type interfaces.
 */
public abstract class OtxDataTypes
	implements
		BusMonitorTypes,
		ComInterfaceTypes,
		CoreTypes,
		SqlTypes,
		DataTypeTypes,
		DateTimeTypes,
		DiagComTypes,
		DiagComCustomTypes,
		DiagComPlusTypes,
		DiagDataBrowsingTypes,
		DiagDataBrowsingPlusTypes,
		EventHandlingTypes,
		ExternalServiceProviderTypes,
		FileTypes,
		FileCustomTypes,
		FlashTypes,
		FlashPlusTypes,
		HilApiTypes,
		HmiTypes,
		I18nTypes,
		JobTypes,
		LoggingTypes,
		MeasurementTypes,
		PersistenceTypes,
		QuantityTypes,
		SdgTypes,
		StringUtilTypes,
		SystemTypes {

	/**
	 * Together with the abstract modifier, the private constructor keeps the class from being
	 * instantiated or subclassed, so it is used through its static members.
	 */
	private OtxDataTypes() {}

	/**
	 * Checks if left data type (or its generic base type) either is or is a subtype of right data type
	 * @param a the left otx data type
	 * @param b the right otx data type
	 * @return true if left data type either is or is a subtype of right data type
	 */
	public static boolean checkSubTypes(OtxDataType a, OtxDataType b) {
		// Only the left side is unwrapped, so a parameterized list is tested as its List base
		// type, while a generic type on the right is compared as it stands.
		if (a instanceof OtxGenericType) {
			a = ((OtxGenericType<?>)a).getBaseType();
		}

		if (a.equals(b)) {
			return true;
		}

		// Depth-first descent through the subtypes of b; a match at any depth returns true, so the
		// search only ends if the subtype graph has no cycles.
		for (OtxDataType subT : b.getSubTypes()) {
			if (a.equals(subT)) {
				return true;
			}
			if (checkSubTypes(a, subT)) {
				return true;
			}
		}
		// Reached when no chain of subtypes below b leads to a, including when b has no subtypes
		// at all.
		return false;
	}

	// Cache for all types with default values
	private static final Set<OtxDataType> INIT_VALUE_TYPES = new HashSet<OtxDataType>();

	/*
	 * OTX (meta) types
	 */
	public static <T extends OtxEnum<T>> EnumTypeBuilder<T> createEnumType() {
		// Each call returns a fresh builder, so builders are never shared between callers.
		return new EnumTypeBuilder<T>();
	}

	public static <S extends OtxList<?>> OtxGenericType<S> createGenericList(OtxDataType valueType) {
		// Produces List parameterized with the element type, so the result is a generic type whose
		// base is CoreTypes.List.
		return CoreTypes.List.parameterize(valueType);
	}

	public static <S extends OtxMap<?, ?>> OtxGenericType<S> createGenericMap(OtxDataType keyType, OtxDataType valueType) {
		// Key type comes first and value type second, which is the argument order that
		// getMapKeyType and getMapValueType read back.
		return CoreTypes.Map.parameterize(keyType, valueType);
	}

	public static <T extends OtxValue> RawTypeBuilder<T> createRawType() {
		return new RawTypeBuilder<>();
	}

	public static <T extends OtxValue> TemplateTypeBuilder<T> createTemplateType() {
		return new TemplateTypeBuilder<>();
	}

	/**
	 * Keeps the base types, abstract ones included, by passing incBase as true.
	 */
	public static Collection<? extends OtxDataType> getAllSubTypes(OtxDataType... base) {
		return getAllSubTypes(true, base);
	}

	public static Comparator<OtxDataType> getComparator() {
		// A subtype sorts before its supertype: if A is a subtype of B, then compare(A, B) is -1
		// and compare(B, A) is 1.
		return new Comparator<OtxDataType>() {
			@Override
			public int compare(OtxDataType o1, OtxDataType o2) {
				// Identity check first avoids walking the subtype graph for the same instance.
				if (o1 == o2) {
					return 0;
				}
				// A generic o1 is reduced to its base type inside checkSubTypes before the test.
				if (checkSubTypes(o1, o2)) {
					return -1;
				}
				if (checkSubTypes(o2, o1)) {
					return 1;
				}
				// Types that are unrelated compare as equal in either order.
				return 0;
			}
		};
	}

	/**
	 * Template types, and any other kind that is not enum, raw or generic, have no default here
	 * and cause an IllegalArgumentException.
	 */
	@SuppressWarnings("unchecked")
	public static <S extends OtxValue> S getDefaultValue(OtxDataType type) {
		if (type instanceof OtxEnumType<?>) {
			return (S)((OtxEnumType<?>)type).getDefaultValue();
		}
		else if (type instanceof OtxRawType<?>) {
			return (S)((OtxRawType<?>)type).getDefaultValue();
		}
		else if (type instanceof OtxGenericType<?>) {
			return (S)((OtxGenericType<?>)type).getDefaultValue();
		}
		else {
			throw new IllegalArgumentException("Data type has no default value!");
		}
	}

	/**
	 * Differs from getDefaultValue only for raw types, where a missing default gives null; enum
	 * and generic types behave the same, and other kinds still throw.
	 */
	@SuppressWarnings("unchecked")
	public static <S extends OtxValue> S getDefaultValueOrNull(OtxDataType type) {
		if (type instanceof OtxEnumType<?>) {
			return (S)((OtxEnumType<?>)type).getDefaultValue();
		}
		else if (type instanceof OtxRawType<?>) {
			return (S)((OtxRawType<?>)type).getDefaultValueOrNull();
		}
		else if (type instanceof OtxGenericType<?>) {
			return (S)((OtxGenericType<?>)type).getDefaultValue();
		}
		else {
			throw new IllegalArgumentException("Data type has no default value!");
		}
	}

	public static Collection<OtxDataType> getDefaultValueTypes() {
		// Filled lazily on the first call; if no core subtype has a default, the set stays empty
		// and the scan runs again on every call.
		if (INIT_VALUE_TYPES.isEmpty()) {
			for (OtxDataType t : CoreTypes.All.getAllSubTypes()) {
				if (hasDefaultValue(t)) {
					INIT_VALUE_TYPES.add(t);
				}
			}
		}
		// Callers get a read-only view of the shared cache rather than the cache itself.
		return Collections.unmodifiableSet(INIT_VALUE_TYPES);
	}

	public static OtxDataType getListValueType(OtxDataType listType) {
		if (!isGenericList(listType)) {
			throw new IllegalArgumentException("Type is no generic list!");
		}
		// The type was checked to be generic just above, so the cast cannot fail.
		List<? extends OtxDataType> params = ((OtxGenericType<?>)listType).getTypeArguments();
		if (params.size() != 1) {
			throw new IllegalArgumentException("List has wrong number of type parameters!");
		}
		return params.get(0);
	}

	public static OtxDataType getMapKeyType(OtxDataType mapType) {
		if (!isGenericMap(mapType)) {
			throw new IllegalArgumentException("Type is no generic map!");
		}
		List<? extends OtxDataType> params = ((OtxGenericType<?>)mapType).getTypeArguments();
		if (params.size() != 2) {
			throw new IllegalArgumentException("Map has wrong number of type parameters!");
		}
		return params.get(0);
	}

	public static OtxDataType getMapValueType(OtxDataType mapType) {
		if (!isGenericMap(mapType)) {
			throw new IllegalArgumentException("Type is no generic map!");
		}
		List<? extends OtxDataType> params = ((OtxGenericType<?>)mapType).getTypeArguments();
		if (params.size() != 2) {
			throw new IllegalArgumentException("Map has wrong number of type parameters!");
		}
		return params.get(1);
	}

	/**
	 * Follows the nesting chain from the outer type inward; for example, a map from String to a
	 * list of Integer gives the map type, then the list type, then Integer.
	 */
	public static List<? extends OtxDataType> getPathTypes(OtxDataType type) {
		List<OtxDataType> result = new ArrayList<>();
		OtxDataType currentType = type;
		result.add(type);
		while (isGenericType(currentType)) {
			if (isGenericMap(currentType)) {
				// For maps the path goes through the value type; the key type is never part of the
				// path.
				currentType = getMapValueType(currentType);
			}
			else {
				// Every other generic type continues with its first type argument, which assumes
				// at least one argument exists.
				currentType = ((OtxGenericType<?>)currentType).getTypeArguments().get(0);
			}
			result.add(currentType);
		}
		return result;
	}

	/**
	 * Enum types always count as having a default, while raw and generic types decide for
	 * themselves.
	 */
	public static boolean hasDefaultValue(OtxDataType type) {
		return
			(type instanceof OtxEnumType<?>) ||
			(type instanceof OtxRawType<?> && ((OtxRawType<?>)type).hasDefaultValue()) ||
			(type instanceof OtxGenericType<?> && ((OtxGenericType<?>)type).hasDefaultValue());
	}

	public static boolean haveAllDefaultValues(Iterable<OtxDataType> types) {
		// Stays false on empty input, so an empty collection yields false rather than a vacuous
		// true.
		boolean notEmpty = false;
		for (OtxDataType t : types) {
			if (!hasDefaultValue(t)) {
				return false;
			}
			notEmpty = true;
		}
		return notEmpty;
	}

	public static boolean haveAllDefaultValues(OtxDataType... types) {
		return haveAllDefaultValues(Arrays.asList(types));
	}

	public static void initTypeSystem() {
		// getInterfaces returns only the interfaces declared directly on this class, and forName
		// with initialize set to true runs their static initializers.
		for (Class<?> c : OtxDataTypes.class.getInterfaces()) {
			try {
			    Class.forName(c.getName(), true, c.getClassLoader());
			}
			catch (Exception ex) {
			    throw new OtxDataTypeConfigurationException("Could not initialize OtxDataType system!", ex);
			}
		}
	}

	/**
	 * Template types always count as abstract, and raw types count as abstract only if they say
	 * so.
	 */
	public static boolean isAbstract(OtxDataType type) {
		return
			(type instanceof OtxTemplateType<?>) ||
			(type instanceof OtxRawType<?> && ((OtxRawType<?>)type).isAbstract());
	}

	public static boolean isCompatibleTo(OtxDataType left, Collection<? extends OtxDataType> rightSet) {
		// Each level of the nesting path is tried, so a list of Integer matches if either the list
		// type or Integer is compatible with any member of rightSet; an empty rightSet always
		// gives false.
		for (OtxDataType a: getPathTypes(left)) {
			for (OtxDataType b : rightSet) {
				if (a.isCompatibleTo(b)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Checks whether the parameter type is an enumeration type.
	 * @param type to be checked
	 * @return true if it is an enumeration type
	 */
	public static boolean isEnumType(OtxDataType type) {
		return (type instanceof OtxEnumType);
	}

	/**
	 * Checks whether the parameter type is a generic type based on the list type.
	 * @param type to be checked
	 * @return true if it is a generic list
	 */
	public static boolean isGenericList(OtxDataType type) {
		if (isGenericType(type)) {
			return CoreTypes.List.equals(((OtxGenericType<?>)type).getBaseType());
		}
		return false;
	}

	/**
	 * Checks whether the parameter type is a generic type based on the map type.
	 * @param type to be checked
	 * @return true if it is a generic map
	 */
	public static boolean isGenericMap(OtxDataType type) {
		if (isGenericType(type)) {
			return CoreTypes.Map.equals(((OtxGenericType<?>)type).getBaseType());
		}
		return false;
	}

	/**
	 * Checks whether the parameter type is a generic type.
	 * @param type to be checked
	 * @return true if it is a generic type
	 */
	public static boolean isGenericType(OtxDataType type) {
		return (type instanceof OtxGenericType);
	}

	/**
	 * Checks if the parameter type or one of its sub types corresponds to an MCD object type.
	 * @param type to be checked
	 * @return true if it is MCD object type
	 */
	public static boolean isMcdObjectType(OtxDataType type) {
		// The set holds the type together with every subtype reported for it, so a supertype of an
		// MCD type also matches.
		Set<OtxDataType> s = new HashSet<>();
		s.add(type);
		s.addAll(type.getAllSubTypes());
		for (OtxDataType t : s) {
			if (DiagComTypes.ComChannel.equals(t) ||
				DiagComTypes.DiagService.equals(t) ||
				DiagComTypes.Request.equals(t) ||
				DiagComTypes.Response.equals(t) ||
				DiagComTypes.Result.equals(t) ||
				DiagComTypes.Parameter.equals(t) ||
				FlashTypes.FlashSession.equals(t)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Walks the subtype tree from each base. With incBase false, abstract types are left out but
	 * their subtypes are still visited. A null array gives an empty set, and duplicates reached
	 * through several paths appear once.
	 */
	public static Collection<? extends OtxDataType> getAllSubTypes(boolean incBase, OtxDataType... base) {
		Collection<OtxDataType> res = new HashSet<>(5);
		if (base!=null) {
			for (OtxDataType b:base) {
				if (incBase || !OtxDataTypes.isAbstract(b)) {
					res.add(b);
				}

				for (OtxDataType next: b.getSubTypes()) {
					res.addAll(getAllSubTypes(incBase, next));
				}
			}
		}
		return res;
	}

}
