/*
 * Loads menu items once from a factory and turns item-click commands into one-off open-action
 * effects. Commands from triggerCommand go onto an internal event channel, and a collector in
 * viewModelScope routes each one to handleAdapterCommand. An ItemClicked command becomes an
 * OpenAction effect on a second channel that observers read through actions. EntryPoint is a
 * parcelable entry whose write order and read order must match.
 */
package com.example

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class BottomMenuViewModel(
    private val itemsFactory: MenuItemsFactory
) : ViewModel() {

    sealed class MenuEffect {
        data class OpenAction(val actionType: EntryPoint.ActionType, val requestCode: String) : MenuEffect()
    }

    sealed class MenuCommand {
        data class AdapterCommand(val command: MenuCommandSource.MenuEvent) : MenuCommand()
    }

    private val actionChannel = EventChannel<MenuEffect>()
    val actions: Flow<MenuEffect> = actionChannel.flow

    /**
     * This flow is filled once, at construction, and nothing here refills it. A later call to
     * loadItems returns a fresh list but does not update this flow.
     */
    private val items = MutableStateFlow(loadItems())
    val itemsFlow: StateFlow<List<MenuItem>> = items

    private val commandChannel = EventChannel<MenuCommand>()

    /**
     * This block runs after commandChannel is initialized above. Moving it earlier would let the
     * collector read that property before it is assigned. The collection lasts until
     * viewModelScope is cancelled.
     */
    init {
        viewModelScope.launch {
            commandChannel.flow.collect { command ->
                when (command) {
                    is MenuCommand.AdapterCommand -> handleAdapterCommand(command.command)
                }
            }
        }
    }

    fun loadItems(): List<MenuItem> = itemsFactory.createItems()

    fun triggerCommand(command: MenuCommand) {
        viewModelScope.launch { commandChannel.emit(command) }
    }

    fun handleAdapterCommand(event: MenuCommandSource.MenuEvent) {
        when (event) {
            is MenuCommandSource.MenuEvent.ItemClicked -> {
                val item = event.item
                send(MenuEffect.OpenAction(item.actionType, item.requestCode))
            }
        }
    }

    fun send(effect: MenuEffect) {
        viewModelScope.launch { actionChannel.emit(effect) }
    }

    data class EntryPoint(
        val title: Int,
        val actionTypes: List<ActionType>,
        val requestCode: String
    ) : Parcelable {
        enum class ActionType {
            SINGLE_COMMISSIONING,
            ONE_CLICK_COMMISSIONING,
            CASCADE_COMMISSIONING,
            SELF_TEST
        }

        /**
         * Fields are written as title, type count, each type's name, then requestCode, and
         * createFromParcel reads them in the same order. For example, title 7 with [SELF_TEST]
         * writes 7, 1, "SELF_TEST" and then requestCode.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(title)
            out.writeInt(actionTypes.size)
            for (type in actionTypes) out.writeString(type.name)
            out.writeString(requestCode)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<EntryPoint> {
            override fun createFromParcel(parcel: Parcel): EntryPoint {
                val title = parcel.readInt()
                val n = parcel.readInt()
                val types = ArrayList<ActionType>(n)
                // Types are stored by enum name, so renaming a constant makes valueOf throw for
                // parcels written under the old name. A null string throws at !!.
                for (i in 0 until n) types.add(ActionType.valueOf(parcel.readString()!!))
                val requestCode = parcel.readString()!!
                return EntryPoint(title, types, requestCode)
            }

            override fun newArray(size: Int): Array<EntryPoint?> = arrayOfNulls(size)
        }
    }
}
