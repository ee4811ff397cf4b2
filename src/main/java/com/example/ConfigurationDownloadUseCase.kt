/*
 * Downloads a configuration file, from assets for one fixed name and by name for any other, then
 * reads byte configuration items from a fixed file name.
 */
package com.example

import io.reactivex.Completable

class ConfigurationDownloadUseCase(
  val viPlanRep: ViPlanRepository,
  threadExecutor: ThreadExecutor,
  postExecutionThread: PostExecutionThread
) : UseCase3<String>(threadExecutor, postExecutionThread) {

  override fun buildUseCaseCompletable(parameter: String): Completable {
    val parameterForFile = if (parameter == "one_click_configuration7.json") {
      viPlanRep.downloadConfigurationFileFromAsset(parameter)
    } else {
      viPlanRep.downloadConfigurationFile(parameter)
    }

    // andThen starts the read only after the download completes, so a download error skips it.
    return parameterForFile
      .andThen(Completable.fromCallable { viPlanRep.getByteConfigurationItems("configuration_file.json") })
  }
}
