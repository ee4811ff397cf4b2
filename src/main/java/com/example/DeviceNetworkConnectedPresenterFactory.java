/*
 * Builds a DeviceNetworkConnectedPresenter by handing nine collaborators, the device type and
 * eight use cases, straight to its constructor.
 */
package com.example;

public final class DeviceNetworkConnectedPresenterFactory implements Factory<DeviceNetworkConnectedPresenter> {
    /**
     * Arguments pass through in declaration order with no checks, so null inputs reach the
     * presenter unchanged, and any change to the constructor's parameters must be mirrored here.
     */
    public static DeviceNetworkConnectedPresenter create(DeviceType2 deviceType2, GatewayApEnableUseCase gatewayApEnableUseCase, InternetAvailabilityUseCase internetAvailabilityUseCase, GetGatewayCredentialsUseCase getGatewayCredentialsUseCase, GatewayStatusUseCase gatewayStatusUseCase, NetworkSetupUseCase networkSetupUseCase, DeviceSetupUseCase deviceSetupUseCase, DeviceConnectionReinitUseCase deviceConnectionReinitUseCase, TcuVersionUseCase tcuVersionUseCase) {
        return new DeviceNetworkConnectedPresenter(deviceType2, gatewayApEnableUseCase, internetAvailabilityUseCase, getGatewayCredentialsUseCase, gatewayStatusUseCase, networkSetupUseCase, deviceSetupUseCase, deviceConnectionReinitUseCase, tcuVersionUseCase);
    }
}
