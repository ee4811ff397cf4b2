/*
 * Holds one OTX value with an initialized flag, a settable type field, an optional access path and
 * a count of path references. setValue stores the value, marks the variable initialized when the
 * value is not null, passes it to OtxStructHelpers.setStructTree and notifies listeners. getValue
 * walks the access path when one is set. createReference hands out PathAccess objects and counts
 * repeated requests for an equal path, and removeReference counts them down.
 */
package com.quaterio.otx.common.variable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.path.OtxPath;
import com.quaterio.otx.common.value.values.core.path.PathElement;
import com.quaterio.otx.common.value.values.core.path.PathProvider;
import com.quaterio.otx.common.value.values.core.path.PathWalker;
import com.quaterio.otx.common.value.values.dataType.struct.OtxStructHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents an OTX variable which is assigned to an {@link OtxValue}.
 *
 * @param <T>
 *            type of the referenced {@link OtxValue}
 */
public class OtxVariable<T extends OtxValue> extends AbstractReference<T>
{
    private static final Logger LOGGER = LoggerFactory.getLogger(OtxVariable.class);

    /**
     * Set through setType, but getType reads the value's own type, not this field.
     */
    public OtxDataType type;

    /**
     * This class never resets it, so setting null after a value leaves it true.
     */
    public boolean isInitialized = false;

    public T value;
    private boolean isConstant = false;

    /**
     * Maps each handed-out PathAccess to the number of extra requests for it: 0 after the first
     * request, 1 after a second request for an equal path. Created on first use.
     */
    private Map<PathAccess, Integer> children;

    /**
     * When set, getValue() gives the sub-element at this path instead of the whole value.
     */
    private OtxPath accessPath = null;

    public OtxVariable()
    {
        this.value = null;
    }

    public OtxVariable(final T value)
    {
        this.value = value;
        // A null value leaves the variable uninitialized.
        if (value != null)
        {
            setInitialized();
        }
    }

    public void constant()
    {
        this.isConstant = true;
    }

    public OtxVariable<T> copyValueOnly()
    {
        // The new variable shares the same value instance but carries over no listeners, type,
        // access path or references.
        return new OtxVariable<T>(this.value);
    }

    public PathAccess createPathAccess(final OtxPath path)
    {
        return new PathAccess(this, path);
    }

    @Override
    public Reference<?> createReference(final OtxPath path)
    {
        // A null or empty path gives this variable itself.
        if ((path == null) || !path.iterator().hasNext())
        {
            return this;
        }

        final PathAccess access = new PathAccess(this, path);
        // The map is created under this object's lock, and lookups then lock the map itself.
        synchronized (this)
        {
            if (this.children == null)
            {
                this.children = new HashMap<PathAccess, Integer>();
            }
        }

        synchronized (this.children)
        {
            /* check if there is already a reference */
            for (final Map.Entry<PathAccess, Integer> entry : this.children.entrySet())
            {
                final PathAccess knownAccess = entry.getKey();

                if (knownAccess.equals(access))
                {
                    /* found reference, increment counter */
                    entry.setValue(entry.getValue() + 1);
                    return knownAccess;
                }
            }
            /* no reference found, create new entry */
            this.children.put(access, 0);
        }
        return access;
    }

    public OtxPath getAccessPath()
    {
        return this.accessPath;
    }

    public OtxDataType getType()
    {
        // Reads the type from the current value, so a variable without a value raises
        // NullPointerException.
        return this.value.getOtxDataType_2();
    }

    @Override
    public T getValue()
    {
        final T result = this.value;
        if (this.accessPath != null)
        {
            return (T) getValue(this.accessPath);
        }
        else
        {
            return result;
        }
    }

    @Override
    public boolean hasValue()
    {
        return this.value != null;
    }

    public boolean isInitialized()
    {
        return this.isInitialized;
    }

    @Override
    public boolean release()
    {
        // The variable itself cannot be released and always answers false.
        return false;
    }

    @Override
    public boolean removeReference(final Reference reference)
    {
        // Example: after two requests for one path the count is 1; the first removal sets it to 0
        // and the second removes the entry. A PathAccess always gets false, and any other
        // reference, or a variable that has no map yet, gets true.
        if ((reference instanceof PathAccess) && (this.children != null))
        {

            synchronized (this.children)
            {
                final Integer count = this.children.get(reference);
                if (count != null)
                {
                    if (count <= 0)
                    {
                        this.children.remove(reference);
                    }
                    else
                    {
                        this.children.put((PathAccess) reference, count - 1);
                    }
                }
                return false;
            }
        }
        return true;
    }

    public void setAccessPath(final OtxPath path)
    {

        this.accessPath = path;

    }

    public void setInitialized()
    {
        this.isInitialized = true;
    }

    public void setType(final OtxDataType type)
    {
        this.type = type;
    }

    @Override
    public T setValue(final T value)
    {
        final T oldValue = this.value;
        this.value = value;
        if (this.value != null)
        {
            setInitialized();
        }
        // Called for a null value as well.
        OtxStructHelpers.setStructTree(value, this);
        // Listeners are notified even when the new value is the same as the old one.
        notifyValueChanged(oldValue, this.value);
        return oldValue;
    }

    /**
     * Gets the subvalue which is described by the path relative to this value
     *
     * @param path
     *            relative path to walk
     * @return subvalue
     */
    public OtxValue getValue(final OtxPath path)
    {
        // The value must implement PathProvider, or the cast raises ClassCastException.
        return PathWalker.walkPath((PathProvider) this.value, path);
    }

    public OtxValue getValue(final PathElement... elements)
    {
        // Elements are added in argument order.
        final OtxPath path = new OtxPath();
        for (final PathElement pathElement : elements)
        {
            path.addPath(pathElement);
        }
        return getValue(path);
    }

    /*
     * Special Purpose Method to replace value in case of AccessPaths
     */
    @Override
    public T setValue(final OtxValue value, final OtxPath path)
    {
        final T oldValue = this.value;
        if (value != null)
        {
            setInitialized();
        }
        // Changes the element inside the current value without notifying listeners, and returns
        // the whole value object rather than the element that was replaced.
        PathWalker.setPathValue((PathProvider) this.value, path, value);
        return oldValue;
    }
}
