package com.quaterio.otx.common.value.values.core.path;

import com.quaterio.otx.common.value.OtxValue;

import java.util.Iterator;

public class PathWalker {

	/**
	 * Any element that is not an index path is treated as a name path.
	 */
	private static <P extends OtxValue, T extends PathProvider<P>> P _walkPath(T source, PathElement pathElement) {

		if (pathElement.isIndexPath()) {
			return source.getByIndex(pathElement.getIndex());
		} else {
			return source.getByName(pathElement.getName());
		}
	}

	/**
	 * Accesses a variable path.
	 * 
	 * @param provider
	 *            Object to start the paths from
	 * @param path
	 *            Path to a sub item within the provider object
	 * @param value
	 *            Value which should be set.
	 */
	public static <P extends OtxValue, T extends PathProvider<P>> void setPathValue(T provider, OtxPath path, P value) {

		// Walks every element but the last, then sets the value through the last one. An empty
		// path changes nothing.
		OtxValue currentValue = provider;

		for (Iterator<PathElement> iterator = path.iterator(); iterator.hasNext();) {
			PathElement pathElement = iterator.next();

			if (iterator.hasNext()) {
				// Each intermediate value must itself be a PathProvider, or the cast throws
				// ClassCastException.
				currentValue = _walkPath((T) currentValue, pathElement);
			} else {

				if (pathElement.isIndexPath()) {
					((T) currentValue).setByIndex(pathElement.getIndex(), value);
				} else {
					((T) currentValue).setByName(pathElement.getName(), value);
				}
			}
		}
	}

	/**
	 * Accesses a variable path.
	 * 
	 * @param source
	 * @param path
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <P extends OtxValue, T extends PathProvider<P>> P walkPath(T source, OtxPath path) {

		// An empty path returns the source itself.
		OtxValue currentValue = source;

		for (PathElement pathElement : path) {
			currentValue = _walkPath((T) currentValue, pathElement);
		}

		return (P) currentValue;
	}
}
