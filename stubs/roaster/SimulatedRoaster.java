// Stand-in for the roaster (a BLE device that can't be had here): a plain simulated roaster that answers the app's GATT protocol.
package roaster;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.realsil.sdk.dfu.DfuProxy;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * One roaster. It offers the Device Information service (2A25 device code, 2A26 firmware, 2A27
 * hardware), the command service (commands are written to FFA0, answers and readings are notified
 * on FFA1) and the OTA service of DfuProxy. Commands are the text of RealtekData.GTMARS followed by
 * their binary arguments; answers are text too ("H1OK", "F0OK", ...), or a two-letter header with
 * 2-byte big-endian values ("CT", "PT", "CL", "HT", "CO").
 *
 * States: idle, preheating (towards the preheat temperature; "H2OK" when reached), waiting for
 * beans, roasting and cooling (600 s, or until "HSTOP"). While roasting, heat power, fan and drum
 * follow the profile packets ("D0".."D4" heat power, "F0".."F4" fan, "R0".."R4" drum; rows of
 * 2-byte seconds, value, preheat temperature) until a "HEAT" / "DRAW" / "DRUM" command or a
 * crack's "CRACK" settings take over. While not idle it ticks once a second on the main looper and
 * notifies a reading. Temperatures follow a plain heat balance, so they depend on the commands.
 */
public class SimulatedRoaster {
    /** Where the roaster's notifications go: the characteristic and the value. */
    public interface Link {
        void notify(UUID characteristic, byte[] value);
    }

    public static final UUID DEVICE_INFO = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    public static final UUID DEVICE_CODE = UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb");
    public static final UUID FIRMWARE = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
    public static final UUID HARDWARE = UUID.fromString("00002a27-0000-1000-8000-00805f9b34fb");
    public static final UUID COMMAND_SERVICE = UUID.fromString("0000d0ff-3c17-d293-8e48-14fe2e4da212");
    public static final UUID COMMAND = UUID.fromString("0000ffa0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000ffa1-0000-1000-8000-00805f9b34fb");
    static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public enum State { IDLE, PREHEATING, WAITING_BEANS, ROASTING, COOLING }

    private static final String[] COMMANDS = {"HSTATUS", "HPSTART", "HSTART", "COOLING", "HSTOP", "HPTEMP",
            "COTIME", "HEAT", "DRAW", "DRUM", "DOOR", "CRACK", "EXTRA", "LIGHT ON", "LIGHT OFF", "PVSTATUS",
            "PVON", "PVOFF", "MUOFF", "READMETA"};
    private static final int ROOM = 25, COOLING_TIME = 600, MAX_TEMP = 240;

    public final String name;
    public final String address;
    /** Model code of the device code, "M1" or "M2"; the OTA image must carry the same product id. */
    public final String model;

    private final List<BluetoothGattService> services = new ArrayList<>();
    private final BluetoothGattCharacteristic firmwareChar;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private final int[][] heatRows = new int[20][2]; // {seconds, heat power} per profile row
    private final int[][] fanRows = new int[20][2], drumRows = new int[20][2];
    private final List<String> commands = new ArrayList<>();
    private final String[] metadata = {"0000000000000000", "0000000000000000", "0000000000000000", "0000000000000000"};
    private final ByteArrayOutputStream image = new ByteArrayOutputStream();
    private Link link;
    private State state = State.IDLE;
    private String firmware;
    private double temperature = ROOM;
    private int seconds, preheatTarget = 200, preheatTime = 1200, power = 0, manualPower = -1;
    private int fan = 100, drum = 100, manualFan = -1, manualDrum = -1, coolingLeft;
    private byte[] imageHeader;
    private int imageSize;

    /** model "M1" or "M2"; firmware like "1.0.0.0". */
    public SimulatedRoaster(String name, String address, String model, String firmware) {
        this.name = name;
        this.address = address;
        this.model = model;
        this.firmware = firmware;
        BluetoothGattService info = new BluetoothGattService(DEVICE_INFO, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // device code: model, voltage 02 (110V), colour 01, maker 01, then a serial number
        info.addCharacteristic(readable(DEVICE_CODE, model + "020101" + address.replace(":", "").substring(6)));
        firmwareChar = readable(FIRMWARE, firmware);
        info.addCharacteristic(firmwareChar);
        info.addCharacteristic(readable(HARDWARE, "A1"));
        BluetoothGattService command = new BluetoothGattService(COMMAND_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        command.addCharacteristic(new BluetoothGattCharacteristic(COMMAND, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        command.addCharacteristic(notifying(NOTIFY));
        BluetoothGattService ota = new BluetoothGattService(DfuProxy.OTA_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic control = notifying(DfuProxy.OTA_CONTROL);
        control.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        ota.addCharacteristic(control);
        ota.addCharacteristic(new BluetoothGattCharacteristic(DfuProxy.OTA_DATA,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        services.add(info);
        services.add(command);
        services.add(ota);
    }

    private static BluetoothGattCharacteristic readable(UUID uuid, String value) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ);
        c.setValue(value);
        return c;
    }

    private static BluetoothGattCharacteristic notifying(UUID uuid) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY
                | BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        c.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        return c;
    }

    public List<BluetoothGattService> services() {
        return services;
    }

    public synchronized State state() {
        return state;
    }

    public synchronized String firmware() {
        return firmware;
    }

    /** The text part of each command received, in order (e.g. "F0", "HPSTART", "HEAT"). */
    public synchronized List<String> commands() {
        return new ArrayList<>(commands);
    }

    /** Row of a profile packet family ('D' heat power, 'F' fan, 'R' drum): {seconds, value}. */
    public synchronized int[] profileRow(char family, int row) {
        return (family == 'D' ? heatRows : family == 'F' ? fanRows : drumRows)[row].clone();
    }

    public synchronized int temperature() {
        return (int) Math.round(temperature);
    }

    /** The link is dropped: the roaster stops on its own, as when it loses the phone. */
    public synchronized void disconnected() {
        handler.removeCallbacks(tick);
        state = State.IDLE;
        link = null;
    }

    /** One write from the phone to a characteristic of this roaster. */
    public synchronized void onWrite(Link out, UUID characteristic, byte[] data) {
        if (DfuProxy.OTA_CONTROL.equals(characteristic) || DfuProxy.OTA_DATA.equals(characteristic)) {
            onOta(out, characteristic, data);
            return;
        }
        if (!COMMAND.equals(characteristic) || data == null || data.length == 0) return;
        link = out;
        String text = new String(data, StandardCharsets.ISO_8859_1);
        String name = text.substring(0, Math.min(2, text.length()));
        for (String known : COMMANDS) if (text.startsWith(known)) name = known;
        commands.add(name);
        String reply = answer(text, data);
        if (reply != null) send(reply);
    }

    private String answer(String text, byte[] data) {
        if (text.startsWith("HSTATUS")) {
            return new String[]{"H5END", "H1OK", "H2OK", "H3OK", "H4OK"}[state.ordinal()];
        } else if (text.startsWith("HPSTART")) {
            preheatTime = u16(data, 7);
            preheatTarget = u16(data, 9);
            seconds = 0;
            enter(State.PREHEATING);
            return "H1OK";
        } else if (text.startsWith("HSTART")) {
            if (state != State.WAITING_BEANS && state != State.PREHEATING) return "H3ERR";
            seconds = 0;
            manualPower = manualFan = manualDrum = -1;
            temperature = Math.max(ROOM, temperature - 90); // cold beans take the heat
            enter(State.ROASTING);
            return "H3OK";
        } else if (text.startsWith("COOLING")) {
            coolingLeft = COOLING_TIME;
            enter(State.COOLING);
            return "H4OK";
        } else if (text.startsWith("HSTOP")) {
            enter(State.IDLE);
            return "H5END";
        } else if (text.startsWith("HPTEMP")) {
            return "HT" + chars(temperature());
        } else if (text.startsWith("COTIME")) {
            return "CO" + chars(coolingLeft);
        } else if (text.startsWith("HEAT")) {
            manualPower = data[4] & 0xff;
            return "XAOK";
        } else if (text.startsWith("DRAW")) {
            fan = manualFan = data[4] & 0xff;
            return "XBOK";
        } else if (text.startsWith("DRUM")) {
            drum = manualDrum = data[4] & 0xff;
            return "XDOK";
        } else if (text.startsWith("DOOR")) {
            return "XCOK";
        } else if (text.startsWith("CRACK")) {
            // seconds (2 bytes), heat power, fan, door, drum: the roast goes on with these
            if (data.length >= 11) {
                manualPower = data[7] & 0xff;
                manualFan = data[8] & 0xff;
                manualDrum = data[10] & 0xff;
            }
            return "CROK";
        } else if (text.startsWith("EXTRA")) {
            return "EXOK";
        } else if (text.startsWith("LIGHT ON")) {
            return "L1OK";
        } else if (text.startsWith("LIGHT OFF")) {
            return "L2OK";
        } else if (text.startsWith("PVSTATUS")) {
            return "PVON";
        } else if (text.startsWith("PVON") || text.startsWith("PVOFF") || text.startsWith("MUOFF")) {
            return text.trim();
        } else if (text.startsWith("READMETA") && text.length() > 8) {
            int set = text.charAt(8) - '0';
            return set >= 0 && set < 4 ? "M" + set + metadata[set] : null;
        } else if (text.length() >= 2 && text.charAt(0) == 'M' && Character.isDigit(text.charAt(1))) {
            int set = text.charAt(1) - '0';
            if (set > 3) return null;
            metadata[set] = text.substring(2);
            return "M" + set + "OK";
        } else if (text.startsWith("IC")) {
            return "ICOK";
        } else if (text.length() >= 2 && "DFRO".indexOf(text.charAt(0)) >= 0 && Character.isDigit(text.charAt(1))) {
            char family = text.charAt(0);
            if (family != 'O') profileRows(family == 'D' ? heatRows : family == 'F' ? fanRows : drumRows, text.charAt(1) - '0', data);
            return text.substring(0, 2) + "OK";
        }
        return null;
    }

    /** Packet n holds rows 4n..4n+3: 2-byte seconds, value, preheat temperature. */
    private static void profileRows(int[][] rows, int packet, byte[] data) {
        for (int row = 0; row < 4 && packet * 4 + row < rows.length && 2 + row * 4 + 3 < data.length; row++) {
            rows[packet * 4 + row][0] = u16(data, 2 + row * 4);
            rows[packet * 4 + row][1] = data[2 + row * 4 + 2] & 0xff;
        }
    }

    /** The value of the profile row that holds this second of the roast, or otherwise when none. */
    private static int profileValue(int[][] rows, int second, int otherwise) {
        int start = 0;
        for (int[] row : rows) {
            if (row[0] <= 0) break;
            if (second < start + row[0]) return row[1];
            start += row[0];
        }
        return otherwise;
    }

    private void enter(State next) {
        state = next;
        handler.removeCallbacks(tick);
        if (next != State.IDLE && next != State.WAITING_BEANS) handler.postDelayed(tick, 1000);
    }

    private synchronized void tick() {
        seconds++;
        switch (state) {
            case PREHEATING:
                power = 100;
                heat();
                send("PT", seconds, temperature(), 0, power);
                if (temperature >= preheatTarget || seconds >= preheatTime) {
                    enter(State.WAITING_BEANS);
                    send("H2OK");
                    return;
                }
                break;
            case ROASTING:
                power = manualPower >= 0 ? manualPower : profileValue(heatRows, seconds, 0);
                fan = manualFan >= 0 ? manualFan : profileValue(fanRows, seconds, fan);
                drum = manualDrum >= 0 ? manualDrum : profileValue(drumRows, seconds, drum);
                heat();
                send("CT", seconds, temperature(), 1, power);
                break;
            case COOLING:
                power = 0;
                temperature = Math.max(ROOM, temperature - 2.5);
                coolingLeft--;
                send("CL", seconds, temperature(), 0, 0);
                if (coolingLeft <= 0) {
                    enter(State.IDLE);
                    send("H5END");
                    return;
                }
                break;
            default:
                return;
        }
        handler.postDelayed(tick, 1000);
    }

    /** One second of heating at the current power against the loss to the room. */
    private void heat() {
        temperature = Math.min(MAX_TEMP, temperature + power * 0.03 - (temperature - ROOM) * 0.004);
    }

    /** A reading: header, seconds, temperature, heater state and voltage, power, fan, door, drum. */
    private void send(String header, int time, int temp, int heaterOn, int heatPower) {
        ByteBuffer b = ByteBuffer.allocate(14).order(ByteOrder.BIG_ENDIAN);
        b.put(header.getBytes(StandardCharsets.ISO_8859_1)).putShort((short) time).putShort((short) temp)
                .put((byte) heaterOn).put((byte) 110).putShort((short) heatPower)
                .put((byte) fan).put((byte) 4).put((byte) drum).put((byte) temp);
        notifyApp(NOTIFY, b.array());
    }

    private void send(String text) {
        notifyApp(NOTIFY, text.getBytes(StandardCharsets.ISO_8859_1));
    }

    private void notifyApp(UUID characteristic, byte[] value) {
        Link out = link;
        if (out != null) out.notify(characteristic, value);
    }

    private static int u16(byte[] data, int at) {
        return at + 1 < data.length ? ((data[at] & 0xff) << 8) | (data[at + 1] & 0xff) : 0;
    }

    private static String chars(int value) {
        return new String(new char[]{(char) ((value >> 8) & 0xff), (char) (value & 0xff)});
    }

    // ---- OTA, as DfuProxy describes it ----

    private void onOta(Link out, UUID characteristic, byte[] data) {
        if (DfuProxy.OTA_DATA.equals(characteristic)) {
            if (imageHeader != null) image.write(data, 0, data.length);
            return;
        }
        if (data.length == 0) return;
        byte status;
        if (data[0] == DfuProxy.OP_START && data.length >= 5 + DfuProxy.HEADER_SIZE) {
            ByteBuffer b = ByteBuffer.wrap(data, 1, data.length - 1).order(ByteOrder.LITTLE_ENDIAN);
            imageSize = b.getInt();
            byte[] header = new byte[DfuProxy.HEADER_SIZE];
            b.get(header);
            int product = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xffff;
            boolean forThisModel = model.equals(String.format(Locale.US, "M%d", product));
            imageHeader = forThisModel && state == State.IDLE ? header : null;
            image.reset();
            status = imageHeader != null ? DfuProxy.STATUS_OK : DfuProxy.STATUS_REFUSED;
        } else if (data[0] == DfuProxy.OP_END && imageHeader != null) {
            status = image.size() == imageSize ? DfuProxy.STATUS_OK : DfuProxy.STATUS_REFUSED;
            if (status == DfuProxy.STATUS_OK) {
                int v = ByteBuffer.wrap(imageHeader, 8, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
                firmware = String.format(Locale.US, "%d.%d.%d.%d", v & 0xf, (v >> 4) & 0xff, (v >> 12) & 0xff, (v >> 27) & 0x1f);
                firmwareChar.setValue(firmware);
            }
            imageHeader = null;
        } else {
            status = DfuProxy.STATUS_REFUSED;
        }
        out.notify(DfuProxy.OTA_CONTROL, new byte[]{data[0], status});
    }
}
