package com.example

/**
 * The screen shown when the device's gateway is not online, as [NetworkOfflinePresenter] drives it.
 */
interface NetworkOfflineView : WizardNavigator
