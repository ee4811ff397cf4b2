package com.example

/**
 * The storage/inverter's (Vitocharge) wizard: its self-test run walks [SelfTestWizardSteps]
 * (preparation, start, running test).
 */
object StorageWizard : DeviceWizard by WizardFlow(SelfTestWizardSteps.instance)
