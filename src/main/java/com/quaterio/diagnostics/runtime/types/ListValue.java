package com.quaterio.diagnostics.runtime.types;

import java.util.List;

/**
 * Application data type for the predefined container data type 'LIST' in the OTX runtime environment.
 *
 */
public interface ListValue<T extends OtxValue2> extends OtxValue2 {

    /**
     * Returns the list value.
     *
     * @return List value
     */
    List<T> getListValue();

    /**
     * Appends the given OtxValue at the end of the list.
     *
     * @param otxValue the value to be appended
     */
    void append(T otxValue);

    /**
     * Retrieves the element with a given index from the list.
     *
     * @param index given index
     * @return given element from the list value with given index
     */
    T get(int index);

}
