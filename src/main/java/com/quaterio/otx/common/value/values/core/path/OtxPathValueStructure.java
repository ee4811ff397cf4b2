/*
 * Map from paths to value references, filled through three add overloads and read by lookup or by
 * iterating the paths. OtxPath keeps Object equality, so a lookup needs the same path instance
 * that was added. Adding that instance again replaces its reference.
 */
package com.quaterio.otx.common.value.values.core.path;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.variable.AbstractReference;
import com.quaterio.otx.common.variable.Reference;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OtxPathValueStructure implements Iterable<OtxPath>{

    private Map<OtxPath, Reference<OtxValue>> paths;

    public OtxPathValueStructure() {
        this.paths = new HashMap<OtxPath, Reference<OtxValue>>();
    }

    public OtxPathValueStructure add(OtxPath path) {
        // The null reference makes getReference return null, the same result as for a path that
        // was never added.
        paths.put(path, null);
        return this;
    }

    public Reference<OtxValue> getReference(OtxPath path) {
        return paths.get(path);
    }

    public Iterator<OtxPath> iterator() {
        // The order follows the HashMap, not the order in which paths were added.
        return paths.keySet().iterator();
    }

    public OtxPathValueStructure add(OtxPath path, Reference<OtxValue> otxValueRef) {
    	paths.put(path, otxValueRef);
        return this;
    }

    public OtxPathValueStructure add(OtxPath path, final OtxValue value) {

        // Wraps a fixed value in a read-only reference. getValue returns the value and hasValue is
        // true. setValue and createReference store nothing and return null, and release returns
        // false.
        add(path, new AbstractReference<OtxValue>() {

            public OtxValue getValue() {
                return value;
            }

            public OtxValue setValue(OtxValue value) {
                return null;
            }

            public <R extends OtxValue> Reference<R> createReference(OtxPath otxPath) {
                return null;
            }

            public OtxValue setValue(OtxValue value, OtxPath path) {
                return null;
            }

            public boolean hasValue() {
                return true;
            }

            public boolean release() {
                return false;
            }
        });

        return this;
    }

}
