/*
 * Refers to a sub-element of a container reference's value through an OtxPath. Reads and writes
 * lock the container, fetch its whole value and let PathWalker walk to or set the element at the
 * path. Writes then notify this access's listeners and the container's. Equality and hash code
 * depend on the container and the path, which lets OtxVariable.createReference share instances,
 * and release hands the access back to its container.
 */
package com.quaterio.otx.common.variable;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.path.OtxPath;
import com.quaterio.otx.common.value.values.core.path.PathProvider;
import com.quaterio.otx.common.value.values.core.path.PathWalker;

/**
 * Special implementation of references which allows to access a value via a path.
 *
 */
public class PathAccess extends AbstractReference
{
    /**
     * Both fields are checked for null in the constructor and never reassigned.
     */
    private AbstractReference container;
    private OtxPath path;

    public PathAccess(final AbstractReference container, final OtxPath path)
    {
        if ((container == null) || (path == null))
        {
            throw new IllegalArgumentException();
        }
        this.container = container;
        this.path = path;
    }

    @Override
    public Reference<?> createReference(final OtxPath path)
    {
        // Builds a new path of this access's path followed by the argument before the container
        // builds the reference. OtxPath.add prepends, so the argument is added first.
        final OtxPath fullPath = new OtxPath();
        fullPath.add(path);
        fullPath.add(getPath());
        // With an OtxVariable container, an equal combined path gives back the instance already in
        // the variable's registry rather than a nested access.
        return this.container.createReference(fullPath);
    }

    @Override
    public boolean equals(final Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        else if (obj == null)
        {
            return false;
        }
        else if (getClass() != obj.getClass())
        {
            return false;
        }

        final PathAccess other = (PathAccess) obj;
        if (this.container == null)
        {
            if (other.container != null)
            {
                return false;
            }
        }
        else if (!this.container.equals(other.container))
        {
            return false;
        }
        if (this.path == null)
        {
            if (other.path != null)
            {
                return false;
            }
        }
        else if (!this.path.equals(other.path))
        {
            return false;
        }
        return true;
    }

    public OtxPath getPath()
    {
        return this.path;
    }

    @Override
    public synchronized OtxValue getValue()
    {
        // Locks are taken in the order this access, then container; setValue with one argument
        // follows the same order.
        synchronized (this.container)
        {
            final OtxValue containerValue = this.container.getValue();
            // An empty path gives the container's whole value.
            if (!this.path.iterator().hasNext())
            {
                return containerValue;
            }
            else
            {
                // The container's value must implement PathProvider for this cast.
                return getValue((PathProvider) containerValue, this.path);
            }
        }
    }

    @Override
    public boolean hasValue()
    {
        // Only asks whether the container has a value, not whether an element exists at the path.
        return this.container.hasValue();
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Combines the same two fields that equals compares, so equal accesses hash alike.
        result = (prime * result) + ((this.container == null) ? 0 : this.container.hashCode());
        result = (prime * result) + ((this.path == null) ? 0 : this.path.hashCode());
        return result;
    }

    @Override
    public boolean release()
    {
        // With an OtxVariable container this lowers or drops the registry entry and returns false.
        return this.container.removeReference(this);
    }

    @Override
    public synchronized OtxValue setValue(final OtxValue val)
    {
        // A null relative path leaves only this access's own path.
        return setValue(val, null);
    }

    @Override
    public OtxValue setValue(final OtxValue val, final OtxPath relPath)
    {
        synchronized (this.container)
        {
            // The relative path and this access's path are combined in the same way as in
            // createReference.
            final OtxPath path = new OtxPath();
            if (relPath != null)
            {
                path.add(relPath);
            }
            path.add(this.path);

            // When both paths are empty the container's own setValue does the work and its
            // notification, and this access's listeners are not called.
            if (!path.iterator().hasNext())
            {
                return this.container.setValue(val);
            }
            else
            {
                final OtxValue containerValue = this.container.getValue();
                // The old value is read at the combined path.
                final OtxValue oldValue = getValue((PathProvider) containerValue, path);
                setValue((PathProvider) containerValue, val, path);

                // This access's listeners get the old and new element, while the container's
                // listeners get the old element paired with the container's whole value.
                notifyValueChanged(oldValue, val);
                this.container.notifyValueChanged(oldValue, this.container.getValue());
                // Returns the container's whole value, not the old element.
                return containerValue;
            }
        }
    }

    @Override
    public String toString()
    {
        final StringBuilder builder = new StringBuilder();

        // Example: path elements a and b on container V give "(a, b) V".
        if ((this.path == null) || !this.path.iterator().hasNext())
        {
            builder.append(this.container.toString());
        }
        else
        {
            builder.append("(");
            boolean first = true;

            for (final Object element : this.path)
            {
                if (!first)
                {
                    builder.append(", ");
                }

                first = false;
                builder.append(element.toString());
            }

            builder.append(") ").append(this.container.toString());
        }

        return builder.toString();
    }

    private <T extends PathProvider<T>> T getValue(final T container, final OtxPath path)
    {
        // These helpers only forward to PathWalker; their type bounds let the raw values pass the
        // generic signatures.
        return PathWalker.walkPath(container, path);
    }

    private <P extends OtxValue, T extends PathProvider<P>> void setValue(final T container, final P value, final OtxPath path)
    {
        PathWalker.setPathValue(container, path, value);
    }
}
