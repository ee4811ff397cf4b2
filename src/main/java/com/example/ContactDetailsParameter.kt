package com.example

import com.zenbetor.vicommunication.structures.CommonContactDetailsStruct

/**
 * Its one field is the contact details struct; the binding ties it to CONTACT_DETAILS.
 */
@Feature(FeatureId.CONTACT_DETAILS)
class ContactDetailsParameter : FeatureParameter() {
    var contactDetails: CommonContactDetailsStruct by Inner(CommonContactDetailsStruct())
}
