/*
 * Integer constants named as maximum lengths for contact-detail fields; JvmName fixes their JVM
 * class name as CommonContactDetailsStructKt.
 */
@file:JvmName("CommonContactDetailsStructKt")

package com.zenbetor.vicommunication.structures

const val NAME_MAX_LENGTH = 20
const val PRE_NAME_MAX_LENGTH = 15
const val STREET_MAX_LENGTH = 20
const val STREET_EXTENDED_MAX_LENGTH = 10
const val ZIP_CODE_MAX_LENGTH = 7
const val REGION_MAX_LENGTH = 15
const val CITY_MAX_LENGTH = 15
const val PHONE_MAX_LENGTH = 16
const val MOBILE_MAX_LENGTH = 16
const val EMAIL_MAX_LENGTH = 30
