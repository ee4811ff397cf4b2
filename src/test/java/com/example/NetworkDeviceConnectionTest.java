package com.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenbetor.vicommunication.exception.UdsNegativeResponseException;
import com.zenbetor.vicommunication.structures.BusIdentificationStruct.DeviceObjectProperty;
import com.zenbetor.vicommunication.structures.BusIdentificationStruct.DeviceType;
import device.DeviceStandIn;
import java.net.DatagramSocket;
import java.util.concurrent.TimeUnit;
import okio.Buffer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The DoIP/UDS transport against the device stand-in on loopback. */
public class NetworkDeviceConnectionTest {
    private DeviceStandIn device;
    private NetworkDeviceConnection connection;

    @Before
    public void setUp() throws Exception {
        // Loopback as the broadcast target keeps the search on this machine.
        System.setProperty(NetworkDeviceConnection.BROADCAST_SETTING, "127.0.0.1");
        connection = new NetworkDeviceConnection();
    }

    @After
    public void tearDown() throws Exception {
        // The result is ignored, and a timed-out disconnect does not block teardown past five
        // seconds.
        connection.disconnect().blockingAwait(5, TimeUnit.SECONDS);
        // Null in the unreachable test, which starts no device.
        if (device != null) device.close();
        System.clearProperty(NetworkDeviceConnection.BROADCAST_SETTING);
        System.clearProperty(NetworkDeviceConnection.PORT_SETTING);
    }

    private void startDevice() throws Exception {
        device = new DeviceStandIn(0);
        // The port the device actually took, so the connection looks there.
        System.setProperty(NetworkDeviceConnection.PORT_SETTING, String.valueOf(device.getPort()));
    }

    @Test
    public void findsDeviceReadsItsIdentificationAndReadsBackWrittenValue() throws Exception {
        startDevice();
        BusIdentificationStruct identification = new BusIdentificationStruct();
        identification.getBusIdentification().setDeviceObjectProperty(new DeviceObjectProperty.HMUMASTER(DeviceType.VITODENS_200));
        identification.getBusIdentification().getSoftwareVersion().setMajor((short) 2);
        identification.getBusIdentification().getSoftwareVersion().setBuild((short) 17);
        identification.getBusIdentification().getSerialNumber().setVin("7654321012345678");
        // The structure is serialized into the buffer, and readByteArray drains it into the raw
        // record the device serves.
        Buffer record = new Buffer();
        identification.writeTo(record);
        device.putValue(DataPointId.BusIdentification.getValue(), record.readByteArray());

        // True only if connect completes within ten seconds.
        assertTrue(connection.connect().blockingAwait(10, TimeUnit.SECONDS));
        assertTrue(connection.isConnected().blockingFirst());

        BusIdentificationStruct read = connection.request(new BusIdentificationStruct()).blockingFirst();
        DeviceObjectProperty property = read.getBusIdentification().getDeviceObjectProperty();
        assertTrue(property instanceof DeviceObjectProperty.HMUMASTER);
        assertEquals(DeviceType.VITODENS_200, property.getProperty());
        assertEquals("2.0.0.17", read.getBusIdentification().getSoftwareVersion().toString());
        assertEquals("7654321012345678", read.getBusIdentification().getSerialNumber().toString());

        BuildingTypeVdd buildingType = new BuildingTypeVdd();
        buildingType.setBuildingType(BuildingTypeVdd.Type.TOWN_HOUSE);
        // The value read back afterwards shows the device kept what was written.
        assertTrue(connection.write(buildingType).blockingAwait(10, TimeUnit.SECONDS));
        assertEquals(BuildingTypeVdd.Type.TOWN_HOUSE,
                connection.request(new BuildingTypeVdd()).blockingFirst().getBuildingType());
    }

    @Test
    public void valueTheDeviceDoesNotHoldEndsInItsNegativeResponse() throws Exception {
        startDevice();
        assertTrue(connection.connect().blockingAwait(10, TimeUnit.SECONDS));
        // A value never put on the device must fail with a UdsNegativeResponseException carrying
        // error code 0x31.
        connection.request(new FuelCellStateTwoVdd()).test().awaitDone(10, TimeUnit.SECONDS)
                .assertError(e -> e instanceof UdsNegativeResponseException
                        && ((UdsNegativeResponseException) e).getErrorCode() == 0x31);
    }

    @Test
    public void unreachableDeviceIsNeverConnected() throws Exception {
        // The socket closes when the block ends, so nothing listens on that port afterwards.
        try (DatagramSocket unused = new DatagramSocket(0)) {
            System.setProperty(NetworkDeviceConnection.PORT_SETTING, String.valueOf(unused.getLocalPort()));
        }
        // blockingAwait would rethrow an error, so false means connect neither completed nor
        // failed within three seconds.
        assertFalse(connection.connect().blockingAwait(3, TimeUnit.SECONDS));
        assertFalse(connection.isConnected().blockingFirst());
    }
}
