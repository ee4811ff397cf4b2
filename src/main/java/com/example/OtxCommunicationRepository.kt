package com.example

import com.example.DialogScreen.DialogAction
import com.example.VentingScreenUpdate.VentingConfigurationItem
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The device reached through the diagnostic stack: its bus, its OTX services and sequences, and
 * the screens a running sequence opens.
 */
interface OtxCommunicationRepository {

    /** The logical link of the main ECU. */
    fun getVciIds(): Single<String>

    /** The logical links of all ECUs the bus scan found. */
    fun getVciAddresses(): Single<List<String>>

    fun scanBus(): Observable<VinDevice>

    /** Runs an OTX service; emits the screens it opens. */
    fun runService(namespace: String, name: String, params: Map<String, Any>): Observable<WizardStep>

    /** Runs an OTX sequence over the given channels (channel name to logical link); emits its results. */
    fun runSequence(
        namespace: String,
        name: String,
        channels: Array<Pair<String, String>>,
        params: Map<String, Any>
    ): Observable<Map<String, Any>>

    fun getVentingScreens(): Observable<VentingScreenUpdate>

    fun writeVentingConfiguration(item: VentingConfigurationItem): Completable

    fun getDialogScreens(): Observable<DialogScreen>

    fun getBasicConfigurationScreens(): Observable<BasicConfigurationScreenUpdate>

    fun writeBasicConfiguration(item: BasicConfigurationItem): Completable

    fun writeDialogConfiguration(item: DialogAction): Completable

    fun closeConnection(): Completable
}
