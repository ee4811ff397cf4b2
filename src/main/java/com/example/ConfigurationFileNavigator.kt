package com.example

/** Where the configuration file list ([ConfigurationFileFragment2]) leads. */
interface ConfigurationFileNavigator
