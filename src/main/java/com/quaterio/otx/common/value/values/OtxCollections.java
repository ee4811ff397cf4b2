package com.quaterio.otx.common.value.values;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.comparable.OtxComparable;
import com.quaterio.otx.common.value.values.core.OtxList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Helper class (similar to {@link java.util.Collections}) that provides methods
 * for handling collections of OTX values (derived from {@link OtxList}).
 */
public class OtxCollections {

	/**
	 * Only static helpers are offered, so instances are never created.
	 */
	private OtxCollections() {
	}

	/**
	 * Reverses the order of the elements in the OtxList. The List will contain
	 * same data as {@link OtxList} data but elements will be in reverse order.
	 * 
	 * @param otxList
	 *            <code>OtxList</code> for which the list has to be reversed.
	 * @return List of OtxValue which is in reverse order of {@link OtxList}.
	 */
	@SuppressWarnings("unchecked")
	public synchronized static <T extends OtxValue> OtxList<T> reverse(final OtxList<T> otxList) {
		// Collections.reverse works in place, so a copy is reversed and the caller's list stays
		// unchanged.
		final List<OtxValue> listValue = new ArrayList<OtxValue>(otxList.getListValue());
		Collections.reverse(listValue);
		// The result keeps the element type of the input list.
		return (OtxList<T>) new OtxList<OtxValue>(otxList.getElementType(), listValue);
	}

	/**
	 * Creates an immutable list containing only the specified value.
	 * 
	 * @param otxvalue
	 *            <code>OtxValue</code> which is to be added.
	 * @return An immutable list containing only the specified object.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends OtxValue> OtxList<T> singletonList(final T otxvalue) {
		// The data type comes from the value itself, so a null value throws NullPointerException;
		// the wrapped list is immutable and always holds one element.
		return (OtxList<T>) new OtxList<OtxValue>(otxvalue.getOtxDataType_2(), (List) Collections.singletonList(otxvalue));
	}

	/**
	 * Sorts the elements in the <code>OtxList</code> in ascending order
	 * according to the natural ordering of its elements.
	 * 
	 * @param otxList
	 *            <code>OtxList</code> that must be sorted.
	 * @return List of OtxValue which is sorted in ascending order.
	 */
	@SuppressWarnings("unchecked")
	public synchronized static <T extends OtxValue> OtxList<T> sort(final OtxList<T> otxList) {
		// An empty list is returned as the same instance, not a copy.
		if (otxList.isEmpty().getValue()) {
			return otxList;
		}
		// Only the first element is checked; if it is not comparable, the input is returned
		// unchanged.
		if (!(otxList.getListValue().get(0) instanceof OtxComparable<?>)) {
			return otxList;
		}

		// The first element is an OtxComparable, so the list is sorted with its comparator
		List<OtxValue> tempList = new ArrayList<OtxValue>(otxList.getListValue());
		// The copy is sorted, so the input list keeps its order.
		Collections.sort(tempList, new Comparator<OtxValue>() {
			@Override
			public int compare(final OtxValue val1, final OtxValue val2) {
				if ((val1 instanceof OtxComparable<?>) && (val2 instanceof OtxComparable<?>)) {
					return (int) ((OtxComparable) val1).getComparator().compare(val1, val2);
				} else {
					return -1;
				}
			}
		});

		// The sorted result keeps the element type of the input list.
		return (OtxList<T>) new OtxList<OtxValue>(otxList.getElementType(), tempList);
	}

}
