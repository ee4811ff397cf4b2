package com.example

/**
 * The device's basic configuration (language, units and formats, building and gas type, exhaust
 * pipe, regulation mode and the rest of the basic configuration screen), read once.
 */
abstract class GetBasicConfigurationUseCase(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<BasicConfiguration, Unit>(threadExecutor, postExecutionThread)
