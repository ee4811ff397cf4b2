/*
 * Empty class with no members, constructor parameters or supertypes.
 */
package com.example

class Placeholder3
