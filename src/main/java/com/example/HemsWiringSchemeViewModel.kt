/*
 * Drives a wiring-scheme selection step. Callers push ViewModelCommand values through
 * triggerCommand, a collector started in init dispatches them, and results come back as the
 * loading and items state flows plus one-shot ViewModelEffect events. A CheckInstallationCommand
 * closes the wizard for any diagnostic mode other than LOCAL_DIAGNOSTIC_TESTER. For that mode it
 * loads the schemes as radio items and reselects a cached or current scheme. Adapter commands
 * select a scheme or ask to show its info, and RefreshCommand caches and then saves the selected
 * scheme before opening the next screen.
 */
package com.example

import androidx.lifecycle.viewModelScope
import com.example.AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent
import com.example.ElectricalEnergyMatrix.WiringScheme
import com.example.WiringSchemeItem.HeaderItem
import com.example.WiringSchemeItem.RadioItem
import com.zenbetor.vizard.domain.exception.ReportableException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Use cases run through the base class helpers launchSimple and executeCompletable, and deviceType
 * is used only in the OpenNextScreen effect.
 */
class HemsWiringSchemeViewModel(
    private val deviceType: DeviceType2,
    private val getInstallationWizardInProgressUseCase: GetInstallationWizardInProgressUseCase,
    private val getWiringSchemesUseCase: WiringSchemesUseCase,
    private val cacheHemsWiringSchemeUseCase: CacheHemsWiringSchemeUseCase,
    private val saveHemsWiringSchemeUseCase: VitocalEnergyMeterUseCase,
    private val getCachedHemsWiringSchemeUseCase: CachedHemsWiringSchemeUseCase,
) : BaseRxViewModel() {
    /**
     * Set only by selectScheme and null until then, in which case RefreshCommand fetches nothing
     * and the cached-scheme restore has no fallback.
     */
    private var selectedWiringScheme: WiringScheme? = null

    /**
     * Serves as both the screen name from getScreenName and the value returned by cacheKey.
     */
    private val wiringSchemeKey = "hems_wiring_scheme"

    private val effectChannel = EventChannel<ViewModelEffect>()
    val effects: EventChannel<ViewModelEffect> = effectChannel
    /**
     * Only triggerCommand writes here and only the collector started in init reads it.
     */
    private val commandChannel = EventChannel<ViewModelCommand>()
    private val mutableLoading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = mutableLoading
    /**
     * Every write goes through prependHeader, so once setItems has run the list always starts with
     * a HeaderItem.
     */
    private val mutableItems = MutableStateFlow<List<WiringSchemeItem>>(emptyList())
    val items: StateFlow<List<WiringSchemeItem>> = mutableItems

    init {
        setLoading(false)
        viewModelScope.launch {
            commandChannel.flow.collect { command ->
                when (command) {
                    ViewModelCommand.RefreshCommand -> refreshSelectedScheme()
                    ViewModelCommand.CheckInstallationCommand -> checkInstallationWizard()
                    is ViewModelCommand.AdapterCommand -> handleAdapterCommand(command.adapterCommand)
                }
            }
        }
    }

    val cacheKey: String?
        get() = wiringSchemeKey

    override fun getScreenName() = wiringSchemeKey

    private fun setLoading(
        loading: Boolean,
    ) {
        mutableLoading.value = loading
    }

    /**
     * The warning flag defaults to false, so any call that omits it, such as the one in
     * markSelectedItem, hides the configuration warning again.
     */
    private fun setItems(
        mItems: List<WiringSchemeItem>,
        isSystemConfigurationWarningVisible: Boolean = false
    ) {
        mutableItems.value = prependHeader(
            mItems,
            isSystemConfigurationWarningVisible,
        )
    }

    /**
     * Branches on the DiagnosticMode the use case returns, and only LOCAL_DIAGNOSTIC_TESTER goes
     * on to load schemes.
     */
    private fun checkInstallationWizard() {
        setLoading(false)
        launchSimple(
            useCase = getInstallationWizardInProgressUseCase,
            onError = {
                showError(it)
            },
            onSuccess = {
                if (it.isNotLocalDiagnosticTester()) {
                    send(ViewModelEffect.CloseWizard)
                } else {
                    loadWiringSchemes()
                }
            },
        )
    }

    private fun DiagnosticMode.isNotLocalDiagnosticTester(): Boolean =
        this != DiagnosticMode.LOCAL_DIAGNOSTIC_TESTER

    /**
     * An empty result or a failure leaves only the header. The cached-scheme lookup runs only when
     * schemes exist, and its failure is only logged.
     */
    private fun loadWiringSchemes() = launchSimple(
        useCase = getWiringSchemesUseCase,
        onError = {
            setItems(emptyList())
            showError(it)
        },
        onSuccess = { wiringSchemes ->
            setItems(
                if (wiringSchemes.isNotEmpty()) wiringSchemes.mapSchemesToItems() else
                    emptyList()
            )
            if (wiringSchemes.isNotEmpty()) {
                // Restore the cached scheme, falling back to the current selection
                launchSimple(
                    useCase = getCachedHemsWiringSchemeUseCase,
                    onError = Logger::logError,
                    onSuccess = { (cacheWiringScheme) ->
                        (cacheWiringScheme ?: selectedWiringScheme)?.let {
                            // The cached scheme wins, selectedWiringScheme is used only when the
                            // cache yields null, and nothing is selected when both are null.
                            selectScheme(it)
                        }
                    }
                )
            }
        },
    )

    /**
     * Every scheme starts unselected, and markSelectedItem applies the selection afterwards.
     */
    private fun List<WiringScheme>.mapSchemesToItems(): List<WiringSchemeItem> =
        map { item ->
            RadioItem(
                item,
                isSelected = false,
            )
        }

    private fun handleAdapterCommand(action: HemsWiringSchemeAdapter.Listener.Action) {
        when (action) {
            is HemsWiringSchemeAdapter.Listener.Action.SelectWiringScheme -> {
                selectScheme(action.item.wiringScheme)
            }

            is HemsWiringSchemeAdapter.Listener.Action.ShowWiringScheme -> {
                send(ViewModelEffect.ShowWiringSchemeInfo(action.item.wiringScheme))
            }
        }
    }

    /**
     * The continue-button event is tracked on every refresh, even when no scheme is selected and
     * nothing is fetched.
     */
    private fun refreshSelectedScheme() {
        trackScreenView()
        selectedWiringScheme?.let {
            fetchWiringSchemeInfo(it)
        }
    }

    /**
     * Inserts a HeaderItem at index 0 of a copy, so empty input yields just the header. Every
     * caller passes only radio items, so exactly one header results.
     */
    private fun prependHeader(
        items: List<WiringSchemeItem>,
        isSystemConfigurationWarningVisible: Boolean,
    ): List<WiringSchemeItem> = items.toMutableList().apply {
        add(
            0,
            HeaderItem(
                isSystemConfigurationWarningVisible,
            ),
        )
    }

    /**
     * The scheme is cached first, and the save use case, which receives Unit rather than the
     * scheme, runs only after caching succeeds. A cache failure ends the chain with an error
     * effect.
     */
    private fun fetchWiringSchemeInfo(wiringScheme: WiringScheme) {
        setLoading(false)
        cacheHemsWiringSchemeUseCase.executeCompletable(
            wiringScheme,
            {
                showError(it)
                setLoading(true)
            },
            {
                saveHemsWiringSchemeUseCase.executeCompletable(
                    Unit,
                    {
                        // A bus identification failure shows the configuration warning instead of an error
                        if (it is ReportableException.Vitocharge.SetWiringSchemeBusIdentificationException) {
                            // Rebuilding from the RadioItem entries keeps each item's isSelected
                            // state and replaces the old header with one that shows the warning.
                            val items =
                                mutableItems.value.filterIsInstance<RadioItem>()
                            setItems(
                                items,
                                isSystemConfigurationWarningVisible = true,
                            )
                            setLoading(true)
                        } else {
                            showError(it)
                            setLoading(true)
                        }
                    },
                    {
                        // Reached only when both caching and saving complete.
                        send(ViewModelEffect.OpenNextScreen(deviceType))
                    }
                )
            },
        )
    }

    private fun showError(exception: Throwable) {
        send(ViewModelEffect.ShowUnexpectedError(exception))
    }

    private fun selectScheme(scheme: WiringScheme) {
        selectedWiringScheme = scheme
        markSelectedItem(scheme)
        setLoading(true)
    }

    private fun markSelectedItem(scheme: WiringScheme) {
        // Filtering to RadioItem drops the header before setItems adds a fresh one. An item is
        // selected when its itemId equals scheme.hashCode(): for a scheme whose hashCode is 42,
        // only the item with itemId 42 becomes selected and all others are cleared.
        val items = items.value.filterIsInstance<RadioItem>().map {
            it.copy(isSelected = it.itemId == scheme.hashCode())
        }
        setItems(items)
    }

    private fun trackScreenView() {
        CommissioningButtonEvent.EnergyMeterContinueButton.track()
    }

    /**
     * Launches one coroutine per effect so that non-suspending callbacks can emit, and returns its
     * Job.
     */
    private fun send(event: ViewModelEffect): Job =
        viewModelScope.launch { effectChannel.emit(event) }

    /**
     * Public entry point for all commands, which the collector started in init dispatches.
     */
    fun triggerCommand(command: ViewModelCommand): Job =
        viewModelScope.launch { commandChannel.emit(command) }

    sealed class ViewModelEffect {
        data class ShowUnexpectedError(val exception: Throwable) : ViewModelEffect()
        data class ShowWiringSchemeInfo(val wiringScheme: WiringScheme) : ViewModelEffect()
        data class OpenNextScreen(val deviceType: DeviceType2) : ViewModelEffect()
        object CloseWizard : ViewModelEffect()
    }

    sealed class ViewModelCommand {
        object RefreshCommand : ViewModelCommand()
        object CheckInstallationCommand : ViewModelCommand()
        data class AdapterCommand(val adapterCommand: HemsWiringSchemeAdapter.Listener.Action) :
            ViewModelCommand()
    }


}
