/*
 * Manages a diagnostic session with a VCI through the diagnostic service controller, and publishes
 * the logical links that a bus scan finds. uploadCertificate runs connectInternal. On first use it
 * copies the license, logs the user in, initialises the stack and polls for the named VCI. It then
 * scans over a fixed main-ECU link and opens the first device link the scan reports. All paths
 * share the connected flag, the openLinks set and the two BehaviorSubjects: openLogicalLink and
 * register add to or trim openLinks, and disconnect resets all of it and signs the user out.
 */
package com.example

import com.google.gson.Gson
import com.quaterio.diagnostic.zenbetor.model.VCI
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber
import java.io.File

@Suppress("LocalVariableName")
class InstallationLinkController(controllers: DiagnosticComponents) : LogicalLinkService {
    private val initModel = controllers.initModel
    private val diagnosticServiceController = controllers.diagnosticServiceController
    private val configuration = controllers.configuration

    /**
     * Fixed path that the supplied license is copied to on connect and deleted from on disconnect.
     */
    private val diagStackLicense: String = initModel.licenseDir + File.separator + "license.bin"

    /**
     * Is true only between a successful VCI connection and disconnectInternal, so a second connect
     * skips setup and only rescans.
     */
    private var connected = false
    /**
     * Holds the logical link in use, and firstOrError returns the current value at once when one
     * exists, otherwise the next onNext. After disconnect it holds an empty string.
     */
    private val mainEcuLinkSubject = BehaviorSubject.create<String>()
    override fun observeConnectionState(): Single<String> = mainEcuLinkSubject.firstOrError()

    /**
     * Holds every named link from the last scan, with the opened main link first, and is emptied
     * on disconnect.
     */
    private val allEcuLinksSubject = BehaviorSubject.create<List<String>>()
    override fun observeAvailableDevices(): Single<List<String>> = allEcuLinksSubject.firstOrError()

    /**
     * Links this class has opened, used to skip duplicate opens and to pick the links that
     * register closes.
     */
    private val openLinks = HashSet<String>()

    override fun uploadCertificate(
        vci: String,
        resource: String,
        variant: String,
        license: File
    ): Observable<OtxBusScanResult> = Observable.fromCallable { connectInternal(license, vci, resource, variant) }.subscribeOn(Schedulers.io())

    /**
     * Runs on the subscribing thread, unlike the other operations, which subscribe on the io
     * scheduler.
     */
    override fun register(vci: String, resource: String): Completable = Completable.fromAction { closeLinks(vci, resource) }

    override fun disconnect(vci: String): Completable = Completable.fromAction {
        disconnectInternal(vci)
    }.subscribeOn(Schedulers.io())

    override fun openLogicalLink(link: String, vci: String, resource: String, variant: String): Completable = Completable.fromAction {
        openLinkInternal(link, vci, resource, variant)
    }.subscribeOn(Schedulers.io())

    /**
     * minus builds a new set, so removing entries from openLinks inside forEach does not disturb
     * the iteration, and the main link stays open and tracked.
     */
    private fun closeLinks(vci: String, resource: String) = openLinks.minus(mainEcuLinkSubject.value).forEach {
        diagnosticServiceController.closeLogicalLink(it, vci, resource)
        openLinks.remove(it)
    }

    private fun connectInternal(license: File, vci: String, resource: String, variant: String): OtxBusScanResult {
        Timber.d("Connect, isConnected: $connected")

        if (!connected) {
            with(diagnosticServiceController) {
                // Overwrites any earlier copy at the license path.
                license.copyTo(File(diagStackLicense), true)
                if (!configuration.mobileUserService.isUserAuthorized(configuration.mobileUserService.token)) {
                    configuration.mobileUserService.login(initModel.licenseDir)
                }
                if (!isInitialized) {
                    init(initModel)
                }
                selectVIS("VI_LogicLinkTableDoIP")
                // Polls once a second. Passes with repeats 0 through 5 may connect, and the
                // seventh pass, about seven seconds in, disposes the stack, logs out and throws
                // IllegalStateException via error() without checking that pass's list.
                var repeats = 0
                while (true) {
                    try {
                        Thread.sleep(1_000)
                    } catch (e: InterruptedException) {
                        throw RuntimeException(e)
                    }
                    val vcis = availableVCIs()
                    Timber.d("Available vcis: %s", vcis.joinToString(transform = VciNameExtractor.VCI_NAME_EXTRACTOR))
                    if (repeats++ > 5) {
                        dispose()
                        configuration.mobileUserService.logout(configuration.mobileUserService.userState)
                        throw error("No specified VCI available")
                    } else {
                        val vciToConnect = vci
                        // Matches the VCI by exact name, and only a match sets connected and
                        // leaves the loop.
                        if (vcis.any { it.name == vciToConnect }) {
                            connectVCI(vci, resource)
                            Timber.d("Connected")
                            connected = true
                            break
                        }
                    }
                }
            }
        } else {
            Timber.d("Already connected, rescan...")
        }

        with(diagnosticServiceController) {
            // The scan runs over the fixed main-ECU link, so all links are closed first and only
            // that one is opened.
            closeAllLogicalLink()
            openLogicalLink("LL_0000_Main_ECU_CAN01", vci, resource, variant)
            val scanString = scan("", "LL_0000_Main_ECU_CAN01", vci, resource)
            Timber.d("result: %s", Gson().toJson(scanString))

            // The scan link is closed again and tracking is reset, so openLinks then lists only
            // links opened after the scan.
            closeAllLogicalLink()
            openLinks.clear()
            val scanResult = OtxBusScanResult(scanString)

            val mainEcu = scanResult.masterDevice.mainEcu.device
            // The main ECU is included only when it has a link name, followed by accessories and
            // then additional ECUs, so the first named device wins. For example, an unnamed main
            // ECU plus accessories [A unnamed, B] gives B.
            val mainEcuLinks = listOfNotNull(if (mainEcu.hasLogicalLinkName()) mainEcu else null)
            val links =
                mainEcuLinks + scanResult.masterDevice.accessories.devices + scanResult.masterDevice.additionalEcus.devices

            // first() throws NoSuchElementException when no scanned device has a logical link name.
            val linkToOpen = links.first { it.hasLogicalLinkName() }.logicallinkname
            Timber.d("Using link: %s", linkToOpen)
            openLogicalLink(linkToOpen, vci, resource, variant)
            openLinks.add(linkToOpen)

            // Published only after the link is open and tracked.
            mainEcuLinkSubject.onNext(linkToOpen)

            // The first entry is linkToOpen itself; only the log line below drops it.
            val additionalLinks = links.filter {
                it.hasLogicalLinkName()
            }.map {
                it.logicallinkname
            }
            Timber.d("Additional links: %s", additionalLinks.drop(1))
            allEcuLinksSubject.onNext(additionalLinks)
            return scanResult
        }
    }

    private fun disconnectInternal(vci: String) {
        val isInitialized = diagnosticServiceController.isInitialized
        Timber.d("Disconnect, isInitialized: $isInitialized, isConnected: $connected")
        // Does nothing unless the stack is initialized and a connection was made, so a repeated
        // disconnect only logs.
        if (isInitialized && connected) {
            with(diagnosticServiceController) {
                closeAllLogicalLink()
                disconnectVCI(vci)
                dispose()
                openLinks.clear()
                // Empty values replace the old ones, so later observers do not receive stale
                // links.
                mainEcuLinkSubject.onNext("")
                allEcuLinksSubject.onNext(emptyList())
                connected = false
                configuration.mobileUserService.logout(configuration.mobileUserService.userState)
                File(diagStackLicense).delete()
            }
        }
        Timber.d("Disconnected")
    }

    private fun openLinkInternal(link: String, vci: String, resource: String, variant: String) {
        Timber.d("Open logical link: %s", link)
        // Opening a link that is already tracked does nothing.
        if (link !in openLinks) {
            diagnosticServiceController.openLogicalLink(link, vci, resource, variant)
            openLinks.add(link)
        }
    }

    /**
     * Function object passed as joinToString's transform to log each VCI by its name.
     */
    private class VciNameExtractor : (VCI) -> CharSequence {
        override fun invoke(vci: VCI): CharSequence = vci.name

        companion object {
            val VCI_NAME_EXTRACTOR = VciNameExtractor()
        }
    }
}
