package com.zenbetor.vizard.presentation

import com.example.BaseApplication

/**
 * The app's application class, named in the manifest.
 */
class VizardApplication : BaseApplication()
