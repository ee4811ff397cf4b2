/*
 * Applies each incoming ShipNode to the held configuration through applyUpdateReturning, then
 * returns that same configuration object instead of the call's result.
 */
package com.example;

public final class ServiceBindingFunction implements RxFunction {
  public final EnergyManagementSystemConfiguration service;

  public ServiceBindingFunction(EnergyManagementSystemConfiguration service) {
    this.service = service;
  }

  @Override
  public final Object apply(Object obj) {
    EnergyManagementSystemConfiguration service = this.service;
    EnergyManagementKt.applyUpdateReturning(service, (ShipNode) obj);
    return service;
  }
}
