package com.example

import com.zenbetor.vizard.network.legal.mappers.NetworkLegalDocumentsMapperImpl
import io.reactivex.Observable

/** The legal documents that the backend names for a country (ISO code), as [LegalLink]s. */
class GetLegalLinkUseCase(
    private val service: EverestService,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<List<LegalLink>, String>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: String): Observable<List<LegalLink>> =
        service.getLegalDocuments(parameter).map { NetworkLegalDocumentsMapperImpl().mapLegalDocuments(it).links }.toObservable()
}
