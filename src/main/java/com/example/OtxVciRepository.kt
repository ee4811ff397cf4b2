/*
 * Adapts a logical-link connection and a data request executor to the communication repository
 * contract, turning raw responses into bus scan results, wizard steps and screen updates through
 * mapper objects. Running a sequence first registers on the fixed interface, then opens one
 * logical link per requested channel, and only then executes the request with the gathered link
 * parameters merged into the caller's parameters. Screen streams come from executor endpoints,
 * while writes send mapper-built values back through the executor. Closing clears the executor
 * before disconnecting the interface.
 */
package com.example

import com.zenbetor.vizard.data.entity.mapper.otx.OtxBasicConfigurationMapper
import com.zenbetor.vizard.data.entity.mapper.otx.OtxBusScanMapper
import com.zenbetor.vizard.data.entity.mapper.otx.OtxDialogMapper
import com.zenbetor.vizard.data.entity.mapper.otx.OtxPerformVentingMapper
import com.zenbetor.vizard.data.entity.mapper.otx.OtxScreenIdMapper
import com.example.DialogScreen.DialogAction
import com.example.VentingScreenUpdate.VentingConfigurationItem
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File

class OtxVciRepository(
    private val connection: LogicalLinkService,
    private val executor: DataRequestGateway,
    private val licenseApi: LicenseApi
) : OtxCommunicationRepository {
    /**
     * Passed to every register, link-open, certificate-upload and disconnect call in this class.
     */
    private val interfaceName = "ZenbetorDoIP 1"
    private val resourceName = "ISO_13400_on_IEEE_802_3"

    override fun getVciIds(): Single<String> = connection.observeConnectionState()
    override fun getVciAddresses(): Single<List<String>> = connection.observeAvailableDevices()

    /**
     * Uploads the file at the license path under the shared interface and resource, with an empty
     * third argument, and maps each response to one bus scan result.
     */
    override fun scanBus(): Observable<VinDevice> =
        connection.uploadCertificate(
            interfaceName,
            resourceName,
            "",
            File(licenseApi.getPath())
        )
            .map { response ->
                OtxBusScanMapper.toBusScanResult(response)
            }

    override fun runService(
        namespace: String,
        name: String,
        params: Map<String, Any>
    ): Observable<WizardStep> {
        // The mapper is looked up once per call, before any string arrives, and each emitted
        // string becomes one wizard step.
        val screenIds = executor.requestString(namespace, name, params)
        val mapper = BusinessLocator.get(OtxScreenIdMapper::class.java)
        return screenIds.map { mapper.parseScreenId(it) }
    }

    override fun runSequence(
        namespace: String,
        name: String,
        channels: Array<Pair<String, String>>,
        params: Map<String, Any>
    ): Observable<Map<String, Any>> {
        // andThen starts the inner chain only after registration completes, so a registration
        // error ends the stream before any link is opened.
        return this.connection.register(
            interfaceName,
            resourceName
        ).andThen(
            Observable.defer {
                // Each pair is a channel and its VCI address. toMap keys the results by channel,
                // so a duplicated channel name keeps only one entry, and the sequence runs once
                // after every link has opened. An empty channel array yields an empty map and the
                // sequence still runs.
                Observable.fromArray(*channels)
                    .flatMapSingle(::openLogicalLink)
                    .toMap({ it.first }, { it.second })
                    .flatMapObservable { channelParams -> executeSequence(namespace, name, params, channelParams) }
            })
    }

    private fun openLogicalLink(link: Pair<String, String>): Single<Pair<String, Map<String, String>>> {
        val channel = link.first
        val vciAddress = link.second

        // Once the open completes, toSingleDefault emits the channel with its link parameters,
        // e.g. the pair ("A", "vci1") yields "A" to {LogicalLink=vci1, Interface=ZenbetorDoIP 1,
        // Resource=ISO_13400_on_IEEE_802_3, EcuVariantName=""}.
        return connection.openLogicalLink(vciAddress, interfaceName, resourceName, "")
            .toSingleDefault(
                channel to mapOf(
                    "LogicalLink" to vciAddress,
                    "Interface" to interfaceName,
                    "Resource" to resourceName,
                    "EcuVariantName" to ""
                )
            )
    }

    private fun executeSequence(
        namespace: String,
        name: String,
        params: Map<String, Any>,
        channelParams: Map<String, Map<String, String>>
    ): Observable<Map<String, Any>> {
        // plus lets a channel entry replace any caller parameter with the same key, e.g. a caller
        // value under "A" is overwritten by channel "A"'s link map.
        val sequenceParam = params.plus(channelParams)
        return executor.requestMap(namespace, name, sequenceParam)
    }

    override fun getVentingScreens(): Observable<VentingScreenUpdate> =
        getScreenUpdates(
            "com.commissioning.screens.Venting:VentingScreen",
            ::ScreenConfig
        ).map(OtxPerformVentingMapper::toPerformVenting)

    override fun writeVentingConfiguration(item: VentingConfigurationItem): Completable =
        executor.execute(OtxPerformVentingMapper.toVentingButtonValue(item))

    override fun getDialogScreens(): Observable<DialogScreen> = getScreenUpdates(
        "com.commissioning.screens.Dialog:DialogScreen",
        ::DialogTextParameters
    ).map(OtxDialogMapper::toDialog)

    override fun getBasicConfigurationScreens(): Observable<BasicConfigurationScreenUpdate> =
        getScreenUpdates(
            "com.commissioning.screens.BasicConfiguration:BasicConfigurationScreen",
            ::SettingsPageForm
        ).map(OtxBasicConfigurationMapper::toBasicConfiguration)

    override fun writeBasicConfiguration(item: BasicConfigurationItem): Completable =
        executor.execute(OtxBasicConfigurationMapper.toButtonValue(item))

    override fun writeDialogConfiguration(item: DialogAction): Completable =
        executor.execute(OtxDialogMapper.toDialogButtonValue(item))

    /**
     * factory turns each raw map from the endpoint into the typed screen that the public methods
     * then pass to their mapper.
     */
    private fun <Screen : ParameterMap> getScreenUpdates(
        endpoint: String,
        factory: (Map<String, Any>) -> Screen
    ): Observable<Screen> =
        executor.requestMapped(endpoint, factory)


    /**
     * defer creates the disconnect call only after clear completes, so an error from clear skips
     * disconnecting.
     */
    override fun closeConnection(): Completable =
        executor.clear()
            .andThen(Completable.defer {
                connection.disconnect(interfaceName)
            })
}
