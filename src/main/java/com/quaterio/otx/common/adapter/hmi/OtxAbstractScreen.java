/*
 * Base class for screen values: it keeps the value connectors a screen binds to, the modal flag,
 * the component adapter and a list of dispose listeners. Subclasses implement opening, closing,
 * highlighting and the open check. notifyScreenDisposed passes a disposal to every registered
 * listener, and listener access synchronizes on the instance. As an OTX value, a screen compares
 * by modal flag and connectors only, and it converts to boolean, byte field, float and integer as
 * those types' default values.
 */
package com.quaterio.otx.common.adapter.hmi;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.diagnostics.runtime.types.OtxDataType2;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.datatype.types.hmi.HmiTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.hmi.OtxScreen;
import com.quaterio.otx.common.value.values.hmi.ScreenDisposeListener;
import com.quaterio.otx.common.value.values.hmi.enumeration.ComponentCategory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class OtxAbstractScreen implements OtxScreen
{
    private static final Logger logger = LoggerFactory.getLogger(OtxAbstractScreen.class);

    private OtxBoolean isModal;

    private ComponentAdapter compAdapter;

    /**
     * Guarded by this object's monitor; a listener added twice is notified twice.
     */
    private List<ScreenDisposeListener> listeners;

    /**
     * Public and mutable; equals, hashCode and both map builders read it directly, and the map
     * builders need it to be non-null.
     */
    public Collection<ScreenValueConnector> params;

    public OtxAbstractScreen(Collection<ScreenValueConnector> params, OtxBoolean isModal, ComponentAdapter compAdapter)
    {
        this.params = params;
        this.isModal = isModal;
        this.compAdapter = compAdapter;
        listeners = new ArrayList<ScreenDisposeListener>();
    }

    @Override
    public synchronized void addScreenDisposeListener(ScreenDisposeListener listener)
    {
        listeners.add(listener);
    }

    @Override
    public abstract void closeScreen();

    /**
     * The modal flags must be the same OtxBoolean instance, since they are compared with !=. The
     * params are compared with their own equals, and the component adapter and listeners play no
     * part.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        final OtxAbstractScreen other = (OtxAbstractScreen) obj;
        if (isModal != other.isModal)
        {
            return false;
        }
        if (params == null)
        {
            if (other.params != null)
            {
                return false;
            }
        } else if (!params.equals(other.params))
        {
            return false;
        }
        return true;
    }

    @Override
    public abstract void highlightScreen();

    /**
     * Groups connectors by category in one pass, creating each category's list the first time that
     * category appears; each list keeps the order of params. Example: categories A, B, A give
     * {A=[first, third], B=[second]}.
     */
    public Map<ComponentCategory, Collection<ScreenValueConnector>> getCategoryMap()
    {
        Map<ComponentCategory, Collection<ScreenValueConnector>> retval = new HashMap<ComponentCategory, Collection<ScreenValueConnector>>();
        for (ScreenValueConnector connector : params)
        {
            ComponentCategory category = connector.getCategory();
            Collection<ScreenValueConnector> connectors = retval.get(category);
            if (connectors == null)
            {
                connectors = new ArrayList<ScreenValueConnector>();
                retval.put(category, connectors);
            }

            connectors.add(connector);
        }

        return retval;
    }

    public ComponentAdapter getCompAdapter()
    {
        return compAdapter;
    }

    @Override
    public OtxDataType2 getOtxDataType()
    {
        return getOtxDataType_2();
    }

    /**
     * Indexes connectors by name and skips null or empty names. With duplicate names the later
     * connector wins, e.g. names "x", "", "x" give one entry mapping "x" to the third connector.
     */
    public Map<String, ScreenValueConnector> getValueConnectorMap()
    {
        Map<String, ScreenValueConnector> valueConnectorMap = new HashMap<String, ScreenValueConnector>();
        for (ScreenValueConnector connector : params)
        {
            String name = connector.getName();
            if (name == null || name.isEmpty())
            {
                continue;
            }
            valueConnectorMap.put(name, connector);
        }
        return valueConnectorMap;
    }

    /**
     * Hashes the same two fields that equals compares, so screens that are equal under equals get
     * the same hash.
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((isModal == null) ? 0 : isModal.hashCode());
        result = prime * result + ((params == null) ? 0 : params.hashCode());
        return result;
    }

    @Override
    public OtxBoolean isEqualTo(OtxValue other)
    {
        return OtxBoolean.fromBoolean(this.equals(other));
    }

    public OtxBoolean isModal()
    {
        return isModal;
    }

    @Override
    public OtxBoolean isNotEqualTo(OtxValue other)
    {
        return this.isEqualTo(other).logicNot();
    }

    public abstract void openScreen();

    /**
     * Copies the listener list under the lock and calls the listeners outside it. A listener may
     * therefore add or remove listeners during its callback without a
     * ConcurrentModificationException and without holding this monitor.
     */
    public void notifyScreenDisposed()
    {
        try
        {
            Collection<ScreenDisposeListener> clonedListeners;
            synchronized (this)
            {
                clonedListeners = new ArrayList<ScreenDisposeListener>(listeners);
            }
            for (ScreenDisposeListener listener : clonedListeners)
            {
                try
                {
                    // A failing listener is logged as a warning, and the remaining listeners are
                    // still notified.
                    listener.disposeScreen(this);
                } catch (Exception e)
                {
                    logger.warn("Failed to notify ScreenDisposed!", e);
                }
            }
        } catch (Exception e)
        {
            // Catches any other Exception, e.g. one raised while copying the list, so none reaches
            // the caller.
            logger.error("Failed to notify ScreenDisposed!", e);
        }
    }

    @Override
    public abstract OtxBoolean screenIsOpen();

    /**
     * ArrayList.remove removes only the first occurrence of a listener that was registered more
     * than once.
     */
    @Override
    public synchronized void removeScreenDisposeListener(ScreenDisposeListener listener)
    {
        listeners.remove(listener);
    }

    @Override
    public OtxBoolean toOtxBoolean()
    {
        return (OtxBoolean) OtxDataTypes.getDefaultValue(CoreTypes.Boolean);
    }

    @Override
    public OtxByteField toOtxByteField()
    {
        return (OtxByteField) OtxDataTypes.getDefaultValue(CoreTypes.ByteField);
    }

    @Override
    public OtxFloat toOtxFloat()
    {
        return (OtxFloat) OtxDataTypes.getDefaultValue(CoreTypes.Float);
    }

    @Override
    public OtxInteger toOtxInteger()
    {
        return (OtxInteger) OtxDataTypes.getDefaultValue(CoreTypes.Integer);
    }

    @Override
    public OtxString toOtxString()
    {
        return new OtxString(toString());
    }

    @Override
    public String toString()
    {
        return "Screen";
    }

    /**
     * getOtxDataType delegates here, so both type accessors report HmiTypes.Screen.
     */
    @Override
    public OtxDataType getOtxDataType_2()
    {
        return HmiTypes.Screen;
    }
}
