/*
 * Declares an empty object: one instance with no members.
 */
package com.example

object SingletonHolder2
