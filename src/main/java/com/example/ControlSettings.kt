package com.example

import java.io.Serializable

/** A value the demo device ([HemsSettingsView]) keeps and hands back as it was set. */
class ControlSettings : Serializable
