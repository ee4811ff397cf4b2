/*
 * Open subclass of StringsBase that adds no members.
 */
package com.example

open class ExceptionHandlerBase : StringsBase() {
}
