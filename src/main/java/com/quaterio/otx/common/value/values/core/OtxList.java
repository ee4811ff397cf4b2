package com.quaterio.otx.common.value.values.core;

import com.quaterio.diagnostics.runtime.types.ListValue;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.OtxDeepcopyDatatype;
import com.quaterio.otx.common.datatype.OtxGenericType;
import com.quaterio.otx.common.util.OtxCopyUtil;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.changelistener.ListAppendEvent;
import com.quaterio.otx.common.value.changelistener.ListConcatenateEvent;
import com.quaterio.otx.common.value.changelistener.ListInsertEvent;
import com.quaterio.otx.common.value.changelistener.ListRemoveEvent;
import com.quaterio.otx.common.value.changelistener.ListSetEvent;
import com.quaterio.otx.common.value.values.core.exception.OtxOutOfBoundsException;
import com.quaterio.otx.common.value.values.core.path.PathProvider;
import com.quaterio.otx.common.value.values.persistence.util.OtxPersistenceUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

/**
 * Lists are collections of values with a common value type in a defined order.
 * 
 * <p><b>Examples:</b>
 * 
 * <pre>
 * [1, 2, 3]
 * ["Hello", "World"]
 * [foo, bar]
 * [#fff, #000, #ccc]
 * []
 * </pre>
 * 
 * <p><b>Properties:</b>
 * 
 * <ul>
 *   <li>{@link #get(OtxNumeric)}</li>
 *   <li>{@link #getListValue()}</li>
 *   <li>{@link #getSize()} [R] - the number of entries in the list</li>
 * </ul>
 * 
 * @param <T> the element type
 */
public class OtxList<T extends OtxValue> extends OtxCollection implements
		ListValue<T>, OtxDeepcopyDatatype<OtxList<T>>, PathProvider<T>,
		Iterable<OtxInteger> {
	
	/**
	 * The values.
	 */
	private final List<T> values = new ArrayList<T>();
	
	/**
	 * The element contained in this list.
	 */
	private final OtxDataType elementType;
	
	/**
	 * The data type of this list.
	 */
	private final OtxGenericType<OtxList<T>> dataType;
	
	/**
	 * Create an empty list.
	 * 
	 * @param elementType the element type, must not be null
	 */
	public OtxList(final OtxDataType elementType) {
		this(elementType, null);
	}
	
	/**
	 * Create a list and initialize the given collection.
	 * 
	 * @param elementType the element type, must not be null
	 * @param values the values, if this is null an empty list is created
	 * @throws IllegalArgumentException if the element type is null or if the
	 * 		element type is not equal to the element type and not a sub class of
	 * 		the element type
	 */
	public OtxList(
			final OtxDataType elementType,
			final Collection<T> values) {
		if (elementType == null) {
			throw new IllegalArgumentException("Element type must not be null!");
		}
		this.elementType = elementType;
		// Built once from the element type and returned by getOtxDataType and getBaseOtxDataType.
		this.dataType = OtxDataTypes.createGenericList(elementType);
		if (values != null) {
			// The whole collection is checked before anything is added, so a null or wrongly typed
			// element fails the constructor with no element stored.
			validateElements(values);
			this.values.addAll(values);
		}
	}

	/**
	 * Validate that the given element is valid for this list.
	 * 
	 * @param element the element.
	 * @throws IllegalArgumentException if the element type is not valid
	 */
	private void validateElement(T element) {
		// Only the exact base type of the element is looked up in the sub-type set. A null element
		// would fail here with a NullPointerException, so callers check for null first.
		if (!getElementType().getAllSubTypes().contains(element.getBaseOtxDataType())) {
			throw new IllegalArgumentException(
					"Incompatible element type: " + element.getBaseOtxDataType().getI18nName());
		}
	}
	
	/**
	 * Validate the given items.
	 * 
	 * @param newValues the items
	 * @throws IllegalArgumentException if the items are not valid
	 */
	private void validateElements(Collection<T> newValues) {
		// The sub-type set is fetched once for the whole batch rather than once per element.
		Set<? extends OtxDataType> subTypes = getElementType().getAllSubTypes();
		for (T newVal : newValues) {
			if (newVal == null) {
				throw new IllegalArgumentException("Element must not be null!");
			}
			if (!subTypes.contains(newVal.getBaseOtxDataType())) {
				throw new IllegalArgumentException(
						"Incompatible element type: " + newVal.getBaseOtxDataType().getI18nName());
			}
		}
	}

	/**
	 * Validate the given index and return an Integer.
	 * 
	 * @param index the index
	 * @return the index
	 * @throws OtxOutOfBoundsException if the index is invalid
	 */
	private int validateIndex(OtxNumeric index) {
		// The accepted range is 0 to size inclusive. Size itself passes so insert can append at
		// the end; get and set rely on the backing list to reject it.
		final long longIndex = index.toOtxInteger().getValue();
		// Checked before the int cast below, which would otherwise wrap: 4294967296 cast to int is
		// 0, a valid index.
		if (longIndex > Integer.MAX_VALUE) {
			throw new OtxOutOfBoundsException("Index too large!");
		}
		
		if (longIndex > values.size() || longIndex < 0) {
			throw new OtxOutOfBoundsException("Invalid index: " + longIndex);
		}

		return (int) longIndex;
	}
	
	/**
	 * Check whether the given text names one of the supported list or map types.
	 * 
	 * @param textValue the text to check
	 * @return true if the text contains one of the supported list or map type names
	 */
	public boolean checkListValue(String textValue) {
		// This is a substring match, so any text that contains one of these names is accepted,
		// e.g. "List{List{String}}". A null text throws NullPointerException.
		return textValue.contains("List{String}") || textValue.contains("List{Integer}") || textValue.contains("List{Boolean}")
				|| textValue.contains("List{Float}") || textValue.contains("List{ByteField}") || textValue.contains("Map{String,Integer}")
				|| textValue.contains("Map{String,String}") || textValue.contains("Map{String,Float}")
				|| textValue.contains("Map{String,ByteField}") || textValue.contains("Map{String,Boolean}")
				|| textValue.contains("Map{Integer,Integer}") || textValue.contains("Map{Integer,String}")
				|| textValue.contains("Map{Integer,Float}") || textValue.contains("Map{Integer,ByteField}")
				|| textValue.contains("Map{Integer,Boolean}");
	}

	/**
	 * Remove all elements in the list.
	 */
	public void clear() {
		// The snapshot is taken before clearing so the remove event carries the elements that were
		// dropped.
		ArrayList<T> removedElements = new ArrayList<T>(values);
		this.values.clear();
		notifyObservers(new ListRemoveEvent(this, removedElements));
	}

	/**
	 * Clone this list.
	 * 
	 * @return the clone.
	 */
	@Override
	public Object clone() {
		return copy();
	}

	/**
	 * @param otherList
	 *            concatenates all other lists to this list.
	 * @see #concatenate(List)
	 * @throws IllegalArgumentException if other lists is null
	 */
	public void concatenate(List<OtxList<T>> otherList) {
		if (otherList == null) {
			throw new IllegalArgumentException("Other lists must not be null!");
		}
		
		// A null entry stops the loop with the lists before it already appended and no event sent.
		for(OtxList<T> other : otherList) {
			if(other == null) {
				throw new IllegalArgumentException("Other lists contained null!");
			}
			
			values.addAll(other.getListValue());
		}
		notifyObservers(new ListConcatenateEvent(this, otherList));
	}

	/**
	 * @param value
	 *            the value we want to check
	 * @return true if the list contains the value
	 */
	public OtxBoolean containsValue(T value) {
		return values.contains(value) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}
	
	/**
	 * Append the given value to this list.
	 * 
	 * @param value the value to append
	 * @throws IllegalArgumentException if the value is null or has the wrong type
	 */
	@Override
	public void append(T value) {
		// A single value goes through the list path so it gets the same null and type check and
		// exactly one append event.
		append(Collections.singletonList(value));
	}
	
	/**
	 * Append the given list to this list.
	 * 
	 * @param toAppend the list to append
	 * @throws IllegalArgumentException if the list is null
	 * @throws IllegalArgumentException if any value of the list is null or has the wrong type
	 */
	public void append(List<T> toAppend) {
		if (toAppend == null) {
			throw new IllegalArgumentException("Items must not be null!");
		}
		// Validation runs before addAll, so a rejected batch leaves the list unchanged.
		validateElements(toAppend);
		values.addAll(toAppend);
		notifyObservers(new ListAppendEvent(this, toAppend));
	}

	/**
	 * @param other
	 *            a value we want to compare
	 * @return true if the list contains the same value(s)
	 */
	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (other == null) {
			return false;
		}

		if (!(other instanceof OtxList)) {
			return false;
		}

		@SuppressWarnings("unchecked")
		final OtxList<T> o = (OtxList<T>) other;
		
		// Size is compared first as a cheap early exit before the element-wise check.
		if (!getSize().equals(o.getSize())) {
			return false;
		}
		
		// Lists with equal elements but different element types are not equal. hashCode uses only
		// the elements, which keeps equal lists at equal hash codes.
		if (!getOtxDataType().equals(o.getOtxDataType())) {
			return false;
		}

		return getListValue().equals(o.getListValue());
	}

	/**
	 * Return a copy of the list.
	 * 
	 * @return a copy whose elements are deep-copied if the first element supports deep copying
	 */
	@Override
	@SuppressWarnings("unchecked")
	public OtxList<T> copy() {
		
		if(values!=null && values.size()>0) {
			// The first element alone decides: either every element is deep-copied or none is.
			final OtxBoolean isDeepCopy = OtxCopyUtil.isDeepCopyOtxValue(values.get(0));
			if (isDeepCopy.equals(OtxBoolean.TRUE)) {
				List<T> newlist = new ArrayList<T>();
				for (final T t : values) {
					T temp = OtxCopyUtil.deepCopyElements(t);
					newlist.add(temp);
				}
				return new OtxList<T>(elementType,newlist);
			}
		}		
		// In the empty or shallow case the copy has its own backing list but shares the element
		// objects with this list. The constructor validates the elements again.
		return new OtxList<T>(elementType, values);
	}

	/**
	 * @return the elementType of this list
	 */
	public OtxDataType getElementType() {
		return elementType;
	}

	/**
	 * @param index
	 *            Return the element on position 'index' in the list.
	 * @return the value on position 'index'
	 * @throws OtxOutOfBoundsException if the index is invalid
	 */
	public T get(OtxNumeric index) {
		try {
			return values.get(validateIndex(index));
		} catch (final IndexOutOfBoundsException e) {
			// Reached for an index equal to the size, which validateIndex lets through; rethrown
			// as the list's own out-of-bounds type.
			throw new OtxOutOfBoundsException(e.getMessage(), e);
		}
	}

	/**
	 * @param index
	 *            Return the element on position 'index' in the list.
	 * @return the value on position 'index'
	 * @throws OtxOutOfBoundsException if the index is invalid
	 */
	@Override
	public T get(int index) {
		// Wrapped so plain int indexes get the same range checks as OTX indexes.
		return get(new OtxInteger(index));
	}
	
	/**
	 * @param index
	 *            Return the element on position 'index' in the list.
	 * @return the value on position 'index'
	 * @throws OtxOutOfBoundsException if the index is invalid
	 */
	@Override
	@SuppressWarnings("unchecked")
	public T getByIndex(OtxNumeric index) {
		return get(index);
	}
	
	@Override
	public T getByName(OtxString key) {
		throw new OtxOutOfBoundsException("Can't access a list by name");
	}

	/**
	 * 
	 * @return a List of the values of type T
	 */
	@Override
	public List<T> getListValue() {
		// This is a read-only view. Changes must go through the methods here so observers are
		// notified.
		return Collections.unmodifiableList(values);
	}
	
	/**
	 * @return the data type of this list
	 */
	@Override
	public OtxGenericType<OtxList<T>> getOtxDataType() {
		return this.dataType;
	}
	
	/**
	 * @return the data type of this list as {@link OtxDataType}
	 */
	@Override
	public OtxDataType getBaseOtxDataType() {
		return getOtxDataType();
	}

	/**
	 * @return the number of entries in the list
	 */
	@Override
	public OtxInteger getSize() {
		return new OtxInteger(values.size());
	}

	/**
	 * @return a HashCode of this list
	 */
	@Override
	public int hashCode() {
		return getListValue().hashCode();
	}
	
	/**
	 * Insert the given value at the given index.
	 * 
	 * @param index the index 
	 * @param value the value to insert
	 * @throws IllegalArgumentException if the value is null
	 * @throws IllegalArgumentException if the value is of the wrong type
	 * @throws OtxOutOfBoundsException if the index is invalid
	 */
	public void insert(OtxNumeric index, T value) {
		insert(index, Collections.singletonList(value));
		
	}
	
	/**
	 * Insert the given list at the given index.
	 * 
	 * @param index the index 
	 * @param toInsert the list to insert
	 * @throws IllegalArgumentException if the list is null
	 * @throws IllegalArgumentException if any value of the list is null or of the wrong type
	 * @throws OtxOutOfBoundsException if the index is invalid
	 */
	public void insert(OtxNumeric index, List<T> toInsert) {
		if (index == null) {
			throw new IllegalArgumentException("Index must not be null!");
		}
		if (toInsert == null) {
			throw new IllegalArgumentException("Items must not be null!");
		}
		validateElements(toInsert);
		
		// Elements are validated before the index, so a bad element is reported even when the
		// index is also bad. An index equal to the size appends.
		values.addAll(validateIndex(index), toInsert);
		notifyObservers(new ListInsertEvent(this, toInsert, index));
	}
	
	/**
	 * @return true if the list is empty
	 */
	public OtxBoolean isEmpty() {
		return values.isEmpty() ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}
	
	/**
	 * Check the equality of two values.
	 * 
	 * @param other a value to compare with
	 * @return <code>true</code> if the other value is equal to this value, otherwise
	 * 		<code>false</code>
	 */
	@Override
	public OtxBoolean isEqualTo(OtxValue other) {
		return equals(other) ?
				OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	/**
	 * Check the un-equality of two values.
	 * 
	 * @param other a value to compare with
	 * @return <code>false</code> if the other value is equal to this value, otherwise
	 * 		<code>true</code>
	 */
	@Override
	public OtxBoolean isNotEqualTo(OtxValue other) {
		return !equals(other) ? 
				OtxBoolean.TRUE : OtxBoolean.FALSE;
	}
	
	/**
	 * @return Returns whether the list is persistable. If the list has a non-null
	 *         first element, that element decides; otherwise the data type of
	 *         the list decides.
	 * @see com.quaterio.otx.common.value.values.persistence.OtxPersistence#isPersistable()
	 */
	@Override
	public boolean isPersistable() {

		final String dataTypeName = dataType.toString();
		if (dataTypeName != null) {
			if (getListValue() != null && getListValue().size() > 0) {
				// Only the first element is asked; the other elements are not checked.
				final OtxValue firstValue = getListValue().get(0);
				if (firstValue == null) {
					return OtxPersistenceUtil.isPersistable(dataType);
				}
				return OtxPersistenceUtil.isPersistable(firstValue);
			}
			return OtxPersistenceUtil.isPersistable(dataType);
		}
		return false;
	}

	/**
	 * @return an {@link Iterator} iterating over the indexes
	 */
	@Override
	public Iterator<OtxInteger> iterator() {
		return new Iterator<OtxInteger>() {
			
			// Backed by the read-only view, so removal can't go through it. Changing the list
			// while iterating makes next() throw ConcurrentModificationException.
			private final ListIterator<T> backedIterator = getListValue().listIterator();

			@Override
			public boolean hasNext() {
				return backedIterator.hasNext();
			}

			@Override
			public void remove() {
				throw new UnsupportedOperationException();
			}

			@Override
			public OtxInteger next() {
				// The index is read before advancing, so the first call returns 0 and the last
				// returns size - 1.
				OtxInteger result = new OtxInteger(backedIterator.nextIndex());
				backedIterator.next();
				return result;
			}
		};
	}

	/**
	 * 
	 * @param value
	 *            the value we want to know the index for
	 * @return the index of this value in the list or -1 if the list does not
	 *         contain the value
	 */
	public OtxInteger listIndexOf(T value) {
		if (containsValue(value).getValue()) {
			int index = getListValue().indexOf(value);
			return new OtxInteger(index);
		} else {
			return new OtxInteger(-1);
		}

	}
	
	/**
	 * Remove the value at the given index.
	 * 
	 * @param index the index of the value to remove
	 * @throws OtxOutOfBoundsException if the index is invalid
	 */
	public void remove(final OtxNumeric index) {
		remove(index, new OtxInteger(1));
	}
	
	/**
	 * Remove values from this list.
	 * 
	 * @param index the index to start
	 * @param nrOfValues the number of values to remove
	 * @throws OtxOutOfBoundsException if the index is invalid
	 */
	public void remove(OtxNumeric index, OtxNumeric nrOfValues) {
		// The start index may equal the size; then nothing is removed.
		final int startIndex = validateIndex(index);
		long longNumber = nrOfValues.toOtxInteger().getValue();
		
		// Allow deleting non-existing values with no effect
		if(startIndex + longNumber > getListValue().size()) {
			// The count is clamped to the elements left after the start: size 5, start 3, count 10
			// removes 2. A zero or negative count removes nothing, yet an event is still sent.
			longNumber= Math.min(longNumber, getListValue().size() - startIndex);
		}
		List<T> removedElements = new ArrayList<T>();
		
		for (int it = 0; it < longNumber; it++) {
			// This always removes at the start index because each removal shifts the following
			// elements down by one.
			final T e = values.remove(startIndex);
			removedElements.add(e);
		}
		
		notifyObservers(new ListRemoveEvent(this, removedElements));
	}
	
	/**
	 * Set the given value at the given index.
	 * 
	 * @param index the index 
	 * @param value the value to set
	 * @throws IllegalArgumentException if the value is null
	 * @throws IllegalArgumentException if the value is of the wrong type
	 * @throws OtxOutOfBoundsException if the index is invalid
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void setByIndex(OtxNumeric key, T value) {
		set(key, value);
	}
	
	@Override
	public void setByName(OtxString key, T value) {
		throw new OtxOutOfBoundsException("Can't access a list by name");
	}
	
	/**
	 * Set the given value at the given index.
	 * 
	 * @param index the index
	 * @param value the value to set
	 * @throws IllegalArgumentException if the value is null
	 * @throws IllegalArgumentException if the value is of the wrong type
	 * @throws OtxOutOfBoundsException if the index is invalid
	 */
	public void set(OtxNumeric index, T value) {
		if (index == null) {
			throw new IllegalArgumentException("Index must not be null!");
		}
		if (value == null) {
			throw new IllegalArgumentException("Item must not be null");
		}
		// Null is checked above because validateElement dereferences the value.
		validateElement(value);
		
		// An index equal to the size passes validateIndex, and ArrayList.set then throws
		// IndexOutOfBoundsException.
		final T oldVal = values.set(validateIndex(index), value);
		
		notifyObservers(new ListSetEvent(this, value, oldVal, index));
	}
	
	/**
	 * @return true if the size of the list is greater than 0, otherwise false
	 */
	@Override
	public OtxBoolean toOtxBoolean() {
		return !values.isEmpty() ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	/**
	 * @return an empty byte field
	 */
	@Override
	public OtxByteField toOtxByteField() {
		return new OtxByteField();
	}

	/**
	 * @return the size of this list
	 */
	@Override
	public OtxFloat toOtxFloat() {
		// Numeric conversions of a list yield its size: [7, 8] gives 2.
		return getSize().toOtxFloat();
	}

	/**
	 * @return the size of this list
	 */
	@Override
	public OtxInteger toOtxInteger() {
		return getSize();
	}

	/**
	 * @return the string representation of this list
	 * @see #toString()
	 */
	@Override
	public OtxString toOtxString() {
		final StringBuilder sb = new StringBuilder();

		sb.append("[");

		int index = 0;
		for (T val : values) {
			// A comma goes before every element except the first, e.g. [1,2,3]. No space is added,
			// unlike toString.
			if (index != 0 && index <= values.size()) {
				sb.append(",");
			}

			sb.append(val.toOtxString());
			index++;
		}

		sb.append("]");

		return new OtxString(sb.toString());
	}

	/**
	 * 
	 * @return the string representation of this list
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(dataType.toString())
		.append("( ");
		
		// This iterates indexes, so each element is fetched through get and printed with its own
		// toString.
		for(final OtxInteger index : this) {
			if(index.getValue() != 0) {
				sb.append(", ");
			}
			try {
				sb.append(get(index));
			} catch (OtxOutOfBoundsException e) {
				continue;
			}
		}
		
		sb.append(" )");
		
		return sb.toString();
	}

}
