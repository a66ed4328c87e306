package com.norlabex.mars;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.clj.fastble.BleClient;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.scan.ScanController;
import com.norlabex.mars.subservice.SubsvrBle;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import container.AppContainer;
import roaster.SimulatedRoaster;

/**
 * Puts the simulated roaster (stubs/roaster) in range of the app under Robolectric: Bluetooth is
 * on, a scan finds the roaster, a GATT connection to it reaches its services, and what the app
 * writes reaches the roaster, whose answers come back as notifications. Robolectric does not
 * create bound services by itself, so SubsvrBle is created here and handed to bindService.
 */
public final class RoasterStandIn {
    public static final String NAME = "GTMars-R1";
    public static final String MAC = "C0:FF:EE:00:00:01";

    private RoasterStandIn() {
    }

    /**
     * An R1 roaster on firmware 1.0.0.0, with the BLE service ready to bind. The app-wide BLE
     * state left by an earlier test in this JVM is cleared first.
     */
    public static SimulatedRoaster inRange() {
        SimulatedRoaster roaster = nearby();
        Application app = RuntimeEnvironment.getApplication();
        SubsvrBle service = bindable(app, SubsvrBle.class, GtBleInterface.class.getName());
        // SubsvrDevice binds it with the package set: the same service answers, one BLE service as on a device.
        Intent qualified = new Intent(app, SubsvrBle.class).setAction(GtBleInterface.class.getName())
                .setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(qualified, qualified.getComponent(),
                service.onBind(qualified));
        return roaster;
    }

    /**
     * The same roaster in range, without a BLE service of its own: for screens whose BLE service
     * comes from BoundServices (home, the device service).
     */
    public static SimulatedRoaster nearby() {
        Application app = RuntimeEnvironment.getApplication();
        BleClient client = BleClient.Holder.instance;
        client.context = null;
        client.bluetoothManager = null;
        client.bluetoothAdapter = null;
        client.connectionController = null;
        ScanController.Holder.instance.state = BleScanState.STATE_IDLE;
        AppContainer.getInstance().connectedDevice.setValue(null);
        AppContainer.getInstance().deviceSpec.setValue(null);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        SimulatedRoaster roaster = new SimulatedRoaster(NAME, MAC, "M1", "1.0.0.0");
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        shadowOf(device).setName(NAME);
        shadowOf(device).setGattConnectionInterceptor(gatt -> link(roaster, gatt));
        shadowOf(adapter.getBluetoothLeScanner())
                .addScanResult(new ScanResult(device, null, -55, SystemClock.elapsedRealtimeNanos()));
        return roaster;
    }

    /** Creates the service and makes bindService(new Intent(app, type).setAction(action)) reach it. */
    public static <T extends Service> T bindable(Application app, Class<T> type, String action) {
        T service = Robolectric.setupService(type);
        Intent intent = new Intent(app, type).setAction(action);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type),
                service.onBind(intent));
        return service;
    }

    /** Drops every GATT link to the roaster, as when it is switched off. */
    public static void switchOff(SimulatedRoaster roaster) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
        roaster.disconnected();
        for (BluetoothGatt gatt : shadowOf(device).getBluetoothGatts()) {
            if (shadowOf(gatt).isConnected()) shadowOf(gatt).notifyDisconnection(MAC);
        }
    }

    /** Wires one new GATT connection of the app to the roaster. */
    private static void link(SimulatedRoaster roaster, BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        for (BluetoothGattService service : roaster.services()) {
            shadow.addDiscoverableService(service);
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    shadow.allowCharacteristicNotification(c);
                }
            }
        }
        shadow.setRssi(-55);
        BluetoothGattCallback app = shadow.getGattCallback();
        SimulatedRoaster.Link toApp = (uuid, value) -> {
            for (BluetoothGattService service : roaster.services()) {
                BluetoothGattCharacteristic c = service.getCharacteristic(uuid);
                if (c != null) {
                    c.setValue(value);
                    app.onCharacteristicChanged(gatt, c, value);
                }
            }
        };
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (newState == BluetoothProfile.STATE_DISCONNECTED) roaster.disconnected();
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
                app.onCharacteristicRead(g, c, value, status);
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicRead(g, c, status);
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] value = c.getValue() == null ? null : c.getValue().clone();
                app.onCharacteristicWrite(g, c, status);
                roaster.onWrite(toApp, c.getUuid(), value);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
                app.onReadRemoteRssi(g, rssi, status);
            }
        });
        // The roaster answers the connection request a moment later, as a device does.
        new Handler(Looper.getMainLooper()).post(() -> shadow.notifyConnection(MAC));
    }
}
