/*
 * Defines reportable failures, each carrying a key naming its family and a detail naming the case.
 * The top-level mismatch errors give only a key; each sealed branch fixes its key and passes the
 * case text as detail, so a handler can report key and detail without matching every subclass.
 */
package com.zenbetor.vizard.domain.exception

/**
 * detail is nullable, but every subclass here passes a string or keeps the default, so none of
 * them yields null.
 */
sealed class ReportableException(val key: String, val detail: String? = "") : Exception() {

    class DeviceTypeMismatch : ReportableException("deviceTypeMismatch")
    class SoftwareVersionMismatch : ReportableException("softwareVersionMismatch")
    class SerialNumberMismatch : ReportableException("serialNumberMismatch")

    /**
     * All fuel cell cases share the key fuelCellError; the detail says which condition occurred,
     * e.g. FuelCellCrashed reports the detail fuelCellCrashed.
     */
    sealed class FuelCell(detail: String) : ReportableException("fuelCellError", detail) {

        class MaintenanceModeRequestRejected : FuelCell("maintenanceModeRequestRejected")
        class NotInMaintenanceMode : FuelCell("notInMaintenanceMode")
        class TestRunRequestRejected : FuelCell("testRunRequestRejected")
        class FuelCellStopped : FuelCell("fuelCellStopped")
        class FuelCellCrashed : FuelCell("fuelCellCrashed")
        class FuelCellCheckTimeoutReached : FuelCell("fuelCellCheckTimeoutReached")
        class DeairingTimeoutReached : FuelCell("deairingTimeoutReached")
        class StartUpRoutineTimeoutReached : FuelCell("startUpRoutineTimeoutReached")
        class PowerGenerationTimeoutReached : FuelCell("powerGenerationTimeoutReached")
        class N2Error : FuelCell("n2Error")
        class RegenerationTime : FuelCell("regenerationTime")
        class EmergencyStop : FuelCell("emergencyStop")
        class SevereHighTemperature : FuelCell("severeHighTemperature")
        class FullOfHotWater : FuelCell("fullOfHotWater")
        class OutOfOrder : FuelCell("outOfOrder")
    }

    sealed class Vitocharge(detail: String) : ReportableException("vitochargeError", detail) {

        /**
         * The detail text differs from the class name: it reads testingBackupPowerSupplyFailure.
         */
        class TestBackupPowerSupplyFailure : Vitocharge("testingBackupPowerSupplyFailure")
        class ElectricalEnergySystemOperationStateTimeoutReached :
            Vitocharge("electricalEnergySystemOperationStateTimeoutReached")

        class InverterTimeout : Vitocharge("inverterTimeout")
        class SetWiringSchemeBusIdentificationException :
            Vitocharge("setWiringSchemeBusIdentificationException")
    }

    /**
     * The numeric code is formatted into detail, e.g. code 5 yields "errorCode: 5"; the subclass
     * is recorded in neither key nor detail, so two subclasses with the same code give the same
     * key and detail.
     */
    sealed class Protocol(code: Int) : ReportableException(
        key = "protocolError",
        detail = "errorCode: $code",
    ) {
        class DoIpMessageNegativeAcknowledgeException(code: Int) : Protocol(code = code)
        class DoIpNegativeAcknowledgeException(code: Int) : Protocol(code = code)
        class UdsNegativeResponseException(code: Int) : Protocol(code = code)
        class DoIpRoutingActivationFailedException(code: Int) : Protocol(code = code)
    }

    sealed class NetworkInterface(message: String) : ReportableException(
        key = "networkInterfaceError",
        detail = "message: $message",
    ) {
        /**
         * The prefix is applied twice: message x gives the detail "message: notAvailableException:
         * x".
         */
        class NotAvailableException(message: String) :
            NetworkInterface("notAvailableException: $message")
    }

    /**
     * Unlike the other branches, three of these details are readable sentences rather than
     * camel-case keys.
     */
    sealed class SrcLite(detail: String) : ReportableException("srcLiteError", detail) {

        class VoucherVerificationException : SrcLite("srcLiteVoucherVerificationException")
        class VoucherModulationNotSupportedException :
            SrcLite("Modulation function not supported")

        class ViCareThermostatNotAvailableException :
            SrcLite("ViCare thermostat function is not available on the device")

        class SoftwareUpdateRequiredException :
            SrcLite("Device software update required")
    }

    sealed class DeviceKey(detail: String) : ReportableException("deviceKeyError", detail) {

        class NotDownloadedException : DeviceKey("notDownloadedException")
        class LicenseFileMissingException : DeviceKey("licenseFileMissingException")
        class FeatureMissingException : DeviceKey("featureMissingException")
        /**
         * The only DeviceKey case carrying a caller message, e.g. message "bad pad" gives the
         * detail "decryptionException: bad pad".
         */
        class DecryptionException(message: String) : DeviceKey("decryptionException: $message")
    }
}
