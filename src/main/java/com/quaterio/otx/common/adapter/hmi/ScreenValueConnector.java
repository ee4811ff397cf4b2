package com.quaterio.otx.common.adapter.hmi;

import com.example.ChangeListener;
import com.example.DisposeListener;
import com.example.ObservableValue;
import com.example.Realm;
import com.example.StaleListener;
import com.example.ValueChangeListener;
import com.quaterio.otx.common.value.values.hmi.enumeration.ComponentCategory;
import com.quaterio.otx.common.variable.DeclarationType;

/**
 * Observable link between one value and one screen component; name, category and declaration type
 * let OtxAbstractScreen group and look up connectors.
 */
public interface ScreenValueConnector extends ObservableValue
{
    Realm getRealm();

    void addValueChangeListener(ValueChangeListener listerner);

    void addChangeListener(ChangeListener listerner);

    void addStaleListener(StaleListener listerner);

    void setValue(Object value);

    Object getValue();

    boolean isStale();

    Object getValueType();

    void dispose();

    boolean isDisposed();

    void addDisposeListener(DisposeListener listener);

    void removeChangeListener(ChangeListener listener);

    void removeStaleListener(StaleListener listener);

    void removeValueChangeListener(ValueChangeListener listener);

    void removeDisposeListener(DisposeListener listener);

    void doSetValue(Object value);

    ComponentCategory getCategory();

    DeclarationType getDeclarationType();

    /**
     * A null or empty name keeps this connector out of OtxAbstractScreen.getValueConnectorMap.
     */
    String getName();
}
