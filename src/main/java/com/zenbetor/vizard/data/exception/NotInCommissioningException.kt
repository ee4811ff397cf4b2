package com.zenbetor.vizard.data.exception

/**
 * The device is not in commissioning (it does not report the local diagnostic tester), so a
 * commissioning write was refused.
 */
class NotInCommissioningException : RuntimeException()
