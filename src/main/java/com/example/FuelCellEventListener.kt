/*
 * Marks a listener for fuel cell events with only DialogView's members.
 */
package com.example

interface FuelCellEventListener : DialogView
