package com.quaterio.otx.common.value.values.core;

import com.quaterio.diagnostics.runtime.types.MapValue;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.OtxDeepcopyDatatype;
import com.quaterio.otx.common.datatype.OtxGenericType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.OtxCopyUtil;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.changelistener.MapJoinEvent;
import com.quaterio.otx.common.value.changelistener.MapPutEvent;
import com.quaterio.otx.common.value.changelistener.MapRemoveEvent;
import com.quaterio.otx.common.value.values.core.exception.OtxOutOfBoundsException;
import com.quaterio.otx.common.value.values.core.path.PathProvider;
import com.quaterio.otx.common.value.values.persistence.OtxPersistence;
import com.quaterio.otx.common.value.values.persistence.util.OtxPersistenceUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Maps associate key values with values. (similar to C++, C#: Dictionaries, Java: Maps,
 * Python: dicts, PHP: arrays)
 * 
 * <p>
 * <b>Examples:</b>
 * 
 * <pre>
 * {"Apple" = 0.40, "Milk" = 1.85, "Bread" = 2.35, "Eggs" = 8.25}
 * {"Accord" = "Honda", "Passat" = "Volkswagen", "Escort" = "Ford"}
 * </pre>
 * 
 * <p>
 * <b>Properties:</b>
 * 
 * <ul>
 * <li>{@link #get(OtxCountable)} [R] - the item with the given key value</li>
 * <li>{@link #getMapValue()} [R] - the key-value pairs of this map</li>
 * <li>{@link #getKeys()} [R] - the list of keys contained in the map</li>
 * <li>{@link #getSize()} [R] - the number of key-value pairs in this map</li>
 * <li>{@link #getValues()} [R] - the list of values contained in the map</li>
 * </ul>
 * 
 * @param <K>
 *            the key type
 * @param <V>
 *            the value type
 */

public class OtxMap<K extends OtxCountable, V extends OtxValue> extends OtxCollection implements
		MapValue<K, V>, OtxDeepcopyDatatype<OtxMap<K,V>>,
		PathProvider<V>, OtxPersistence, Iterable<K> {

	/**
	 * The values of this map.
	 */
	private final Map<K, V> values = new HashMap<K, V>();

	/**
	 * The key type of this map.
	 */
	private final OtxDataType keyType;

	/**
	 * The value type of this map.
	 */
	private final OtxDataType valueType;

	/**
	 * The data type of this map.
	 */
	private final OtxGenericType<OtxMap<K, V>> dataType;

	/**
	 * Create an empty map.
	 * 
	 * @param keyType
	 *            the key type
	 * @param valueType
	 *            the value type
	 * @throws IllegalArgumentException
	 *             if the key or value type is null or if the key type is no
	 *             sub-type of {@link CoreTypes#Countable}
	 */
	public OtxMap(final OtxDataType keyType, final OtxDataType valueType) {
		this(keyType, valueType, null);
	}

	/**
	 * Create a map and initialize it with the given values.
	 * 
	 * @param keyType
	 *            the key type
	 * @param valueType
	 *            the value type
	 * @param values
	 *            the values, if this is null then an empty map is created
	 * @throws IllegalArgumentException
	 *             if the key or value type is null or if the key type is no
	 *             sub-type of {@link CoreTypes#Countable} or if the values were
	 *             invalid.
	 */
	public OtxMap(final OtxDataType keyType, final OtxDataType valueType,
			final Map<K, V> values) {
		if (keyType == null) {
			throw new IllegalArgumentException("Key type must not be null!");
		}
		if (valueType == null) {
			throw new IllegalArgumentException("Value type must not be null!");
		}
		// Only Countable sub-types are accepted as keys. This check runs before any field is set.
		if (!CoreTypes.Countable.getAllSubTypes().contains(keyType)) {
			throw new IllegalArgumentException("Key type must be a sub-type of Countable!");
		}

		this.keyType = keyType;
		this.valueType = valueType;
		// Built once. equals compares it, so maps with equal entries but different key or value
		// types are unequal.
		this.dataType = OtxDataTypes.createGenericMap(keyType, valueType);

		if (values != null) {
			// The whole map is validated before putAll, so no entry is stored if any entry is
			// invalid.
			validateItems(values);
			this.values.putAll(values);
		}
	}

	/**
	 * Put all items in the given map to this map and return a map containing
	 * the old values.
	 * 
	 * @param items
	 *            the items to put, must not be null
	 * @return the old values, never null
	 */
	private Map<K, V> putInternally(final Map<K, V> items) {
		// Validation comes first, so a rejected batch leaves the map untouched.
		validateItems(items);

		// Previous values are recorded only for keys already present; new keys don't appear.
		// Example: this {a=1}, items {a=2, b=3} returns {a=1}.
		Map<K, V> oldItems = new HashMap<K, V>();
		for (K key : items.keySet()) {
			if (values.containsKey(key)) {
				oldItems.put(key, values.get(key));
			}
		}

		values.putAll(items);
		return oldItems;
	}

	/**
	 * Validate the given items.
	 * 
	 * @param items
	 *            the items
	 * @throws IllegalArgumentException
	 *             if the items are not valid
	 */
	private void validateItems(Map<K, V> items) {
		// The sub-type sets are fetched once per batch. Only the exact base type of each key and
		// value is looked up.
		Set<? extends OtxDataType> subKeyTypes = keyType.getAllSubTypes();
		Set<? extends OtxDataType> subValueTypes = valueType.getAllSubTypes();

		for (Map.Entry<K, V> entry : items.entrySet()) {
			K key = entry.getKey();
			V value = entry.getValue();
			if (key == null) {
				throw new IllegalArgumentException("Keys must not be null!");
			}
			if (value == null) {
				throw new IllegalArgumentException("Values must not be null!");
			}

			OtxDataType newKeyType = key.getBaseOtxDataType();
			OtxDataType newValueType = value.getBaseOtxDataType();
			if (!subKeyTypes.contains(newKeyType)) {
				throw new IllegalArgumentException("Invalid key type: " + newKeyType.getName());
			}
			if (!subValueTypes.contains(newValueType)) {
				throw new IllegalArgumentException("Invalid value type: " + newValueType.getName());
			}
		}
	}

	/**
	 * Validate that the key is present in this map.
	 * 
	 * @param key
	 *            the key that must be present
	 * @throws OtxOutOfBoundsException
	 *             if the key is not present
	 */
	private void validateKey(K key) {
		// Presence uses the key's equals and hashCode, as HashMap does.
		if (!values.containsKey(key)) {
			throw new OtxOutOfBoundsException("Missing key: " + key);
		}
	}

	/**
	 * Check whether the given text names one of the supported list or map types.
	 * 
	 * @param textValue the text to check
	 * @return true if the text contains one of the supported list or map type names
	 */
	public boolean checkListValue(String textValue) {
		return textValue.contains("List{String}") || textValue.contains("List{Integer}") || textValue.contains("List{Boolean}") 
				|| textValue.contains("List{Float}") || textValue.contains("List{ByteField}") || textValue.contains("Map{String,Integer}")
				|| textValue.contains("Map{String,String}") || textValue.contains("Map{String,Float}") || textValue.contains("Map{String,ByteField}")
				|| textValue.contains("Map{String,Boolean}") || textValue.contains("Map{Integer,Integer}") || textValue.contains("Map{Integer,String}") 
				|| textValue.contains("Map{Integer,Float}")|| textValue.contains("Map{Integer,ByteField}") || textValue.contains("Map{Integer,Boolean}");
	}

	/**
	 * Remove all key-value pairs from this map.
	 */
	public void clear() {
		// The snapshot is taken before clearing so the remove event carries the dropped pairs.
		Map<K, V> oldValues = new HashMap<K, V>(values);
		values.clear();
		notifyObservers(new MapRemoveEvent(this, oldValues));
	}

	/**
	 * @return true if the given key is in this map, otherwise false
	 */
	public OtxBoolean containsKey(K key) {
		return values.containsKey(key) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	/**
	 * @param value
	 *            the value we want to check
	 * @return true if the map contains the given value, otherwise false
	 */
	public OtxBoolean containsValue(V value) {
		return values.containsValue(value) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	/**
	 * @param other
	 *            a value we want to compare
	 * @return true if the map contains the same key -> value pairs
	 */
	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (other == null) {
			return false;
		}

		if (!(other instanceof OtxMap)) {
			return false;
		}

		@SuppressWarnings("unchecked")
		final OtxMap<K, V> o = (OtxMap<K, V>) other;

		// Size is compared first as a cheap early exit before the entry-wise check.
		if (!getSize().equals(o.getSize())) {
			return false;
		}

		if (!getOtxDataType().equals(o.getOtxDataType())) {
			return false;
		}

		return getMapValue().equals(o.getMapValue());
	}

	/**
	 * @return a copy of this map; keys and values are deep-copied if the first
	 *         value or the first key supports deep copying
	 */
	@Override
	@SuppressWarnings("unchecked")
	public OtxMap<K, V> copy() {
		// Deep or shallow is decided from the first value and the first key in HashMap iteration
		// order, which has no fixed order. If either supports deep copying, every key and value is
		// deep-copied.
		if (values != null && values.size() > 0) {
			final OtxBoolean isDeepCopyValue = OtxCopyUtil
					.isDeepCopyOtxValue(values.values().iterator().next());
			if (isDeepCopyValue.equals(OtxBoolean.TRUE)
					|| OtxCopyUtil.isDeepCopyOtxValue(values.keySet().iterator().next()).equals(OtxBoolean.TRUE)) {
				Map<K, V> newMap = new HashMap<K, V>();
				for (final Map.Entry<K, V> elements : values.entrySet()) {
					K tempKey = OtxCopyUtil
							.deepCopyElements(elements.getKey());
					V tempValue = OtxCopyUtil
							.deepCopyElements(elements.getValue());

					newMap.put(tempKey, tempValue);
				}
				return new OtxMap<K,V>(keyType, valueType, newMap);
			}
		}

		// In the shallow case the copy has its own HashMap but shares key and value objects. The
		// constructor validates them again.
		return new OtxMap<K, V>(keyType, valueType, values);
	}

	/**
	 * @param key
	 *            the key to look up
	 * @return the value stored for the key
	 * @throws OtxOutOfBoundsException
	 *             if the key is not present
	 */
	@Override
	public V get(K key) {
		validateKey(key);

		return values.get(key);
	}

	/**
	 * @param key
	 *            the index used as key
	 * @return the value stored for the key
	 * @throws OtxOutOfBoundsException
	 *             if the key is missing or cannot be used as key
	 */
	@Override
	public V getByIndex(OtxNumeric key) {
		try {
			@SuppressWarnings("unchecked")
			final V result = get((K) key);

			return result;
		} catch (OtxOutOfBoundsException e) {
			// Rethrown unchanged so a missing key keeps its own message instead of being wrapped.
			throw e;
		} catch (Exception e) {
			throw new OtxOutOfBoundsException("Can't get map value by index " + key, e);
		}
	}

	/**
	 * @param key
	 *            the name used as key
	 * @return the value stored for the key
	 * @throws OtxOutOfBoundsException
	 *             if the key is missing or cannot be used as key
	 */
	@Override
	public V getByName(OtxString key) {
		try {
			@SuppressWarnings("unchecked")
			final V result = get((K) key);

			return result;
		} catch (OtxOutOfBoundsException e) {
			throw e;
		} catch (Exception e) {
			throw new OtxOutOfBoundsException("Can't get map value by name " + key, e);
		}
	}

	/**
	 * @return the key type
	 */
	public OtxDataType getKeyType() {
		return keyType;
	}

	/**
	 * @return the list of keys used by this map as {@link OtxCountable}s
	 */
	public OtxList<K> getKeys() {
		// A new list on each call, in HashMap iteration order. Changing it does not change this
		// map.
		return new OtxList<K>(keyType, values.keySet());
	}

	/**
	 * @return the map containing the key -> value pairs
	 */
	public Map<K, V> getMapValue() {
		// This is a read-only view. Changes must go through put, remove, clear or union so
		// observers are notified.
		return Collections.unmodifiableMap(values);
	}

	/**
	 * @return the data type of this map
	 */
	@Override
	public OtxGenericType<OtxMap<K, V>> getOtxDataType() {
		return this.dataType;
	}

	/**
	 * @return the data type of this map as an {@link OtxDataType}
	 */
	@Override
	public OtxDataType getBaseOtxDataType() {
		return getOtxDataType();
	}

	/**
	 * @return the number of key -> value pairs in the map
	 */
	@Override
	public OtxInteger getSize() {
		return new OtxInteger(values.size());
	}

	/**
	 * @return the value type
	 */
	public OtxDataType getValueType() {
		return valueType;
	}

	/**
	 * @return the list of values stored in this map as {@link OtxValue}s
	 */
	public OtxList<V> getValues() {
		// Like getKeys, this is a new list in iteration order. Equal values stored under different
		// keys all appear.
		return new OtxList<V>(valueType, values.values());
	}

	@Override
	public int hashCode() {
		return getMapValue().hashCode();
	}

	/**
	 * @return true if this map is empty, otherwise false
	 */
	public OtxBoolean isEmpty() {
		return values.isEmpty() ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	/**
	 * Check the equality of two values.
	 * 
	 * @param other
	 *            a value to compare with
	 * @return <code>true</code> if the other value is equal to this value,
	 *         otherwise <code>false</code>
	 */
	@Override
	public OtxBoolean isEqualTo(OtxValue other) {
		return equals(other) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	/**
	 * Check the un-equality of two values.
	 * 
	 * @param other
	 *            a value to compare with
	 * @return <code>false</code> if the other value is equal to this value,
	 *         otherwise <code>true</code>
	 */
	@Override
	public OtxBoolean isNotEqualTo(OtxValue other) {
		return !equals(other) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	/**
	 * @return Returns whether the Map is persistable. If the map has a non-null
	 *         first key with a non-null value, both of them decide; otherwise
	 *         the data type of the map decides.
	 * @see com.quaterio.otx.common.value.values.persistence.OtxPersistence#isPersistable()
	 */
	@Override
	public boolean isPersistable() {
		final String dataTypeName = dataType.toString();
		if (dataTypeName != null) {
			// Only the first key in iteration order and its value decide; the other entries are
			// not checked.
			if (getValues() != null && getSize().getValue() > 0) {
				final K firstKey = values.keySet().iterator().next();
				if (firstKey == null) {
					return OtxPersistenceUtil.isPersistable(dataType);
				}
				final V firstValue = get(firstKey);
				if (firstValue == null) {
					return OtxPersistenceUtil.isPersistable(dataType);
				}
				return OtxPersistenceUtil.isPersistable(firstKey)
						&& OtxPersistenceUtil.isPersistable(firstValue);
			}
			return OtxPersistenceUtil.isPersistable(dataType);
		}
		return false;
	}

	@Override
	public Iterator<K> iterator() {
		// This iterates the read-only key set, so Iterator.remove throws
		// UnsupportedOperationException.
		return getMapValue().keySet().iterator();
	}

	/**
	 * Adds or replaces an item in the map
	 * 
	 * @param key
	 *            the key of the item which should be inserted to the map
	 * @param value
	 *            the value which should be inserted
	 * 
	 * @throws IllegalArgumentException
	 *             If one or both of the arguments are null
	 * 
	 */
	@Override
	public void put(K key, V value) {
		// Goes through the batch path so a single pair gets the same null and type checks and
		// exactly one put event.
		put(Collections.singletonMap(key, value));
	}

	/**
	 * Put the given items to the map.
	 * 
	 * @param items
	 *            the items, must not be null
	 */
	public void put(Map<K, V> items) {
		Map<K, V> changedItems = putInternally(items);
		// The event carries both the items put and the values they replaced.
		notifyObservers(new MapPutEvent(this, items, changedItems));
	}

	/**
	 * Remove the key-value pair with the given key.
	 * 
	 * @param key
	 *            the key to remove
	 * @throws OtxOutOfBoundsException
	 *             if the key does not exist
	 */
	public void remove(K key) {
		remove(Collections.singletonList(key));
	}

	/**
	 * Remove key-value pairs from this map.
	 * 
	 * @param keys
	 *            the keys to remove
	 * @throws OtxOutOfBoundsException
	 *             if any of the keys does not exist
	 */
	public void remove(List<K> keys) {
		Map<K, V> oldValues = new HashMap<K, V>();
		for (K key : keys) {
			// Each key is checked just before its removal. A missing key puts the earlier removed
			// pairs back, then throws and no event is sent. A key listed twice fails on its second
			// occurrence.
			if (!values.containsKey(key)) {
				values.putAll(oldValues);
			}
			validateKey(key);
			V oldVal = values.remove(key);
			oldValues.put(key, oldVal);
		}
		notifyObservers(new MapRemoveEvent(this, oldValues));
	}

	/**
	 * @param key
	 *            the index used as key
	 * @param value
	 *            the value to put
	 * @throws OtxOutOfBoundsException
	 *             if the value cannot be put
	 */
	@Override
	public void setByIndex(OtxNumeric key, V value) {
		try {
			@SuppressWarnings("unchecked")
			final K indexKey = (K) key;
			// Any failure of put, including IllegalArgumentException for a null value or a wrong
			// type, is rethrown as OtxOutOfBoundsException.
			put(indexKey, value);
		} catch (Exception e) {
			throw new OtxOutOfBoundsException("Can't get map value by index " + key, e);
		}
	}

	/**
	 * @param key
	 *            the name used as key
	 * @param value
	 *            the value to put
	 * @throws OtxOutOfBoundsException
	 *             if the value cannot be put
	 */
	@Override
	public void setByName(OtxString key, V value) {
		try {
			@SuppressWarnings("unchecked")
			final K keyTemp = (K) key;
			put(keyTemp, value);
		} catch (Exception e) {
			throw new OtxOutOfBoundsException("Can't get map value by name " + key, e);
		}
	}

	/**
	 * @return a {@link OtxBoolean} indicating if this map has a size greater
	 *         than 0
	 */
	@Override
	public OtxBoolean toOtxBoolean() {
		return values.isEmpty() ? OtxBoolean.FALSE : OtxBoolean.TRUE;
	}

	/**
	 * @return an empty byte field
	 */
	@Override
	public OtxByteField toOtxByteField() {
		return new OtxByteField();
	}

	/**
	 * @return a {@link OtxFloat} with the size of this map
	 */
	@Override
	public OtxFloat toOtxFloat() {
		// Numeric conversions of a map yield its size: {a=1, b=2} gives 2.0.
		return new OtxFloat(values.size());
	}

	/**
	 * @return the size of the map as {@link OtxInteger}
	 */
	@Override
	public OtxInteger toOtxInteger() {
		return getSize();
	}

	/**
	 * @return a String representation of this map as "key=value, key=value, ..."
	 */
	@Override
	public OtxString toOtxString() {
		StringBuilder sb = new StringBuilder();

		sb.append("{");

		for (Map.Entry<K, V> entry : values.entrySet()) {
			// Anything past the opening brace means an entry was already written, so a separator
			// is due, e.g. {a=1, b=2}.
			if (sb.length() > 1) {
				sb.append(", ");
			}
			OtxString keyString = entry.getKey().toOtxString();
			OtxString valueString = entry.getValue().toOtxString();

			sb.append(keyString);
			sb.append("=");
			sb.append(valueString);
		}

		sb.append("}");
		return new OtxString(sb.toString());
	}

	/**
	 * 
	 * @return the string representation of this map
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append(dataType.toString())
		.append("( ");

		boolean first = true;
		for(K key : this) {
			if(first) {
				first = false;
			} else {
				sb.append(", ");
			}
			
			sb.append(key)
			.append(": ");
			
			try {
				// The keys come from this map, so get finds each of them.
				sb.append(get(key));
			} catch (OtxOutOfBoundsException e) {
				continue;
			}
		}
		
		sb.append(" )");
		
		return sb.toString();
	}

	/**
	 * Put all items of all given maps into this map, one map after the other.
	 * 
	 * @param toJoin
	 *            the maps to join
	 */
	public void union(List<OtxMap<K, V>> toJoin) {
		Map<K, V> oldValues = new HashMap<K, V>();
		// Maps are merged in list order, and for a key in several of them the last one wins. Each
		// map is validated on its own, so a failing one leaves the earlier ones merged and no
		// event sent.
		for (OtxMap<K, V> map : toJoin) {
			// First union the maps!
			Map<K, V> oldItems = putInternally(map.getMapValue());

			// Then keep old items (intersection must not be recorded twice)
			for (K key : oldItems.keySet()) {
				// Only the value a key had before the union is kept. For this {a=1} joined with
				// [{a=2}, {a=3}], a=1 is recorded, not a=2.
				if (!oldValues.containsKey(key)) {
					oldValues.put(key, oldItems.get(key));
				}
			}
		}

		notifyObservers(new MapJoinEvent(this, toJoin, oldValues));
	}
}
