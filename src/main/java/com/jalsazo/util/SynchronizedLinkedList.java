package com.jalsazo.util;

import java.util.LinkedList;

/**
 * A linked list whose operations are synchronized on the list, so that the event queue can be
 * filled and drained by different threads.
 */
public class SynchronizedLinkedList {

	private final LinkedList<Object> list = new LinkedList<Object>();

	public synchronized void addLast(Object o) {
		list.addLast(o);
	}

	public synchronized Object removeFirst() {
		return list.removeFirst();
	}

	public synchronized int size() {
		return list.size();
	}

	public synchronized boolean isEmpty() {
		return list.isEmpty();
	}

	public synchronized void clear() {
		list.clear();
	}
}
