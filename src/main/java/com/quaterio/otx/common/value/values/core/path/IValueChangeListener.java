/*
 * Callback that receives the old value and the new value of an OTX value.
 */
package com.quaterio.otx.common.value.values.core.path;

import com.quaterio.otx.common.value.OtxValue;

public interface IValueChangeListener<T extends OtxValue> {
    void valueChanged(T oldValue, T newValue);
}
