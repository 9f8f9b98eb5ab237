/*
 * Static lookup from UUID strings to readable names, filled once when the class loads. It also
 * holds the UUID strings for the RX/TX characteristic and a descriptor.
 */
package app.uuids;

import java.util.HashMap;

public class BleUuids {
    public static HashMap<String, String> serviceNames = new HashMap<String, String>();

    public static String rxTxUuid = "0000ffe1-0000-1000-8000-00805f9b34fb";
    public static String descriptorUuid = "00002902-0000-1000-8000-00805f9b34fb";

    static {
        serviceNames.put("0000ffe0-0000-1000-8000-00805f9b34fb", "HM 10 Serial");
        serviceNames.put("00001800-0000-1000-8000-00805f9b34fb", "Device Information Service");

        serviceNames.put(rxTxUuid, "RX/TX data");
        serviceNames.put("00002a29-0000-1000-8000-00805f9b34fb", "Manufacturer Name String");
    }
}
