/*
 * Writable option set: it restates OptionSet's lookup, key-listing and set methods and adds
 * asReadOnly, which returns an OptionSet.
 */
package com.example;

import java.util.Set;

public interface PreferenceStore extends OptionSet {
    OptionSet asReadOnly();

    @Override // com.example.OptionSet
    boolean contains(OptionSet.Key<?> key);

    @Override // com.example.OptionSet
    OptionSet.Entry find(OptionSet.Key<?> key);

    @Override // com.example.OptionSet
    <ValueT> ValueT get(OptionSet.Key<ValueT> key);

    @Override // com.example.OptionSet
    Set<OptionSet.Key<?>> keys();

    @Override // com.example.OptionSet
    <ValueT> ValueT set(OptionSet.Key<ValueT> key, ValueT value);
}
