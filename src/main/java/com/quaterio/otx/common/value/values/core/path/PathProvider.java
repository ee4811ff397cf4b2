package com.quaterio.otx.common.value.values.core.path;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxNumeric;
import com.quaterio.otx.common.value.values.core.OtxString;

/**
 * Interface which fulfills the requirement for a pathwalker or getter, respectively setter.
 *
 *
 * @param <T>
 */
public interface PathProvider<T> extends OtxValue {

    /**
     * Access the current value by a provided index.
     *
     * @param index
     * @return
     */
    T getByIndex(OtxNumeric index);

    /**
     * Access the current value by a provided name.
     *
     * @param name
     * @return
     */
    T getByName(OtxString name);

    /**
     * Sets the current value by a given index.
     *
     * @param index
     * @param value
     */
    void setByIndex(OtxNumeric index, T value);

    /**
     * Sets the current value by a given name.
     *
     * @param name
     * @param value
     */
    void setByName(OtxString name, T value);

}
