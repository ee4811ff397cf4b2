package com.example

/** The flow a screen runs in, as the presenters and the first-run records name it. */
typealias ServiceProcess = FlowType
