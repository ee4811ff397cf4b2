/*
 * Declares one generic lookup that returns an object of the class the caller requests.
 */
package com.quaterio.otx.common.util;

public interface IFD_Adapter {

   <T> T getAdapter(Class<T> adapter);
}
