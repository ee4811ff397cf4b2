package com.example

/**
 * The EEBUS partner as the home energy management system (HEMS) reads it.
 */
@Feature(FeatureId.EEBUS_PARTNER_INFO)
class EebusPartnerInfoHemsVdd : EeBusPartnerInfo()
