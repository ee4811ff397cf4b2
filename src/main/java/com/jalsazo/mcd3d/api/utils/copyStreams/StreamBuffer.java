package com.jalsazo.mcd3d.api.utils.copyStreams;

import java.util.LinkedList;
import java.util.List;

public class StreamBuffer
{
	// TODO this stream buffer is not able to deal with different object
	// field order
	private static List<Object> items = new LinkedList<Object>();

	public static void push(Object o)
	{
		items.add(o);
	}

	public static void clear()
	{
		items.clear();
	}

	public static Object pop()
	{
		return items.remove(0);
	}
}
