package device;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the heating device and its gateway on Wi-Fi (not the real device): a plain DoIP
 * entity on loopback. It answers vehicle identification on UDP and routing activation on TCP at
 * the DoIP port, acknowledges diagnostic messages to its logical address, keeps the data
 * identifiers and memory written to it (UDS WriteDataByIdentifier, WriteMemoryByAddress) and
 * returns them on ReadDataByIdentifier; an identifier never written is out of range. Diagnostic
 * session control is accepted; security access is not supported. Its gateway's telemetry control
 * unit (logical address 0x06C5) answers from the same identifiers. Its gateway sees no Wi-Fi network
 * until one is put in its visible pairs (0x4D1-0x4D5, two 32-byte names each); a scan switched on
 * (0x26B: active byte, status byte) ends at once.
 *
 * Run: java -cp target/classes device.DeviceStandIn [port] [DID=hexbytes ...]
 * and start the app's transport with -Dvizard.device.broadcast=127.0.0.1 (and
 * -Dvizard.device.port=port if not 13400).
 */
public class DeviceStandIn implements AutoCloseable {
    public static final int LOGICAL_ADDRESS = 0x0680;
    private static final int TCU_ADDRESS = 0x06C5;
    private static final int GATEWAY_SCAN = 0x26B;
    private static final String VIN = "STANDIN0000000001";

    private final Map<Integer, byte[]> values = new ConcurrentHashMap<>();
    private final Map<Integer, byte[]> memory = new ConcurrentHashMap<>();
    private final DatagramSocket udp;
    private final ServerSocket tcp;
    private final Set<Socket> connections = ConcurrentHashMap.newKeySet();

    public DeviceStandIn(int port) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        udp = new DatagramSocket(new InetSocketAddress(loopback, port));
        tcp = new ServerSocket(udp.getLocalPort(), 5, loopback);
        ZigBeeNetwork.start(values);
        for (int pair = 0x4D1; pair <= 0x4D5; pair++) values.put(pair, new byte[64]);
        thread("udp", this::serveDiscovery);
        thread("tcp", this::acceptConnections);
    }

    public int getPort() {
        return udp.getLocalPort();
    }

    /** Sets the value the device holds for a data identifier. */
    public void putValue(int dataIdentifier, byte[] value) {
        values.put(dataIdentifier, value.clone());
    }

    public byte[] getValue(int dataIdentifier) {
        return values.get(dataIdentifier);
    }

    @Override
    /** Goes away as a device that is switched off: no more discovery, connections dropped. */
    public void close() throws IOException {
        udp.close();
        tcp.close();
        for (Socket socket : connections) socket.close();
    }

    private static void thread(String name, Runnable body) {
        Thread t = new Thread(body, "device-stand-in-" + name);
        t.setDaemon(true);
        t.start();
    }

    private void serveDiscovery() {
        byte[] data = new byte[4096];
        while (!udp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(data, data.length);
                udp.receive(packet);
                ByteBuffer in = ByteBuffer.wrap(data, 0, packet.getLength());
                if (in.remaining() < 8 || (in.getShort(2) & 0xFFFF) != 0x0001) continue;
                ByteBuffer announcement = ByteBuffer.allocate(32);
                announcement.put(VIN.getBytes()).putShort((short) LOGICAL_ADDRESS)
                        .put(new byte[6]).put(new byte[6]).put((byte) 0);
                byte[] reply = message(0x0004, Arrays.copyOf(announcement.array(), announcement.position()));
                udp.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
            } catch (IOException e) {
                // closed, or one bad datagram: go on while open
            }
        }
    }

    private void acceptConnections() {
        while (!tcp.isClosed()) {
            try {
                Socket socket = tcp.accept();
                connections.add(socket);
                thread("connection", () -> serve(socket));
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            while (true) {
                in.readShort(); // version and its inverse
                int type = in.readUnsignedShort();
                byte[] payload = new byte[in.readInt()];
                in.readFully(payload);
                ByteBuffer p = ByteBuffer.wrap(payload);
                if (type == 0x0005) {
                    short tester = p.getShort();
                    out.write(message(0x0006, ByteBuffer.allocate(9).putShort(tester)
                            .putShort((short) LOGICAL_ADDRESS).put((byte) 0x10).array()));
                } else if (type == 0x8001) {
                    short tester = p.getShort();
                    int target = p.getShort() & 0xFFFF;
                    byte[] request = Arrays.copyOfRange(payload, 4, payload.length);
                    if (target != LOGICAL_ADDRESS && target != TCU_ADDRESS) {
                        out.write(diagnostic(0x8003, LOGICAL_ADDRESS, tester, new byte[]{0x03}));
                    } else {
                        out.write(diagnostic(0x8002, target, tester, new byte[]{0x00}));
                        out.write(diagnostic(0x8001, target, tester, respond(request)));
                    }
                } else {
                    out.write(message(0x0000, new byte[]{0x01})); // unknown payload type
                }
                out.flush();
            }
        } catch (IOException e) {
            // the tester closed the connection
        }
    }

    /** The UDS response to one request. */
    private byte[] respond(byte[] request) {
        ByteBuffer r = ByteBuffer.wrap(request);
        int service = r.get() & 0xFF;
        switch (service) {
            case 0x10: // diagnostic session control
                return new byte[]{0x50, request[1], 0x00, 0x32, 0x01, (byte) 0xF4};
            case 0x22: { // read data by identifier
                int did = r.getShort() & 0xFFFF;
                byte[] value = values.get(did);
                if (value == null) return negative(service, 0x31);
                return ByteBuffer.allocate(3 + value.length).put((byte) 0x62).putShort((short) did).put(value).array();
            }
            case 0x2E: { // write data by identifier
                int did = r.getShort() & 0xFFFF;
                values.put(did, Arrays.copyOfRange(request, 3, request.length));
                ZigBeeNetwork.written(values, did);
                if (did == GATEWAY_SCAN && request.length > 4 && request[3] != 0) values.get(did)[1] = 1; // scan done
                return ByteBuffer.allocate(3).put((byte) 0x6E).putShort((short) did).array();
            }
            case 0x3D: { // write memory by address, 4-byte address and 2-byte size
                byte format = r.get();
                int address = r.getInt();
                int size = r.getShort() & 0xFFFF;
                memory.put(address, Arrays.copyOfRange(request, 8, 8 + size));
                return ByteBuffer.allocate(6).put((byte) 0x7D).put(format).putInt(address).array();
            }
            default:
                return negative(service, 0x11);
        }
    }

    private static byte[] negative(int service, int code) {
        return new byte[]{0x7F, (byte) service, (byte) code};
    }

    private static byte[] diagnostic(int type, int source, short tester, byte[] data) {
        return message(type, ByteBuffer.allocate(4 + data.length)
                .putShort((short) source).putShort(tester).put(data).array());
    }

    private static byte[] message(int type, byte[] payload) {
        return ByteBuffer.allocate(8 + payload.length).put((byte) 0x02).put((byte) 0xFD)
                .putShort((short) type).putInt(payload.length).put(payload).array();
    }

    public static void main(String[] args) throws Exception {
        DeviceStandIn device = new DeviceStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 13400);
        for (int i = 1; i < args.length; i++) {
            String[] kv = args[i].split("=", 2);
            device.putValue(Integer.decode(kv[0]), java.util.HexFormat.of().parseHex(kv[1]));
        }
        System.out.println("device stand-in on " + InetAddress.getLoopbackAddress().getHostAddress() + ":" + device.getPort());
        Thread.currentThread().join();
    }
}
