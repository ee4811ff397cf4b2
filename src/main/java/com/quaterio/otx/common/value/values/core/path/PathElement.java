package com.quaterio.otx.common.value.values.core.path;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxNumeric;
import com.quaterio.otx.common.value.values.core.OtxString;

/**
 * Defines how an array or complex data type can be accessed.
 */
public class PathElement {

    /**
     * Each constructor sets exactly one of these fields. isIndexPath takes precedence when
     * reading.
     */
    private OtxNumeric index;
    private OtxString name;

    /**
     * Constructs a PathElement which lets access the given named field.
     *
     * @param name
     *            the name of the field
     */
    public PathElement(OtxString name) {
        this.name = name;
    }

    /**
     * Constructs a PathElement which lets access the given array element.
     *
     * @param index
     *            the index into an array
     */
    public PathElement(OtxNumeric index) {
        this.index = index;
    }

    /**
     * Returns null for any value that is neither numeric nor a string.
     */
    public static PathElement createPathElement(OtxValue pathElement) {
        if (pathElement instanceof OtxNumeric) {
            return new PathElement((OtxNumeric) pathElement);
        } else if (pathElement instanceof OtxString) {
            return new PathElement((OtxString) pathElement);
        } else {
            return null;
        }
    }

    public OtxNumeric getIndex() {
        return index;

    }

    public OtxString getName() {
        return name;
    }

    public boolean isIndexPath() {
        return index != null;
    }

    public boolean isNamePath() {
        return name != null;
    }

    public String toString() {
		return isIndexPath() ? "Index: " + index : "Name: " + name;
    }
}
