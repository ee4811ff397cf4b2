/*
 * Ordered list of path elements that addresses nested values. Elements are appended at the end,
 * another path is added at the front, and pop removes from the front.
 */
package com.quaterio.otx.common.value.values.core.path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OtxPath implements Iterable<PathElement>{

    private static final Logger LOGGER = LoggerFactory.getLogger(OtxPath.class);

    /**
     * equals and hashCode are not overridden, so hashed collections match paths by identity.
     */
    private List<PathElement> childrenPaths = new ArrayList<PathElement>();

    public void add(OtxPath otxPath) {
        // Adds the other path's elements in front, so this path [b] plus the path [a] gives [a,
        // b].
        childrenPaths.addAll(0, otxPath.childrenPaths);
    }

    public OtxPath addPath(PathElement path) {
        childrenPaths.add(path);
        return this;
    }

    public boolean isEmpty() {
        return childrenPaths.isEmpty();
    }

    public Iterator<PathElement> iterator() {
        return childrenPaths.iterator();
    }

    public OtxPath pop() {
        // On an empty path, ArrayList throws IndexOutOfBoundsException.
        childrenPaths.remove(0);
        return this;
    }
	
}
