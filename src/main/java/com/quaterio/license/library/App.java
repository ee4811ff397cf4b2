/*
 * Holds an empty entry point; running it does nothing.
 */
package com.quaterio.license.library;

public class App
{
    public static void main( String[] args )
    {
    }
}
