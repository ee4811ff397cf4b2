/*
 * Describes the demo device's state as properties on a DeviceHandle, so screens read and replace
 * whole values; byteArrays and electricalEnergySystemOperationState are val and cannot be
 * replaced.
 */
package com.example

import kotlin.reflect.KClass

/** The demo device of the energy management products (Vitocharge): its storage, inverter and grid values. */
interface HbmuModel : DeviceHandle {
    var wizardDone: Boolean
    var pointOfCommonCouplingConfiguredEnergyMeter: EmcuCommunicationParameter
    var eebusDeviceList: ItemHolder
    var eebusPartnerInfo: EnergyManagementSystem
    var connectionState: ConnectionStateHolder
    var gatewayEthernetEnable: GatewayEthernetEnable
    var gatewayEthernetConfig: SyncSettings
    val byteArrays: ByteArrayHolder
    var electricalEnergySystemPhotovoltaicLimitation: FeedInLimitationPoint
    /**
     * A plain Double, unlike the neighbouring properties, which hold typed objects.
     */
    var electricalEnergySystemPhotovoltaicConfiguration: Double
    var maxRechargePowerConfiguration: ReserveCapacity
    var backupBoxConfiguration: ReserveChargeSettings
    var remoteLimitValueDemandSideManagement: SettingInputs
    /**
     * Keyed by the setting's class, so the map holds at most one setting per PowerGridSetting
     * subtype; the map's type does not tie a value to its key's class.
     */
    var powerGridCodeSettings: MutableMap<KClass<out PowerGridSetting>, PowerGridSetting>
    val electricalEnergySystemOperationState: OperatingStateHolder
    var batteryReactivePowerMode: ReactivePowerMode
    var batteryReactivePowerFixCosinusPhi: PowerGridMode
    var fixReactivePowerIn: PowerGridParam<Int>
    var batteryReactivePower: PowerPointRecord
    var batteryReactivePowerCosinusPhi: PowerPointSettings
    var photovoltaicsActivePowerLimitation: SetpointConfig
    /**
     * A read-only List, so changing the packs means assigning a new list.
     */
    var batteryPacks: List<BatteryPack>
    var gridCode: GridConnectionStandard
    var electricalEnergySystemConfiguration: InverterConfiguration
    var electricalEnergyMatrix: ElectricalEnergyMatrix
    var normSelection: NormSelection
    var inverterSelfTestStatus: ProgressInfo
    var inverterSelfTestResult: List<InverterSelfTest>

    /** Reading it starts the backup box test; the status it returns is updated as the test runs. */
    var backupBoxTest: BackupTestResult
}
