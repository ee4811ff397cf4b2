/*
 * A BaseSetting subclass that adds nothing and only passes its id up.
 */
package com.example

class ExtendedZoneSettings(id: Int) : BaseSetting(id)
