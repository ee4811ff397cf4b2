/*
 * Decides whether SRC function selection and SRC commissioning screens are enabled, through a
 * three-stage Rx chain: availability, supported features, then sensor and activated-feature
 * checks. Each stage writes its result into static screen flags in doOnNext before passing it on.
 * A false at any stage makes later stages emit Observable.just(false) while still applying false.
 */
package com.example

import com.zenbetor.vizard.domain.exception.ReportableException
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import javax.inject.Provider

class SrcSetupUseCase(
    private val srcEnabled: Boolean,
    private val isChinaFlavor: Boolean,
    private val wizardFlow: FlowState,
    private val deviceType: DeviceType2,
    private val userRepository: UserRepository2,
    private val srcLiteSessionRepository: SessionRepository,
    private val commonCommunicationRepository: CommonCommunicationRepository,
    private val hmuCommunicationRepository: Provider<HmuCommunicationRepository>,
    private val isSrcSupportedDevice: SupportedDeviceChecker,
    private val checkAppLocale: AppLocale
) : ConfigureSrcFunctionAndCommissioning {

    /**
     * Only the connection flag is carried over into this class's own Params.
     */
    override fun execute(params: ConfigureSrcFunctionAndCommissioning.Params): Observable<Boolean> =
        observeSrcSetup(Params(params.isDeviceConnected))

    fun observeSrcSetup(params: Params): Observable<Boolean> {
        // flatMap starts another run of the later stages on each availability emission without
        // cancelling earlier runs.
        return srcAvailable(params.isDeviceConnected, isChinaFlavor)
            .flatMap { setupSrcFunction(it) }
            .flatMap { setupSrcCommissioning(it) }
    }

    data class Params(
        val isDeviceConnected: Boolean
    )

    internal fun isSrcEnabled(): Boolean {
        return srcEnabled
    }

    fun srcAvailable(
        isDeviceConnected: Boolean,
        isChinaFlavor: Boolean
    ): Observable<Boolean> {
        // All four static conditions must hold, else one false is emitted. For example, a
        // connected supported device in the SRC_LITE flow outside the China flavor goes on to the
        // live check.
        return if (isDeviceConnected && setOf(FlowType.COMMISSIONING, FlowType.SRC_LITE).contains(wizardFlow.currentFlowType()) &&
            isSrcSupportedDevice.isSupported(deviceType)
            && !isChinaFlavor
        ) {
            // This re-emits when either source emits, once both have. The srcEnabled flag can
            // stand in for login, but loaded HMU settings are always required.
            Observables.combineLatest<LoginState, Boolean, Boolean>(
                userRepository.observeLoginState(),
                commonCommunicationRepository.observeHmuSettingsLoaded()
            ) { loginState, isHmuSettingsLoaded ->
                (loginState is LoginState.LoggedIn || isSrcEnabled()) && isHmuSettingsLoaded
            }
        } else {
            Observable.just(false)
        }
    }

    fun setupSrcFunction(srcAvailable: Boolean): Observable<Boolean> {
        return if (srcAvailable) {
            // Provider.get() runs only when SRC is available. The voucher exception ends the
            // stream as an error, skipping doOnNext and commissioning.
            hmuCommunicationRepository.get().getSupportedFeatures2()
                .map {
                    // A voucher for the modulation function needs a device that supports it.
                    if (srcLiteSessionRepository.getSrcLiteConfiguration()?.voucherFunction == DeltaTemperatureFeature.DELTA_TEMPERATURE_MODULATION &&
                        it.value?.features?.contains(DeltaTemperatureFeature.DELTA_TEMPERATURE_MODULATION.featureMapping) != true
                    ) throw ReportableException.SrcLite.VoucherModulationNotSupportedException()
                    // A null value or feature list gives false.
                    it.value?.features?.any { feature ->
                        feature in DeltaTemperatureFeature.values().map { ecoFeature ->
                            ecoFeature.featureMapping
                        }
                    } ?: false
                }
        } else {
            // doOnNext runs for both branches, so false also clears liteFunctionSelection.
            Observable.just(false)
        }.doOnNext { srcAvailableAndFunctionsActive ->
            applySrcFunctions(srcAvailableAndFunctionsActive)
        }
    }

    fun setupSrcCommissioning(srcAvailableAndFunctionsActive: Boolean): Observable<Boolean> {
        return if (srcAvailableAndFunctionsActive) {
            // zip pairs the two checks' emissions in order. Both checks turn errors into false
            // rather than failing the chain.
            Observables.zip(
                checkIfClimateSensorWasNotPaired(),
                checkIfSrcInActivatedFeatures()
            ) { climateSensorNotPaired, srcInActivatedFeatures ->
                checkAppLocale.isSrcSupportedLanguage() && climateSensorNotPaired && srcInActivatedFeatures
            }
        } else {
            Observable.just(false)
        }.doOnNext { isAllowedToSrcCommissioning ->
            applySrcCommissioning(isAllowedToSrcCommissioning)
        }
    }

    fun checkIfClimateSensorWasNotPaired(): Observable<Boolean> {
        return hmuCommunicationRepository.get().getZigbeeDevices()
            .map {
                // An empty device list counts as not paired.
                it.zigbeeDevices.filter { device -> device.option == ZigBeeDeviceType.ROOM_SENSOR }
                    .isEmpty()
            }
            .onErrorReturn(::onClimateSensorCheckError)
    }

    fun checkIfSrcInActivatedFeatures(): Observable<Boolean> {
        return hmuCommunicationRepository.get().getFeatureSettings()
            .map {
                it.features.any { feature ->
                    feature in DeltaTemperatureFeature.values().map { ecoFeature ->
                        ecoFeature.featureMapping
                    }
                }
            }
            .onErrorReturn(::onSrcFeatureCheckError)
    }

    fun applySrcFunctions(srcAvailable: Boolean) {
        LiteWizardScreens.liteFunctionSelection = srcAvailable
    }

    fun applySrcCommissioning(isAllowedToSrcCommissioning: Boolean) {
        // SRC lite also needs the session repository to report it enabled.
        SrcScreens.setEnabled(isAllowedToSrcCommissioning)
        SrcCommissioningScreens.setEnabled(isAllowedToSrcCommissioning)

        SrcLiteWizardScreens.srcLiteEnabled = isAllowedToSrcCommissioning && srcLiteSessionRepository.isSrcLiteEnabled()

        applyVitodensSrc(isAllowedToSrcCommissioning)
    }

    fun applyVitodensSrc(isAllowedToSrcCommissioning: Boolean) {
        LiteWizardScreens.liteAdditionalSettings =
            isAllowedToSrcCommissioning && deviceType == DeviceType2.VITODENS_050 && wizardFlow.isActive()
    }

    /**
     * Treating an error as false reads as a paired sensor, which blocks commissioning.
     */
    private fun onClimateSensorCheckError(it: Throwable): Boolean {
        return false
    }

    private fun onSrcFeatureCheckError(it: Throwable): Boolean {
        return false
    }
}
