/*
 * Declares an empty generic interface parameterised by result type R.
 */
package com.example

interface TypedResult<R>
