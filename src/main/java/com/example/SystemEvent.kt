/*
 * Closed set of events for a system flow. Two events carry a list of ServiceProcess actions, and
 * the rest are singleton objects compared by identity. The two list-carrying classes define
 * equality and hash code on their actions alone, so two events of the same class with equal lists
 * are equal and hash alike.
 */
package com.example

sealed class SystemEvent {
    class NewSystemEvent(val actions: List<ServiceProcess>) : SystemEvent() {
        /**
         * Equal only to another NewSystemEvent, never to a ConfigureSettingsEvent holding the same
         * actions.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NewSystemEvent) return false

            if (actions != other.actions) return false

            return true
        }

        override fun hashCode(): Int {
            return actions.hashCode()
        }

        /**
         * Prints NewSystem rather than the class name, for example NewSystem(actions=[]) for an
         * empty list.
         */
        override fun toString(): String {
            return "NewSystem(actions=$actions)"
        }
    }

    class ConfigureSettingsEvent(val actions: List<ServiceProcess>) : SystemEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ConfigureSettingsEvent) return false

            if (actions != other.actions) return false

            return true
        }

        override fun hashCode(): Int {
            return actions.hashCode()
        }

        override fun toString(): String {
            return "ConfigureSystemSettings(actions=$actions)"
        }
    }

    object FinishEvent : SystemEvent()
    object CancelEvent : SystemEvent()
    object BackEvent : SystemEvent()
    object SkipEvent : SystemEvent()
    object RetryEvent : SystemEvent()

    /** The installation actions' spare-part replacement and settings rows. */
    object SparePartsEvent : SystemEvent()
    object SettingsEvent : SystemEvent()
}
