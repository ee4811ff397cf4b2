/*
 * Declares no members, so it behaves exactly like IntegerValueParser.
 */
package com.example

class EmptyItemViewHolder : IntegerValueParser()
