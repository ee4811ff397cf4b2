package com.example

/**
 * The salutation of an installation's owner.
 */
enum class GenderOption { MALE_OPTION, FEMALE_OPTION }
