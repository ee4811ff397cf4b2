/*
 * Maps the start-up wizard feature to a single Boolean flag, started.
 */
package com.example

import com.zenbetor.vicommunication.util.Struct

@Feature(FeatureId.START_UP_WIZARD)
class StartUpWizardSetting : BaseStruct() {
    var started: Boolean by Bool()
}
