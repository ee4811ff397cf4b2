/*
 * An Eclipse data-binding observable value that also carries the OTX component category,
 * declaration type and name of the value it binds. HMIUtility creates connectors with the realm
 * from HMIAdapter.getRealm, and OtxAbstractScreen groups them by category and indexes them by
 * name.
 */
package com.quaterio.otx.common.adapter.hmi;

import org.eclipse.core.databinding.observable.IChangeListener;
import org.eclipse.core.databinding.observable.IDisposeListener;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.core.databinding.observable.IStaleListener;
import org.eclipse.core.databinding.observable.value.IValueChangeListener;
import com.quaterio.otx.common.value.values.hmi.enumeration.ComponentCategory;
import com.quaterio.otx.common.variable.DeclarationType;

public interface ScreenValueConnector extends IObservableValue
{
    Realm getRealm();

    void addValueChangeListener(IValueChangeListener listerner);

    void addChangeListener(IChangeListener listerner);

    void addStaleListener(IStaleListener listerner);

    void setValue(Object value);

    Object getValue();

    boolean isStale();

    Object getValueType();

    void dispose();

    boolean isDisposed();

    void addDisposeListener(IDisposeListener listener);

    void removeChangeListener(IChangeListener listener);

    void removeStaleListener(IStaleListener listener);

    void removeValueChangeListener(IValueChangeListener listener);

    void removeDisposeListener(IDisposeListener listener);

    void doSetValue(Object value);

    /**
     * OtxAbstractScreen.getCategoryMap uses this as a HashMap key, so connectors are grouped by
     * the category's equals.
     */
    ComponentCategory getCategory();

    DeclarationType getDeclarationType();

    /**
     * A null or empty name leaves the connector out of OtxAbstractScreen.getValueConnectorMap.
     */
    String getName();
}
