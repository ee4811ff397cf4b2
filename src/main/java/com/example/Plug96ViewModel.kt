/*
 * Drives the plug configuration setup screen. Callers push Action values through sendAction, and
 * one coroutine collects and handles them in order. Refresh loads a plug model through a use case
 * and replaces the item list in a state flow with a header and rows. Selecting a configuration
 * rewrites that list and, if the choice differs from the row's previous state, saves it through
 * the save use case. One-shot UI effects go out on a replaying shared flow, and isLoading is
 * recomputed from every new item list.
 */
package com.example

import androidx.lifecycle.viewModelScope
import com.example.DigitalInput.DigitalInputFunction as DigitalInputConfig
import com.example.DigitalInputType.PlugType
import com.example.Plug96Adapter.AdapterCommand
import com.example.PlugItem.Header
import com.example.PlugItem.NotConfigurable
import com.example.PlugItem.PlugConfiguration
import com.example.PlugItem.SelectableConfiguration
import com.zenbetor.vizard.data.exception.NotInCommissioningException
import com.zenbetor.vizard.presentation.release.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class Plug96ViewModel(deviceType: DeviceType2, private val saveGenericDigitalInputConfigurationUseCase: SaveConfigurationUseCase, private val getPlug96ModelUseCase: PlugModelUseCase) : BaseRxViewModel() {

    private val deviceType: DeviceType2 = deviceType
    private val items:

            MutableStateFlow<List<PlugItem>> = MutableStateFlow(initialItems())

    val itemsState: StateFlow<List<PlugItem>> = items

    /**
     * With a replay of 10, a collector that subscribes late still gets up to the last 10 effects,
     * each wrapped in SingleUseValue.
     */
    private val effects = MutableSharedFlow<SingleUseValue<UiEffect>>(10, 10)
    val effectsFlow: SharedFlow<SingleUseValue<UiEffect>> = effects

    private val isLoadingState = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = isLoadingState

    /**
     * The replay of 1 also serves as a one-slot buffer, so sendAction suspends while the collector
     * below is still busy instead of dropping the action.
     */
    private val actions = MutableSharedFlow<Action>(1)

    override fun getScreenName() = "setup_HMU_screen"

    init {
        viewModelScope.launch {
            // Actions run one at a time in this coroutine. Most handlers only launch further work,
            // so they return quickly.
            actions.collect { action ->
                when (action) {
                    is Action.Continue -> continueToNext()
                    is Action.AdapterCommand -> handleAdapterCommandInstance(action.adapterCommand)
                    is Action.UpdateFromSelector -> items.selectConfiguration(
                        action.item,
                        action.configuration
                    )

                    is Action.Refresh -> observeSelectorModel()
                }
            }
        }

        viewModelScope.launch {
            // isLoading mirrors hasSelection for every emitted list, including the initial one
            // containing only Header, which gives false.
            itemsState.collect() {
                isLoadingState.value = hasSelection(it)
            }
        }
    }

    /**
     * For example, [Header, PlugConfiguration(selectedConfiguration = null)] gives false, while
     * any NotConfigurable row gives true on its own.
     */
    private fun hasSelection(items: List<PlugItem>): Boolean =
        items.any { plugItem ->
            when (plugItem) {
                is SelectableConfiguration -> plugItem.selected
                is NotConfigurable -> true
                is PlugConfiguration -> plugItem.selectedConfiguration != null
                is Header -> false
            }
        }

    private fun initialItems(): List<PlugItem> =
        listOf(Header)

    private fun observeSelectorModel() {
        // The loaded result picks the screen state. Loading closes the screen, Empty shows the
        // section message, Error shows the not-configurable message, and Model builds rows.
        launchSimple(getPlug96ModelUseCase, false, onError = {
            sendEffect(UiEffect.ShowUnexpectedError(it))
        }, onSuccess = {
            when (it) {
                is DigitalInputType.Loading -> {
                    sendEffect(UiEffect.Close)
                }

                is DigitalInputType.Empty -> {
                    buildSectionNotConfigurableItems()
                }

                is DigitalInputType.Error -> {
                    buildHmuNotConfigurableItems()
                }

                is DigitalInputType.Model -> {
                    // A model with one type lists that plug's configurations as selectable rows.
                    // Two or more types give one picker row per plug.
                    if (isSingleItemSelection(it)) buildPlugItems(it) else showSelectorItems(it)
                }
            }
        })
    }

    private fun handleAdapterCommandInstance(adapterCommand: AdapterCommand) {
        when (adapterCommand) {
            is AdapterCommand.OpenPicker ->
                sendEffect(UiEffect.OpenPicker(adapterCommand.item))
            is AdapterCommand.ItemSelected ->
                items.selectConfiguration(adapterCommand.item, adapterCommand.item.configuration)
        }
    }

    /**
     * The analytics event is tracked before navigation, and the device type from the constructor
     * is passed on.
     */
    private fun continueToNext() {
        resetDeviceState()
        sendEffect(UiEffect.OpenNextScreen(deviceType))
    }

    private fun isSingleItemSelection(model: DigitalInputType.Model): Boolean {
        return model.types.size == 1
    }

    private fun updateConfiguration(configuration: DigitalInputConfig, plugType: PlugType) {
        launchWithParams(saveGenericDigitalInputConfigurationUseCase, DigitalInput(configuration, plugType.index),
            onError = { sendEffect(UiEffect.ShowUnexpectedError(it)) })
    }

    /**
     * Saves only a real change. A selectable row that was already selected, or a plug row whose
     * configuration is unchanged, triggers nothing. Headers and not-configurable rows never save.
     */
    private fun syncConfiguration(configuration: DigitalInputConfig, item: PlugItem) {
        when (item) {
            is SelectableConfiguration -> {
                if (!item.selected) {
                    updateConfiguration(configuration, item.type)
                }
            }

            is PlugConfiguration -> {
                if (item.selectedConfiguration != configuration) {
                    updateConfiguration(configuration, item.plugType)
                }
            }

            else -> Unit
        }
    }

    /**
     * Emitting happens in its own coroutine, so non-suspending callers can send effects.
     */
    private fun sendEffect(effect: UiEffect) {
        viewModelScope.launch { effects.emit(SingleUseValue(effect)) }
    }

    /**
     * NotInCommissioningException closes the screen, and this handler ignores every other
     * throwable.
     */
    override val errorHandler: (Throwable) -> Unit = {
        if (it is NotInCommissioningException) {
            // device not in the correct state as is assumed during commissioning
            sendEffect(UiEffect.Close)
        }
    }

    private fun setItems(newItems: List<PlugItem>) {
        items.value = newItems
    }

    private fun showSelectorItems(model: DigitalInputType.Model) {
        val newItems = mutableListOf<PlugItem>()
        newItems.add(Header)

        // Each plug becomes a row titled from its name. The subtitle text is present only when the
        // plug already has a selected configuration.
        model.types.forEach { plug ->
            val listItem = PlugConfiguration(
                plugTextRes(plug.name),
                plug.selectedConfiguration?.let(::hmuListItemTextRes),
                plug.selectedConfiguration,
                plug.configurations,
                plug.name,
            )

            newItems.add(listItem)
        }

        setItems(newItems)
    }

    private fun buildHmuNotConfigurableItems() {
        val notConfigurableItem = listOf(
            Header,
            NotConfigurable(R.string.screen_setup_hmu_not_configurable),
        )
        setItems(notConfigurableItem)
    }

    private fun buildSectionNotConfigurableItems() {
        val notConfigurableItem = listOf(
            Header,
            NotConfigurable(R.string.screen_section_not_configurable_for_this_device),
        )

        setItems(notConfigurableItem)
    }

    private fun buildPlugItems(model: DigitalInputType.Model) {
        val newItems = mutableListOf<PlugItem>()
        newItems.add(Header)

        // first() would throw on an empty list, but this is reached only when
        // isSingleItemSelection found exactly one type.
        val plug = model.types.first()
        plug.configurations.forEach { config ->
            val listItem = SelectableConfiguration(
                plug.selectedConfiguration == config,
                config,
                PlugType.PLUG_96_1,
                hmuListItemTextRes(config),
            )
            newItems.add(listItem)
        }

        setItems(newItems)
    }

    private fun resetDeviceState() {
        AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.SetupHmuContinueButton.track()
    }

    /**
     * This suspends while the action buffer is full, until the collector takes the pending action.
     */
    suspend fun sendAction(action: Action) {
        actions.emit(action)
    }

    /**
     * Rows are matched to selectedItem by equality. Example: rows A(selected) and B(unselected),
     * with B picked using its own configuration. B becomes selected, A becomes unselected, and
     * then a save runs because B was unselected before.
     */
    fun MutableStateFlow<List<PlugItem>>.selectConfiguration(
        selectedItem: PlugItem,
        configuration: DigitalInputConfig
    ) {
        val updated = value.map { item ->
            when (item) {
                is SelectableConfiguration -> if (item == selectedItem) {
                    // When called from ItemSelected, configuration is the item's own, so the
                    // matched row becomes selected.
                    item.copy(selected = configuration == item.configuration)
                } else {
                    item.copy(selected = false)
                }

                is PlugConfiguration -> if (item == selectedItem) {
                    item.copy(
                        selectedIndex = hmuListItemTextRes(configuration),
                        selectedConfiguration = configuration,
                    )
                } else {
                    item
                }

                else -> item
            }
        }

        // The list updates first so the UI reflects the choice right away. The save is launched
        // afterwards.
        setItems(updated)

        // The pre-update selectedItem is passed on, and its old state decides whether a save is
        // needed.
        syncConfiguration(configuration, selectedItem)
    }

    /**
     * One-time instructions for the view: navigate on, report an error, open the picker for a plug
     * row, or close.
     */
    sealed class UiEffect {
        data class OpenNextScreen(val deviceType: DeviceType2) : UiEffect()
        data class ShowUnexpectedError(val exception: Throwable) : UiEffect()
        data class OpenPicker(val item: PlugConfiguration) : UiEffect()
        object Close : UiEffect()
    }

    /**
     * Inputs the view sends through sendAction, each handled by the collector in init.
     */
    sealed class Action {
        object Continue : Action()

        object Refresh : Action()

        data class AdapterCommand(val adapterCommand: Plug96Adapter.AdapterCommand) :
            Action()

        data class UpdateFromSelector(
            val item: PlugConfiguration,
            val configuration: DigitalInputConfig
        ) :
            Action()
    }
}
