/*
 * Base for typed collections. It wraps a raw Vector and offers list operations, index lookup with
 * MCD exceptions, and Externalizable support through SerialHelper; In2sMCDAccessKeys adds type
 * checks on top of add and getObjectByIndex. readExternal replaces the whole vector, so any
 * elements held before are dropped.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDCollection;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
public abstract class In2sMCDCollection extends In2sMCDObject implements MCDCollection {

	private static final long serialVersionUID = 1L;
	/**
	 * Only getCount checks this for null; every other method uses it directly.
	 */
	private Vector myCollection = new Vector(0);



	public boolean add(Object object) {
		// A null argument is refused with false; addAll and replace also reject a null argument.
		if (object == null)
			return false;
		return myCollection.add(object);

	}

	public boolean addAll(Collection object) {
		if (object == null)
			return false;
		return myCollection.addAll(object);

	}

	public boolean addAllToCol(Collection object) {
		if (object == null)
			return false;
		// Works in the reverse direction: it copies this collection's elements into the given one
		// and leaves this one unchanged.
		return object.addAll(myCollection);

	}

	public void clear() {
		myCollection.clear();
	}

	public boolean contains(Object object) {
		return myCollection.contains(object);
	}

	@Override
	public long getCount() {
		try {
			if(myCollection == null)
				throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED,
						"Internal collection object missing.");

			return myCollection.size();
		} catch (Throwable t) {
			// getCount declares no checked exception, so sneakyThrow passes the caught one on
			// unchanged. The throw keyword here is only for the compiler, because sneakyThrow
			// never returns.
			throw sneakyThrow(t);
		}

	}

	public Object getObjectByIndex(long index)
			throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
		// The empty test comes first, so index 0 on an empty collection gives COLLECTION_EMPTY,
		// not an out-of-range error. Example: size 3 accepts indexes 0 to 2, while 3 or -1 fails
		// the range test.
		if (myCollection.isEmpty())
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_EMPTY);
		if (index < 0 || index >= myCollection.size()) {
			String errMsg = "Invalid index: " + index + " out of range!!!";
			throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_INDEX_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_OUT_OF_RANGE, errMsg);
		}
		if (index >= Integer.MAX_VALUE) {
			String errMsg = "Index >= Integer.MAX_VALUE not supported.";
			In2sLogger.log(this, In2sLogger.LEVEL_ERROR, errMsg);
			throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_INDEX_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_OUT_OF_RANGE, errMsg);
		}
		try {
			return myCollection.get((int) index);
		}catch (ArrayIndexOutOfBoundsException e) {
			throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_INDEX_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_OUT_OF_RANGE);
		}

	}

	public List getUnModifieableList() {
		// Returns a read-only view, not a copy, so later changes to this collection show through
		// it.
		return Collections.unmodifiableList(myCollection);
	}

	public int indexOf(Object o) {
		return myCollection.indexOf(o);
	}

	public boolean isEmpty() {
		return myCollection.isEmpty();
	}

	public Iterator iterator() {
		return myCollection.iterator();
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		myCollection = SerialHelper.readVector(in);
	}

	public void remove(int index) {
		myCollection.remove(index);
	}

	public boolean removeAll(Collection object) {
		return myCollection.removeAll(object);

	}

	public boolean replace(int index, Object object) {
		if (object == null)
			return false;
		if (index < 0 || index >= myCollection.size())
			return false;
		// Removing and then inserting at the same index keeps the position; the range test above
		// keeps both steps valid.
		myCollection.removeElementAt(index);
		myCollection.add(index, object);
		return true;
	}

	public boolean retainAll(Collection object) {
		return myCollection.retainAll(object);
	}

	public void sort(Comparator comparator) {
		Collections.sort(myCollection, comparator);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		int size = myCollection.size();
		// An empty collection prints nothing, not even the superclass text. Otherwise a header
		// with the count is followed by one trimmed line per element, all framed by newlines.
		if (size == 0)
			return "";
		String tmp = super.toString() + " (" + myCollection.size() + ")";
		for (int i = 0; i < size; i++)
			tmp += "\n" + myCollection.get(i).toString().trim();
		return "\n" + tmp + "\n";
	}

	public void trimToSize() {
		myCollection.trimToSize();
	}

	public Object unsafeGet(int index) {
		// Unlike getObjectByIndex, a bad index here gives null instead of an exception.
		if (index < 0 || index >= myCollection.size())
			return null;

		return myCollection.get(index);
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		SerialHelper.writeVector(out, myCollection);
	}

	public boolean addAllToCol(In2sMCDCollection object) {
		if (object == null)
			return false;

		return object.addAll(myCollection);
	}

	public boolean removeAll(In2sMCDCollection object) {
		return myCollection.removeAll(object.myCollection);

	}

	// Rethrows a checked exception from a method that does not declare it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site, so the unchecked cast lets a checked
		// exception leave without a throws clause; the cast is erased and does nothing at runtime.
		throw (T) thrown;
	}

}
