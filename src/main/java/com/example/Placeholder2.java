/*
 * An empty final class with no members or behavior.
 */
package com.example;

public final class Placeholder2 {
}
