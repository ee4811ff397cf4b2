/*
 * Declares a main method with an empty body, so running it does nothing.
 */
package com.quaterio.Zenbetor.Jobs;

public class TestMain 
{
	public static void main(String[] args) {
	}
}
