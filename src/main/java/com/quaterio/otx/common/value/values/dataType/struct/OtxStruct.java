/*
 * Represents an OTX structure value: a struct type name plus a set of named elements, each holding
 * its value in a variable. Elements are found by name through a first-match stream, which
 * getByName and setByName build on. Index access is always refused with OtxOutOfBoundsException.
 * add and setByName report changes to the registered listeners through notifyObservers. equals
 * compares the struct type and elements regardless of order, while isEqualTo checks only identity.
 */
package com.quaterio.otx.common.value.values.dataType.struct;

import com.quaterio.diagnostics.runtime.types.OtxDataType2;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.OtxDeepcopyDatatype;
import com.quaterio.otx.common.datatype.types.datatype.DataTypeTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.changelistener.StructAddEvent;
import com.quaterio.otx.common.value.changelistener.StructChangeEvent;
import com.quaterio.otx.common.value.changelistener.StructChangeListener;
import com.quaterio.otx.common.value.changelistener.StructSetEvent;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxNumeric;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxOutOfBoundsException;
import com.quaterio.otx.common.value.values.core.path.PathProvider;
import com.quaterio.otx.common.value.values.persistence.OtxPersistence;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class OtxStruct implements OtxDeepcopyDatatype<OtxStruct>, com.quaterio.otx.common.value.OtxValue, PathProvider<OtxValue>, OtxPersistence {

    public static final OtxStruct DEFAULT_VALUE = null;

    /**
     * Filled by copy and replaced on each call; the copied struct is built on this same set.
     */
    public Set<OtxStructElement> copiedStructElements;

    /**
     * A HashSet, so a listener registered twice is stored once and the order in which listeners
     * are notified is not defined.
     */
    private final Set<StructChangeListener> listeners = new HashSet<>();

    private String structType;

    private Set<OtxStructElement> structElements;

    public OtxStruct() {
        // The no-argument form starts with an empty type name and an empty insertion-ordered
        // element set.
        structType = new String();
        structElements = new LinkedHashSet<>();
    }

    /**
     * Linear scan that uses OtxStructElement.compare (name, type, value type, then value) rather
     * than equals, and stops at the first match.
     */
    private boolean exists(OtxStructElement elementToFind) {
        boolean found = false;
        for (OtxStructElement ele: structElements) {
            if (ele.compare(elementToFind).getValue()){
                found = true;
                break;
            }
        }
        return found;
    }

    public OtxStruct add(OtxStructElement structElement) {

        // The set drops an element equal to one already present, but the add event is still sent;
        // it carries the live element set, not a snapshot.
        this.structElements.add(structElement);
        notifyObservers(new StructAddEvent(this, structElements));
        return this;
    }

    public void addListener(StructChangeListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public boolean equals(Object other) {
        OtxStruct otherStructure;

        if ( !(other instanceof OtxStruct)) {
            return false;
        }
        otherStructure = (OtxStruct) other;
        // Checking sizes first means every element of the other struct must match some element
        // here for the loop below to pass. Order does not matter, so {a,b} equals {b,a}.
        if (this.structElements.size() != otherStructure.getStructElements().size()) {
            return false;
        }
        if (! this.structType.equals(otherStructure.structType)) {
            return false;
        }
        for (OtxStructElement ele: otherStructure.getStructElements() ) {
            if (! exists(ele)) {
                return false;
            }
        }
        return true;
    }

    /**
     * @param name [IN] otxString containing structure element name
     * @return struct element if matched element name found else null
     */
    public OtxStructElement get(OtxString name) {
        // Names are matched with OtxString.equals and the first hit in iteration order wins; an
        // unknown name yields null.
        return this.structElements.stream().filter(element -> element.getName().equals(name)).findFirst().orElse(null);
    }

    @Override
    public OtxDataType2 getOtxDataType() {
        return this.getOtxDataType_2();
    }

    public OtxInteger getSize() {
        return new OtxInteger(structElements.size());
    }

    public Set<OtxStructElement> getStructElements() {
        return this.structElements;
    }

    public String getStructType() {
        return this.structType;
    }

    @Override
    public int hashCode() {
        int hashCode = 1;

        // OtxStructElement.hashCode always returns 31, so the result depends only on the element
        // count. Two elements give 31*1+31 = 62, then 31*62+31 = 1953. This stays consistent with
        // the order-free equals.
        for (OtxStructElement element : this.structElements) {
            hashCode = 31 * hashCode + element.hashCode();
        }
        return hashCode;
    }

    @Override
    public OtxBoolean isEqualTo(OtxValue other) {
        if (!(other instanceof OtxStruct)) {
            return OtxBoolean.fromBoolean(false);
        }
        else
        {
            OtxStruct otxStructElement = this;
            OtxStruct otxStructElement2 = (OtxStruct)other;
            // Reference identity only: two distinct structs with equal contents give false here
            // even though equals gives true.
            if (otxStructElement == otxStructElement2) {
                return OtxBoolean.fromBoolean(true);
            } else {
                return OtxBoolean.fromBoolean(false);
            }
        }
    }

    @Override
    public OtxBoolean isNotEqualTo(OtxValue other) {
        if (this.isEqualTo(other).getValue()) {
            return OtxBoolean.fromBoolean(false);
        }
        else {
            return OtxBoolean.fromBoolean(true);
        }
    }

    @Override
    public boolean isPersistable() {
        Set<OtxStructElement> structElements = this.getStructElements();
        // An empty or null element set counts as not persistable; otherwise every element must be
        // persistable.
        if (structElements != null && structElements.size() > 0) {
            for (OtxStructElement structElement : structElements) {
                if (!structElement.isPersistable()) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    public void notifyObservers(StructChangeEvent eventToNotify) {
        for (StructChangeListener listener : this.listeners) {
            listener.handleChange(eventToNotify);
        }
    }

    public void removeListener(StructChangeListener listener) {
        this.listeners.remove(listener);
    }

    public OtxStruct setStructType(String structType) {
        this.structType = structType;
        return this;
    }

    @Override
    public OtxString toOtxString() {
        return new OtxString(toString());
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder("");

        result
                .append("[");
        int count = 0;
        for(OtxStructElement element: structElements) {
            result.append(element.getName());
            result.append("=");
            OtxValue value = element.getValue();
            OtxValue val = element.getValue();
            // A null value is appended as is and StringBuilder prints it as "null"; other values
            // use their OTX string form.
            if (value != null) {
                val = val.toOtxString();
            }
            result.append(val);
            // Adds a comma after every element except the last, so two elements give "[a=…,b=…]".
            if (count < structElements.size()- 1) {
                result.append(",");
                count++;
            }
        }
        result.append("]");
        return result.toString();
    }
    /**
     * Provide the copy of structure
     */
    @Override
    public OtxStruct copy() {

        copiedStructElements = new LinkedHashSet<>();

        for (OtxStructElement ele: structElements) {
            // OtxStructElement.copy deep-copies the value when OtxCopyUtil reports it needs one,
            // and otherwise shares the same value object. Listeners are not carried into the new
            // struct.
            copiedStructElements.add(ele.copy());
        }
         return new OtxStruct(structType, copiedStructElements);
    }

    @Override
    public OtxValue getByIndex(OtxNumeric index) {
        throw new OtxOutOfBoundsException("OtxStruct.setByIndex is not supported, makes no sense for Structs!");
    }

    @Override
    public OtxValue getByName(OtxString name) {
        // When no element has this name, get returns null and this chained call throws a
        // NullPointerException.
        return get(name).getVariable().getValue();
    }

    @Override
    public OtxDataType getOtxDataType_2() {
        return DataTypeTypes.Struct;
    }

    @Override
    public void setByIndex(OtxNumeric otxLong, OtxValue otxValue) {
        throw new OtxOutOfBoundsException("OtxStruct.setByIndex is not supported, makes no sense for Structs!");
    }

    @Override
    public void setByName(OtxString name, OtxValue otxValue) {
        // Whatever setValue returns is reported as the previous value in the set event, and
        // listeners are notified only after the new value is stored.
        OtxValue beforeOtxValue = get(name).getVariable().setValue(otxValue);
        StructSetEvent eventToNotify = new StructSetEvent(this, otxValue, beforeOtxValue, name);
        this.notifyObservers(eventToNotify);
    }

    public OtxStruct create(Set<OtxStructElement> structElements) {
        return null;
    }

    /**
     * Constructs a structure with given structure elements
     *
     * @param structType       [IN] structure type to set
     * @param structElements [IN] structure elements to set
     */
    public OtxStruct(String structType, Set<OtxStructElement> structElements) {
        // Keeps the caller's set itself, so later add calls change that set, and its iteration
        // order decides element order.
        this.structType = structType;
        this.structElements = structElements;
    }

    @Override
    public OtxBoolean toOtxBoolean() {
        return null;
    }

    @Override
    public OtxByteField toOtxByteField() {
        return null;
    }

    @Override
    public OtxFloat toOtxFloat() {
        return null;
    }

    @Override
    public OtxInteger toOtxInteger() {
        return null;
    }
}
