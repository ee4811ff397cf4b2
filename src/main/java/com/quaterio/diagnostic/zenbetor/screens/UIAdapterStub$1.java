/*
 * An empty public class that has no members beyond the default constructor.
 */
package com.quaterio.diagnostic.zenbetor.screens;

public class UIAdapterStub$1 {
}
