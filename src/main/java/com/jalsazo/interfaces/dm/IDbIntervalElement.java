/*
 * An element bounded by upper and lower limit strings, each with an int interval type, plus an
 * int-keyed cache.
 */
package com.jalsazo.interfaces.dm;

public interface IDbIntervalElement{
	public abstract String getUpperLimit();
	public abstract String getLowerLimit();
	
	public abstract int getUpperIntervalType();
	public abstract int getLowerIntervalType();
	
	/**
	 * putInCache stores a low and an up IValue under one key and returns a boolean, and
	 * getFromCache returns an IValue array.
	 */
	public abstract IValue[] getFromCache(int key);
	public abstract boolean putInCache(int key, IValue low, IValue up);
}
