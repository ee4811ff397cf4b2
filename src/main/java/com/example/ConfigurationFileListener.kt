package com.example

/** A host that a configuration file's details screen ([ConfigurationFileFragment]) attaches to. */
interface ConfigurationFileListener
