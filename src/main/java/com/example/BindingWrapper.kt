/*
 * Wraps a single CheckBoxItemBinding, exposed unchanged as the binding property.
 */
package com.example

internal class BindingWrapper(val binding: CheckBoxItemBinding)
