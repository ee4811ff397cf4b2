package device;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;

/**
 * Part of the device stand-in (not the real device): the boiler's ZigBee network. The app writes
 * the devices to add or remove to the configuration list (data identifier 0xA02: a count byte and
 * 40 slots of EUID 8 bytes, install code 18, device type 1, request 1 with 1 = add, 2 = remove);
 * the stand-in pairs an added device at once and lists it as connected in the pairing list
 * (0xA03: a count byte and 40 slots of EUID 8 bytes, state 1 with 3 = connected), and drops a
 * removed one. The network starts empty.
 */
final class ZigBeeNetwork {
    static final int CONFIGURATION_LIST = 0xA02;
    static final int PAIRING_LIST = 0xA03;
    private static final int SLOTS = 40;
    private static final int CONFIGURATION_SLOT = 28;
    private static final int PAIRING_SLOT = 9;
    private static final byte ADD = 1;
    private static final byte REMOVE = 2;
    private static final byte CONNECTED = 3;

    private ZigBeeNetwork() {
    }

    /** An empty network. */
    static void start(Map<Integer, byte[]> values) {
        values.put(PAIRING_LIST, new byte[1 + SLOTS * PAIRING_SLOT]);
    }

    /** After a write of [did]: pairs the added devices of a configuration list, drops the removed. */
    static void written(Map<Integer, byte[]> values, int did) {
        if (did != CONFIGURATION_LIST) return;
        ByteBuffer request = ByteBuffer.wrap(values.get(did));
        byte[] pairing = values.getOrDefault(PAIRING_LIST, new byte[1 + SLOTS * PAIRING_SLOT]).clone();
        int requests = Math.min(request.get() & 0xFF, SLOTS);
        for (int i = 0; i < requests && request.remaining() >= CONFIGURATION_SLOT; i++) {
            byte[] slot = new byte[CONFIGURATION_SLOT];
            request.get(slot);
            byte[] euid = Arrays.copyOf(slot, 8);
            int paired = find(pairing, euid);
            if (slot[27] == ADD && paired < 0 && (pairing[0] & 0xFF) < SLOTS) {
                int at = 1 + (pairing[0] & 0xFF) * PAIRING_SLOT;
                System.arraycopy(euid, 0, pairing, at, 8);
                pairing[at + 8] = CONNECTED;
                pairing[0]++;
            } else if (slot[27] == ADD && paired >= 0) {
                pairing[1 + paired * PAIRING_SLOT + 8] = CONNECTED;
            } else if (slot[27] == REMOVE && paired >= 0) {
                int count = pairing[0] & 0xFF;
                int from = 1 + (paired + 1) * PAIRING_SLOT;
                System.arraycopy(pairing, from, pairing, from - PAIRING_SLOT, 1 + count * PAIRING_SLOT - from);
                Arrays.fill(pairing, 1 + (count - 1) * PAIRING_SLOT, 1 + count * PAIRING_SLOT, (byte) 0);
                pairing[0]--;
            }
        }
        values.put(PAIRING_LIST, pairing);
    }

    private static int find(byte[] pairing, byte[] euid) {
        for (int i = 0; i < (pairing[0] & 0xFF); i++) {
            if (Arrays.equals(pairing, 1 + i * PAIRING_SLOT, 1 + i * PAIRING_SLOT + 8, euid, 0, 8)) return i;
        }
        return -1;
    }
}
