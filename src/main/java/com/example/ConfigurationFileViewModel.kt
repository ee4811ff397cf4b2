package com.example

import androidx.lifecycle.viewModelScope
import com.zenbetor.vizard.presentation.release.R
import kotlinx.coroutines.launch

class ConfigurationFileViewModel(
    getConfigurationFileDetailsByIdUseCase: ProjectByIdUseCase,
    downloadAndValidateConfigurationFileUseCase: ConfigurationDownloadUseCase,
    saveDeviceFirstRunUseCase: SaveFirstDeviceRunUseCase,
    saveLastCommissionedViPlanProjectIdCase: SaveLastProjectIdUseCase,
) : BaseRxViewModel() {

    sealed class ViewAction {
        data class PrepareItems(val fileId: String) : ViewAction()
        data class CallToAction(val fileId: String) : ViewAction()
    }

    sealed class ViewEvent {
        data class SetProgressOverlayVisibility(val visibility: Boolean) : ViewEvent()
        data class StartCommissioning(val deviceType: DeviceType) : ViewEvent()
        data class UnexpectedError(val throwable: Throwable) : ViewEvent()
        object ResetEvent : ViewEvent()
    }

    override fun screenName(): String = "viplan_config_file_details"

    private val actionChannel = ina.b<ViewAction>(1)
    var fileDetails: MaintenanceRecord? = null

    /**
     * Kotlin runs property initializers and init blocks in source order, so actionChannel must
     * stay declared above this block.
     */
    init {
        viewModelScope.launch {
            // Actions are dispatched one by one in arrival order for as long as viewModelScope is
            // active.
            actionChannel.collect { action: ViewAction ->
                when(action) {
                    is ViewAction.CallToAction -> downloadFile(action.fileId)
                    is ViewAction.PrepareItems -> loadFileDetails(action.fileId)
                }
            }
        }
    }

    private val eventChannel = ina.b<SingleUseValue<ViewEvent>>(10, 10)
    val events: fna<SingleUseValue<ViewEvent>> = eventChannel

    private val itemsState = mna.a<List<ConfigurationFileItem>>(defaultItems())
    val items: kna<List<ConfigurationFileItem>> = itemsState

    private val fileDetailsUseCase: ProjectByIdUseCase = getConfigurationFileDetailsByIdUseCase
    private val downloadUseCase: ConfigurationDownloadUseCase = downloadAndValidateConfigurationFileUseCase
    private val saveFirstRunUseCase: SaveFirstDeviceRunUseCase = saveDeviceFirstRunUseCase
    private val saveProjectIdUseCase: SaveLastProjectIdUseCase = saveLastCommissionedViPlanProjectIdCase

    /**
     * On failure the list falls back to empty, but fileDetails keeps any earlier value.
     */
    fun loadFileDetails(id: String) {
        execute(
            useCase = fileDetailsUseCase,
            param = id,
            onError = { itemsState.value = defaultItems() },
            onSuccess = { details: MaintenanceRecord ->
                fileDetails = details
                buildItems(details)
            },
        )
    }

    /**
     * Flow: show the overlay, download, hide the overlay, reload the details, save the project id,
     * then start commissioning. On error a ResetEvent is sent rather than the hide event.
     */
    fun downloadFile(id: String) {
        Logger4.debug("Start file downloading: ${fileDetails?.description}")
        emitEvent(ViewEvent.SetProgressOverlayVisibility(visibility = true))
        // If details have not loaded yet, a fixed file name is used.
        executeCompletable(
            useCase = downloadUseCase,
            param = fileDetails?.description ?: "one_click_configuration7.json",
            onError = {
                Logger4.error("Error: $it")
                emitEvent(ViewEvent.ResetEvent)
            },
            onSuccess = {
                Logger4.debug("File downloaded successfully!")
                emitEvent(ViewEvent.SetProgressOverlayVisibility(visibility = false))
                loadDetailsById(id)
            },
        )
    }

    /**
     * mapNotNull drops only the created-by row, when name is null or empty. Date and customer rows
     * stay even when their value is null.
     */
    private fun buildItems(details: MaintenanceRecord) {
        itemsState.value = with(details) {
            listOf(
                ConfigurationFileItem.Header(source, code),
                ConfigurationFileItem.Entry(
                    R.string.screen_configuration_file_date,
                    details.date?.let { formatDate(it) }
                ),
                ConfigurationFileItem.Divider,
                ConfigurationFileItem.Entry(
                    R.string.screen_configuration_file_customer,
                    details.category?.let { d -> joinWithSpace(d) }
                ),
                ConfigurationFileItem.Entry(R.string.screen_configuration_file_address, AddressFormatter.format(details.status)),
                ConfigurationFileItem.Divider,
                name?.takeIf { it.isNotEmpty() }?.let { ConfigurationFileItem.Entry(R.string.screen_configuration_file_created_by, name) },
            ).mapNotNull { it }
        }
    }

    /**
     * The save uses code, and commissioning uses source from the same record.
     */
    fun saveLastProjectAndProceed(details: MaintenanceRecord) {
        executeCompletable(
            useCase = saveProjectIdUseCase,
            param = details.code,
            onError = {
                Logger4.error("Error: $it")
                emitEvent(ViewEvent.ResetEvent)
            },
            onSuccess = { startCommissioning(details.source) },
        )
    }

    /**
     * Commissioning only starts when the flag was saved and a device type exists. Otherwise a bare
     * Exception is reported.
     */
    fun startCommissioning(deviceType: DeviceType?) {
        execute(
            useCase = saveFirstRunUseCase,
            param = SaveFirstDeviceRunUseCase.Params(isFirstRun = true, flowType = FlowType.VI_PLAN, false),
            onSuccess = { isSaved ->
                if (isSaved && deviceType != null) {
                    StartCommissioningButton.track()
                    emitEvent(ViewEvent.StartCommissioning(deviceType = deviceType))
                } else {
                    emitEvent(ViewEvent.UnexpectedError(
                        throwable = Exception())
                    )
                }
            },
        )
    }

    /**
     * Unlike loadFileDetails, this neither updates fileDetails nor the items on success. It only
     * chains into the save step.
     */
    fun loadDetailsById(id: String) {
        execute(
            useCase = fileDetailsUseCase,
            param = id,
            onError = { itemsState.value = defaultItems() },
            onSuccess = { details -> saveLastProjectAndProceed(details) },
        )
    }

    /**
     * Launching a coroutine lets the non-suspending use case callbacks emit events.
     */
    fun emitEvent(event: ViewEvent) {
        viewModelScope.launch {
            eventChannel.emit(
                SingleUseValue(data = event)
            )
        }
    }

    /**
     * Shared by the initial state and both error fallbacks.
     */
    private fun defaultItems(): List<ConfigurationFileItem> {
        return emptyList()
    }

    suspend fun sendAction(action: ViewAction) {
        actionChannel.emit(action)
    }
}
