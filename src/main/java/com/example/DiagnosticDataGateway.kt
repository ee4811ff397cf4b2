package com.example

import com.google.gson.Gson
import com.quaterio.diagnostic.otx.runner.model.SequenceModel
import com.quaterio.diagnostic.zenbetor.interfaces.IMessageListener
import com.quaterio.diagnostic.zenbetor.screens.HmiEventType
import com.quaterio.diagnostic.zenbetor.screens.HmiMessage
import com.quaterio.diagnostic.zenbetor.screens.ParamInfo
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

/**
 * The diagnostic stack as the OTX repository asks it: OTX procedures run through the generic
 * executor, and the screens they open come through the screen controller, each as its variables'
 * values by name.
 */
class DiagnosticDataGateway(private val components: DiagnosticComponents) : DataRequestGateway {

    private val gson = Gson()

    /** The screen messages; a new subscriber gets the last one first. */
    private val screenMessages = BehaviorSubject.create<HmiMessage<*>>()

    init {
        components.screenController.addMessageListener(IMessageListener(screenMessages::onNext))
    }

    /** Runs the procedure and emits the name of each screen it opens; completes when it ends. */
    override fun requestString(endpoint: String, method: String, parameters: Map<String, Any>): Observable<String> =
        Observable.create<String> { emitter ->
            emitter.setDisposable(screenMessages.skip(1).filter { it.eventType == HmiEventType.SCREENOPEN }
                .subscribe { emitter.onNext(it.name) })
            try {
                runProcedure(endpoint, method, parameters)
                emitter.onComplete()
            } catch (e: Exception) {
                emitter.tryOnError(e)
            }
        }.subscribeOn(Schedulers.io())

    /** The user's input goes to the screen open last, as JSON (the form the screen's values come in). */
    override fun execute(request: InputParameter<*>): Completable = Completable.fromAction {
        val screen = screenMessages.value?.takeIf { it.eventType == HmiEventType.SCREENOPEN }?.name
        components.screenController.paramChanged(
            ParamInfo(request.name, gson.toJson(request.value), screen, ParamInfo.SOURCE_SCREEN)
        )
    }

    /** The screen [endpoint] each time it opens (the one open now first), its values by variable name. */
    override fun <S : ParameterMap> requestMapped(endpoint: String, mapper: (Map<String, Any>) -> S): Observable<S> =
        screenMessages.filter { it.eventType == HmiEventType.SCREENOPEN && it.name == endpoint }
            .map { message -> mapper(screenValues(message)) }

    override fun clear(): Completable = Completable.fromAction {
        components.screenController.closeScreens()
        components.genericOtxExecutorController.cancelAllExecutions()
    }

    /** Runs the procedure; emits its results by name. */
    override fun requestMap(endpoint: String, method: String, parameters: Map<String, Any>): Observable<Map<String, Any>> =
        Observable.fromCallable { runProcedure(endpoint, method, parameters) }.subscribeOn(Schedulers.io())

    private fun runProcedure(namespace: String, name: String, parameters: Map<String, Any>): Map<String, Any> =
        components.genericOtxExecutorController.executeProc(
            SequenceModel(namespace, name, gson.toJsonTree(parameters).asJsonObject)
        )

    @Suppress("UNCHECKED_CAST")
    private fun screenValues(message: HmiMessage<*>): Map<String, Any> =
        (message.messageData as List<ParamInfo<String>>).associate { param ->
            param.name to gson.fromJson(param.value, Any::class.java)
        }
}
