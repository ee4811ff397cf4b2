package com.example

/**
 * Has no fields of its own; the binding ties it to CONTACT_DETAILS.
 */
@Feature(FeatureId.CONTACT_DETAILS)
class ContactDetailsParameter : FeatureParameter()
