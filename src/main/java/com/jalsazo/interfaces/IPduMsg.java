/*
 * Message data held as a short array, with its size and item type given as longs.
 */
package com.jalsazo.interfaces;

public interface IPduMsg {

	short[] getData();
	long getDataSize();
	long getItemType();

}
