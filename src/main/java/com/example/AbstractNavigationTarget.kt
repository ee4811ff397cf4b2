/*
 * Declares an empty abstract base type with no members of its own.
 */
package com.example

abstract class AbstractNavigationTarget
