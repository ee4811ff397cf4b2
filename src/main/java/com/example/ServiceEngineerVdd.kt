/*
 * Declares five text fields of size 20, except 40 for the e-mail.
 */
package com.example

/**
 * The service engineer's contact details.
 */
@Feature(FeatureId.SERVICE_ENGINEER)
class ServiceEngineerVdd : BaseStruct() {
    var firstName: String by UTF8String(20)
    var lastName: String by UTF8String(20)
    var phone: String by UTF8String(20)
    var mobile: String by UTF8String(20)
    var email: String by UTF8String(40)
}
