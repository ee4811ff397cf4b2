package com.quaterio.otx.common.variable;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.path.OtxPath;

/**
 * Represents the access to an {@link OtxValue}
 *
 */
public interface Reference<T extends OtxValue>
{

    /**
     * Adds a listener for value changes of the referenced object.
     *
     * @param listener
     *            change listener to add
     */
    public void addReferenceChangeListener(ReferenceChangeListener<T> listener);

    /**
     * Tries to create a reference to a subelement
     *
     * @param path
     *            path to child element
     * @return a new reference if a subpath was used or <code>this</code> if the path was empty
     */
    <R extends OtxValue> Reference<R> createReference(final OtxPath path);

    /**
     * gets the value of the referenced object
     *
     * @return referenced value
     */
    <T extends OtxValue> T getValue();

    /**
     * Checks whether the referenced object has a value.
     *
     * @return <code>true</code> if a value is present
     */
    public boolean hasValue();

    /**
     * Releases this reference.
     */
    public boolean release();

    /**
     * Removes a change listener for value changes of the referenced object
     *
     * @param listener
     *            change listener to remove
     */
    public void removeReferenceChangeListener(ReferenceChangeListener<T> listener);

    /**
     * Sets the value of the referenced object
     *
     * @param value
     *            new value
     * @return old value
     */
    public T setValue(T value);

    /**
     * Sets the value of subelement.
     *
     * @param subValue
     *            new value
     * @param path
     *            path to subelement
     */
    public T setValue(T subValue, OtxPath path);
}
