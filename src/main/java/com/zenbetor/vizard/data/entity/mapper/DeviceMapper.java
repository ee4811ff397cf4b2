package com.zenbetor.vizard.data.entity.mapper;

import com.example.ControllerFactoryKtKt;
import com.example.DeviceRelease;
import com.example.DeviceType;
import com.example.DeviceType2;
import com.example.StoredDevice;
import com.zenbetor.vicommunication.structures.BusIdentificationStruct;
import com.zenbetor.vicommunication.structures.BusIdentificationStruct.DeviceObjectProperty;
import org.mapstruct.Mapper;

/** The connected device's bus identification as the product release the app works with. */
@Mapper
public interface DeviceMapper {
    default DeviceRelease transform(BusIdentificationStruct busIdentification) {
        return ControllerFactoryKtKt.createController(toStoredDevice(busIdentification));
    }

    /** A bus participant as the app keeps it: its node, product, unit, software version and serial. */
    default StoredDevice toStoredDevice(BusIdentificationStruct busIdentification) {
        DeviceObjectProperty property = busIdentification.getDeviceObjectProperty();
        StoredDevice device = new StoredDevice();
        device.setNode(busIdentification.getBusAddress() & 0xFF);
        device.setDeviceType(toDeviceType(property));
        device.setDeviceObjectProperty(DeviceType.valueOf(property.getClass().getSimpleName()));
        device.setSoftwareVersion(busIdentification.getSoftwareVersion().toString());
        device.setSerial(busIdentification.getSerialNumber().toString());
        return device;
    }

    /** The product a bus master names: a boiler by its type, the heat pump and energy manager by their unit. */
    default DeviceType2 toDeviceType(DeviceObjectProperty property) {
        if (property instanceof DeviceObjectProperty.HMUMASTER) {
            return DeviceType2.valueOf(((DeviceObjectProperty.HMUMASTER) property).getProperty().name());
        } else if (property instanceof DeviceObjectProperty.HBMU) {
            return DeviceType2.valueOf(((DeviceObjectProperty.HBMU) property).getProperty().name());
        } else if (property instanceof DeviceObjectProperty.HPMUMASTER) {
            return DeviceType2.VITOCAL_250;
        } else if (property instanceof DeviceObjectProperty.EMCUMASTER) {
            return DeviceType2.VITOCHARGE;
        }
        return DeviceType2.NOTHING;
    }
}
