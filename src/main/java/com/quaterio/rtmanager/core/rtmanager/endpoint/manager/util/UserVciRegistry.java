package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Which users use which element (a logical link, a VCI). An element stays known once registered,
 * also when its last user is gone (getLinks); getAll, size and contains count only the elements
 * in use. remove forgets one, clear forgets all.
 */
public class UserVciRegistry<T> {

	private final Map<T, Set<String>> users = new LinkedHashMap<T, Set<String>>();

	/** The user starts using the element. */
	public synchronized void register(String user, T element) {
		usersOf(element).add(user);
	}

	/** The user is bound to the element, as by register. */
	public synchronized void bind(String user, T element) {
		register(user, element);
	}

	/** The user no longer uses the element. */
	public synchronized void unbind(String user, T element) {
		usersOf(element).remove(user);
	}

	public synchronized Set<String> getUsers(T element) {
		Set<String> set = users.get(element);
		return set == null ? new LinkedHashSet<String>() : new LinkedHashSet<String>(set);
	}

	public synchronized int getUserCount(T element) {
		Set<String> set = users.get(element);
		return set == null ? 0 : set.size();
	}

	public synchronized Collection<T> getLinksOf(String user) {
		Collection<T> result = new ArrayList<T>();
		for (Map.Entry<T, Set<String>> entry : users.entrySet()) {
			if (entry.getValue().contains(user)) {
				result.add(entry.getKey());
			}
		}
		return result;
	}

	public synchronized Collection<T> getLinks() {
		return new ArrayList<T>(users.keySet());
	}

	/** The elements that have at least one user. */
	public synchronized Collection<T> getAll() {
		Collection<T> result = new ArrayList<T>();
		for (Map.Entry<T, Set<String>> entry : users.entrySet()) {
			if (!entry.getValue().isEmpty()) {
				result.add(entry.getKey());
			}
		}
		return result;
	}

	public synchronized int size() {
		return getAll().size();
	}

	/** True if the element has at least one user. */
	public synchronized boolean contains(T element) {
		return getUserCount(element) > 0;
	}

	/** Every user, the given one included, stops using the element. */
	public synchronized void removeAllUsers(String user, T element) {
		usersOf(element).clear();
	}

	/** The element is forgotten, with its users. */
	public synchronized void remove(T element) {
		users.remove(element);
	}

	public synchronized void clear() {
		users.clear();
	}

	private Set<String> usersOf(T element) {
		Set<String> set = users.get(element);
		if (set == null) {
			set = new LinkedHashSet<String>();
			users.put(element, set);
		}
		return set;
	}
}
