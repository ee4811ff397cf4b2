/*
 * Drives a screen that shows one configuration file's details, then downloads the file and starts
 * commissioning. A PrepareItems action loads the record into fileDetails and rebuilds the items
 * list. A CallToAction chains several steps: it downloads by that record's description, reloads
 * the record, saves its code, saves a first-run flag, and finally emits StartCommissioning or
 * UnexpectedError. Actions reach a single collector through actionChannel, and results leave as
 * events on eventChannel.
 */
package com.example

import androidx.lifecycle.viewModelScope
import com.example.AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.StartCommissioningButton
import com.zenbetor.vizard.presentation.release.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.text.DateFormat
import java.util.Date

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
        data class StartCommissioning(val deviceType: DeviceType2) : ViewEvent()
        data class UnexpectedError(val throwable: Throwable) : ViewEvent()
        object ResetEvent : ViewEvent()
    }

    override fun getScreenName(): String = "viplan_config_file_details"

    /**
     * A replay of one keeps the latest action, so an action sent before the collector subscribes
     * is still handled.
     */
    private val actionChannel = MutableSharedFlow<ViewAction>(1)
    var fileDetails: MaintenanceRecord? = null

    /**
     * Handlers run only when sendAction emits, which happens after construction, so the properties
     * declared below are set by then.
     */
    init {
        viewModelScope.launch {
            actionChannel.collect { action: ViewAction ->
                when(action) {
                    is ViewAction.CallToAction -> downloadFile(action.fileId)
                    is ViewAction.PrepareItems -> loadFileDetails(action.fileId)
                }
            }
        }
    }

    /**
     * A replay of ten gives a late subscriber the ten latest events, and the extra ten slots let
     * emit return until twenty are held.
     */
    private val eventChannel = MutableSharedFlow<SingleUseValue<ViewEvent>>(10, 10)
    val events: SharedFlow<SingleUseValue<ViewEvent>> = eventChannel

    private val itemsState = MutableStateFlow<List<ConfigurationListItem>>(defaultItems())
    val items: StateFlow<List<ConfigurationListItem>> = itemsState

    private val fileDetailsUseCase: ProjectByIdUseCase = getConfigurationFileDetailsByIdUseCase
    private val downloadUseCase: ConfigurationDownloadUseCase = downloadAndValidateConfigurationFileUseCase
    private val saveFirstRunUseCase: SaveFirstDeviceRunUseCase = saveDeviceFirstRunUseCase
    private val saveProjectIdUseCase: SaveLastProjectIdUseCase = saveLastCommissionedViPlanProjectIdCase

    /**
     * On success the record goes into fileDetails, which downloadFile reads next, and the list is
     * rebuilt; on failure the list becomes empty.
     */
    fun loadFileDetails(id: String) {
        UseCaseRunner.execute(
            this,
            useCase = fileDetailsUseCase,
            params = id,
            onError = { itemsState.value = defaultItems() },
            onSuccess = { details: MaintenanceRecord ->
                fileDetails = details
                buildItems(details)
            },
        )
    }

    fun downloadFile(id: String) {
        Logger.debug("Start file downloading: ${fileDetails?.description}")
        emitEvent(ViewEvent.SetProgressOverlayVisibility(visibility = true))
        // Without a loaded record, the fixed file name is the parameter. The overlay is hidden
        // only on completion, and an error emits ResetEvent instead; completion continues the
        // chain through loadDetailsById.
        UseCaseRunner.execute(
            this,
            useCase = downloadUseCase,
            params = fileDetails?.description ?: "one_click_configuration7.json",
            onError = {
                Logger.error(it, "Error: $it")
                emitEvent(ViewEvent.ResetEvent)
            },
            onComplete = {
                Logger.debug("File downloaded successfully!")
                emitEvent(ViewEvent.SetProgressOverlayVisibility(visibility = false))
                loadDetailsById(id)
            },
        )
    }

    /**
     * Null dates or addresses still give a row. Only the created-by entry becomes null, when name
     * is null or empty, and mapNotNull drops it, giving six items instead of seven.
     */
    private fun buildItems(details: MaintenanceRecord) {
        itemsState.value = with(details) {
            listOf(
                ConfigurationListItem.Header(source, code),
                ConfigurationListItem.Entry(
                    R.string.screen_configuration_file_date,
                    details.date?.let { formatDate(it) }
                ),
                ConfigurationListItem.Divider,
                ConfigurationListItem.Entry(
                    R.string.screen_configuration_file_customer,
                    details.category?.let { d -> joinWithSpace(d) }
                ),
                ConfigurationListItem.Entry(R.string.screen_configuration_file_address, details.status?.let(AddressFormatter::formatAddress)),
                ConfigurationListItem.Divider,
                name?.takeIf { it.isNotEmpty() }?.let { ConfigurationListItem.Entry(R.string.screen_configuration_file_created_by, name) },
            ).mapNotNull { it }
        }
    }

    /**
     * Saves the record's code and then starts commissioning with its source; a failed save emits
     * ResetEvent and ends the chain.
     */
    fun saveLastProjectAndProceed(details: MaintenanceRecord) {
        UseCaseRunner.execute(
            this,
            useCase = saveProjectIdUseCase,
            params = details.code,
            onError = {
                Logger.error(it, "Error: $it")
                emitEvent(ViewEvent.ResetEvent)
            },
            onComplete = { startCommissioning(details.source) },
        )
    }

    /**
     * Saves the first-run flag for the VI_PLAN flow; a false result or a null deviceType emits
     * UnexpectedError wrapping a plain Exception.
     */
    fun startCommissioning(deviceType: DeviceType2?) {
        UseCaseRunner.execute(
            this,
            useCase = saveFirstRunUseCase,
            params = SaveFirstDeviceRunUseCase.Params(firstRun = true, flowType = FlowType.VI_PLAN, false),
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
     * Unlike loadFileDetails, this leaves fileDetails and the list unchanged and passes the fresh
     * record on.
     */
    fun loadDetailsById(id: String) {
        UseCaseRunner.execute(
            this,
            useCase = fileDetailsUseCase,
            params = id,
            onError = { itemsState.value = defaultItems() },
            onSuccess = { details -> saveLastProjectAndProceed(details) },
        )
    }

    /**
     * Launching in viewModelScope lets the non-suspending use-case callbacks emit events.
     */
    fun emitEvent(event: ViewEvent) {
        viewModelScope.launch {
            eventChannel.emit(
                SingleUseValue(event)
            )
        }
    }

    private fun defaultItems(): List<ConfigurationListItem> {
        return emptyList()
    }

    private fun formatDate(date: Date): String = DateFormat.getDateInstance().format(date)

    /**
     * For example, ["a", "b"] gives "a b", and an empty list gives "".
     */
    private fun joinWithSpace(names: List<String>): String = names.joinToString(" ")

    suspend fun sendAction(action: ViewAction) {
        actionChannel.emit(action)
    }
}
