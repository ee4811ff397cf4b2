/*
 * Adds no state or behaviour to OtxVariable and only gives the variable its own type.
 */
package com.quaterio.otx.common.variable;

import com.quaterio.otx.common.value.OtxValue;

public class ContextVariable<T extends OtxValue> extends OtxVariable<T>
{

}
