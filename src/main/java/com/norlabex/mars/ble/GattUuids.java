/*
 * Gathers constants for BLE work: two device name strings plus GATT service and characteristic
 * UUIDs, all static and built once when the class loads. Values of the form
 * 0000xxxx-0000-1000-8000-00805f9b34fb place a 16-bit assigned number on the Bluetooth base UUID.
 * The custom service uses a full 128-bit value instead.
 */
package com.norlabex.mars.ble;

import java.util.UUID;

public final class GattUuids extends BaseBleDevice {
    public static final String[] deviceNames = new String[] {"Sandbox", "GTMars"};

    public static final UUID deviceInfoServiceUuid = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");

    public static final UUID firmwareRevisionUuid = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
    public static final UUID ffa0ServiceUuid = UUID.fromString("0000ffa0-0000-1000-8000-00805f9b34fb");
    public static final UUID ffa1CharacteristicUuid = UUID.fromString("0000ffa1-0000-1000-8000-00805f9b34fb");
    public static final UUID customServiceUuid = UUID.fromString("0000d0ff-3c17-d293-8e48-14fe2e4da212");

    static {
        // Further standard GATT UUIDs that are parsed but not kept
        UUID.fromString("00001804-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002a07-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
        UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
        // UUID.fromString reads hex digits in either case, so the upper-case F parses the same as
        // a lower-case one.
        UUID.fromString("0000180F-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb");
    }
}
