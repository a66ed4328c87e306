/*
 * Keeps Bluetooth LE links to devices and turns app requests into serialized GATT reads, writes,
 * notification setups and RSSI reads. Requests arrive as binder calls on gtBleStub or as broadcast
 * bundles whose COMMAND code commandReceiver maps to a builder. Builders hex-encode a command,
 * writeCommand wraps it in a PostAction, and enqueue posts it to bleHandler. bleHandler runs on
 * its own thread and keeps busy set, under lock and condition, until releaseBusy clears it, so one
 * GATT operation is outstanding at a time. WeakHandler handles connect, disconnect and teardown,
 * and signalHandler polls RSSI. onCreate must run first, since it starts both threads.
 */
package com.norlabex.mars.subservice;

import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import container.AppContainer;
import com.clj.fastble.bluetooth.BleConnectionPool;
import com.clj.fastble.bluetooth.GattOperation;
import com.clj.fastble.bluetooth.SplitWriteOperation;
import com.clj.fastble.BleClient;
import com.clj.fastble.scan.ScanConfig;
import com.clj.fastble.scan.ScanController;

import com.clj.fastble.bluetooth.BleBluetooth;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.OtherException;
import com.google.gson.Gson;
import com.norlabex.mars.Common;
import com.norlabex.mars.CrashHandler;
import com.norlabex.mars.FakeSrv;
import com.norlabex.mars.FileLogger;
import com.norlabex.mars.GtBleInterface;
import com.norlabex.mars.beans.AppRoastProfile;
import com.norlabex.mars.beans.ControlHeatInfo;
import com.norlabex.mars.beans.Device;
import com.norlabex.mars.beans.HeatInfo;
import com.norlabex.mars.beans.PacketHeat;
import com.norlabex.mars.beans.RealtekData;
import com.norlabex.mars.beans.device.DeviceSpec;
import com.norlabex.mars.ble.GattUuids;
import com.norlabex.mars.R;
import com.norlabex.mars.fragments.ConnectionUiEvent;
import com.norlabex.mars.model.AnalyticsManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

public class SubsvrBle extends Service {
    public static final int ZERO = 0;

    /**
     * Last connected MAC as this class tracks it. It is cleared to null when Bluetooth turns off,
     * after it has been removed from AppContainer, and again when message 11 resets the client.
     */
    public String currentMac;
    /**
     * Upper-case MACs that already have a connect scheduled, used to drop repeat requests.
     * onCreate creates it as a synchronized set because gtBleStub adds to it from binder threads
     * while WeakHandler removes from it on the main thread.
     */
    public Set<String> pendingMacs;
    public FileLogger logger;
    public List<BleDevice> bleDevices;
    /**
     * Bound devices last sent by the app with COMMAND 1. The list is replaced wholesale under the
     * service's monitor, then compared by MAC against the client's connected devices to find
     * devices to drop or reconnect.
     */
    public ArrayList<Device> devices;
    /**
     * 记录数据文件文件存储的文件夹
     */
    public String extRootPath = "/e";
    /**
     * Both paths hold a placeholder until onCreate replaces them with preference values, which are
     * empty when unset. onCreate builds the JavaLOG folder path from extAppPath.
     */
    public String extAppPath = "/e";

    // ble 在子线程处
    public final HandlerThread bleThread = new HandlerThread("BleThread");
    /**
     * Handler on bleThread that runs GATT requests one at a time. It is null before onCreate and
     * after onDestroy, which is why enqueue checks it before posting.
     */
    public Handler bleHandler = null;

    // ble 信号 线程
    public final HandlerThread signalThread = new HandlerThread("BleSignalThread");
    /**
     * Handler on signalThread that only schedules the periodic RSSI polling. The reads themselves
     * are queued on bleHandler like any other GATT request.
     */
    public Handler signalHandler = null;

    /**
     * Guards busy and backs condition. The bleThread waits on condition while an earlier GATT
     * operation is still outstanding.
     */
    public final ReentrantLock lock = new ReentrantLock();
    public final Condition condition = lock.newCondition();
    /**
     * True from the moment bleHandler starts a GATT operation until releaseBusy clears it. It is
     * read and written only while lock is held.
     */
    public boolean busy = false;

    /**
     * Main-thread handler created together with the service. It runs client setup (11), teardown
     * (12), connect (13) and disconnect (14), so binder and receiver code can defer these steps
     * with a delay.
     */
    public final WeakHandler handler = new WeakHandler(this);
    public final SubsvrBleReceiver localReceiver = new SubsvrBleReceiver();

    /**
     * Binder returned by onBind. Its methods run on binder threads, so they touch shared state
     * only through pendingMacs, which is a synchronized set, and by posting to handler.
     */
    public final GtBleInterface.Stub gtBleStub = new GtBleInterface.Stub() {
        @Override
        public int checkDevice(String deviceMac) {
            // Looks the MAC up among the client's connected devices only. Matching is exact, so a
            // MAC in a different letter case is reported as 0, the same as an unknown device.
            final Optional<BleDevice> deviceOpt = findDevice(deviceMac);
            if (deviceOpt.isPresent()) {
                return BleClient.Holder.instance.getConnectState(deviceOpt.get());
            }
            return 0;
        }

        // Requests a connect: it stops any running scan, then schedules message 13 for the MAC.
        // Nothing is written to the device here.
        @Override
        public void sendCommand(String deviceMac) {
            //重连邏輯
            // 1. 先停止掃描
            ScanController scanController = ScanController.Holder.instance;
            // A running scan is stopped before a connect is queued, so the connect scheduled below
            // does not run during a scan.
            if (scanController.state.equals(BleScanState.STATE_SCANNING)) {
                scanController.stopScan();
            }
            // 2.抓mac裝置
            if (BluetoothAdapter.checkBluetoothAddress(deviceMac)) {
                final String mac = deviceMac.toUpperCase();
                // A MAC already waiting for its connect is ignored, so repeated calls produce one
                // connect. WeakHandler removes the MAC from the set only when the connect cannot
                // start.
                if (!SubsvrBle.this.pendingMacs.contains(mac)) {
                    SubsvrBle.this.pendingMacs.add(mac);
                    // Message 13 carries the MAC and runs on the main thread one second later,
                    // where the actual connect starts.
                    SubsvrBle.this.handler.sendMessageDelayed(Message.obtain(SubsvrBle.this.handler, 13, mac), 1000L);
                }
            }
        }
    };

    /**
     * Follows the adapter's on and off states. When the adapter turns off, every connection is
     * torn down and the app is told. When it turns on, the client is reconfigured after a delay.
     */
    public final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only adapter state changes are handled. The turning-on and turning-off states match
            // no case and do nothing.
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        // When the adapter turns off, message 12 destroys every pooled connection
                        // and the app is sent COMMAND 14 with no MAC. The current MAC is then
                        // dropped from AppContainer before being cleared; the removal must come
                        // first because it reads currentMac.
                        handler.sendEmptyMessage(12);
                        broadcastCommand(14, null);
                        AppContainer.getInstance().removeDevice(currentMac);
                        currentMac = null;
                        break;
                    case BluetoothAdapter.STATE_ON:
                        // Message 11 reconfigures the client two seconds after the adapter reports
                        // on, and it checks again that Bluetooth is enabled before changing
                        // anything.
                        handler.sendEmptyMessageDelayed(11, 2000L);
                        break;
                }
            }
        }
    };

    /**
     * Dispatches SERVICEMAIN broadcasts by the bundle's COMMAND code. No scheduler is passed to
     * registerReceiver, so this runs on the main thread, and the sleeps in some branches hold that
     * thread.
     */
    public final BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reused by the COMMAND 1 scans below as a per-device match flag, reset before each
            // device is checked.
            boolean expr = false;
            switch (intent.getAction()) {
                case "com.norlabex.mars.intent.action.SERVICEMAIN":
                    // Every command travels in the DATA bundle, and an intent without it is
                    // ignored.
                    Bundle bundle = intent.getBundleExtra("DATA");
                    if (bundle != null) {

                        // Bundle.getInt returns 0 when COMMAND is missing, which falls through to
                        // the default branch and does nothing.
                        switch (bundle.getInt("COMMAND")) {
                            case 1: {
                                // COMMAND 1 syncs the app's bound list with live connections.
                                // Example: with A and B bound and B and C connected, C is
                                // connected but unbound, so it is disconnected a second later if
                                // its state is 2. A is bound but not connected, so a reconnect is
                                // requested. B needs nothing. A null DEVICELIST throws at
                                // devices.size().
                                ArrayList<Device> devices = (ArrayList<Device>) bundle.getSerializable("DEVICELIST");

                                String.format("-- receive -- SYNCDEVICELIST, %d", devices.size());
                                // Holding the service's monitor keeps the clear-and-refill of
                                // devices and both comparison scans from interleaving with another
                                // COMMAND 1 or with other code synchronized on the service.
                                synchronized (SubsvrBle.this) {
                                    // In demo mode the list is left untouched and no connection is
                                    // changed.
                                    if (!Common.isDemoMode) {
                                        SubsvrBle.this.devices.clear();
                                        SubsvrBle.this.devices.addAll(devices);//updet local device list
                                        //devices 空 unBindDevices 全部
                                        ArrayList<BleDevice> unBindDevices = new ArrayList<BleDevice>();//记录没有绑定的list
                                        ArrayList<String> unbondMacs = new ArrayList<String>();
                                        //檢查是否有尚未Binding
                                        for (BleDevice device1 : BleClient.Holder.instance.getConnectedDevices()) {
                                            expr = false;
                                            for (Device device2 : SubsvrBle.this.devices) {
                                                if (device1.getMac().equals(device2.get_oDevDetails().get_szMac())) {
                                                    expr = true;
                                                    break;
                                                }
                                            }
                                            if (!expr) {
                                                device1.getMac();
                                                unBindDevices.add(device1);//未绑定
                                            }
                                        }
                                        //檢查是否有已解除Binding
                                        for (Device device1 : SubsvrBle.this.devices) {
                                            expr = true;
                                            Iterator<BleDevice> iter = BleClient.Holder.instance.getConnectedDevices().iterator();
                                            while (iter.hasNext()) {
                                                BleDevice d = iter.next();
                                                if (device1.get_oDevDetails().get_szMac().equals(d.getMac())) {
                                                    expr = false;
                                                    break;
                                                }
                                            }
                                            if (expr) {
                                                device1.get_oDevDetails().get_szMac();
                                                unbondMacs.add(device1.get_oDevDetails().get_szMac());
                                            }
                                        }
                                        String sNewMac = unBindDevices.stream().map(BleDevice::getMac).collect(Collectors.joining());
                                        String sDelMac = unbondMacs.stream().collect(Collectors.joining());//移除的mmac
                                        try {
                                            for (BleDevice device : unBindDevices) {
                                                device.getMac();
                                                BleClient client = BleClient.Holder.instance;
                                                client.getConnectState(device);
                                                // connected but not bound: disconnect it shortly
                                                if (client.getConnectState(device) == 2) {
                                                    // Only state 2 is acted on. The disconnect goes
                                                    // through message 14, which looks the device up
                                                    // again by MAC, so a device that has dropped in the
                                                    // meantime is skipped.
                                                    Handler disconnectHandler = SubsvrBle.this.handler;
                                                    disconnectHandler.sendMessageDelayed(Message.obtain(disconnectHandler, 14, device.getMac()), 1000L);
                                                }
                                            }
                                            // Each bound but unconnected MAC takes the same path
                                            // as a binder call, so it passes through the scan
                                            // stop, the address check and the pending-set dedupe.
                                            for (String mac : unbondMacs) {
                                                gtBleStub.sendCommand(mac);
                                            }
                                        } catch (RemoteException e) {
                                            e.getLocalizedMessage();
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            break;
                            // COMMAND 6 requests a reconnect of one MAC through the binder path. A
                            // null or malformed MAC fails the address check, and nothing happens.
                            case 6: {
                                try {
                                    String deviceMac = bundle.getString("DEVICEMAC");
                                    gtBleStub.sendCommand(deviceMac);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                            // COMMAND 621 and 622 set fan and drum speed from VALUE. A missing
                            // VALUE is sent as speed 0.
                            case 621: {
                                int value = bundle.getInt("VALUE", 0);
                                setFanSpeed(value);
                            }
                            break;
                            case 622: {
                                int value = bundle.getInt("VALUE", 0);
                                setDrumSpeed(value);
                            }
                            break;
                            // COMMAND 645 sends the COOLING command text to the first connected
                            // device through coolingCommand.
                            case 645: {
                                coolingCommand(SubsvrBle.this);
                            }
                            break;
                            // COMMAND 646 sends presetFan's fixed packets. A missing PROFILEINFO
                            // throws a NullPointerException before any packet goes out.
                            case 646: {
                                ((AppRoastProfile) bundle.getSerializable("PROFILEINFO")).getName();
                                presetFan();
                            }
                            break;
                            // COMMAND 30 and 31 read a characteristic of the device-information
                            // service on the first connected device. 2a25 is the standard Serial
                            // Number String and 2a27 the Hardware Revision String, in the
                            // Bluetooth base UUID form. The static broadcastCommand maps these
                            // characteristics to COMMAND 30 and 31 for the app.
                            case 30: {
                                BleClient client = BleClient.Holder.instance;
                                if (client.getConnectedDevices().size() > 0) {
                                    Handler readHandler = SubsvrBle.this.bleHandler;
                                    // Posted straight to bleHandler with what 1000, the same slot
                                    // enqueue picks for request codes 1003 and 1004.
                                    readHandler.sendMessage(Message.obtain(readHandler, 1000,
                                            new PostAction(1003, client.getConnectedDevices().get(0),
                                                    GattUuids.deviceInfoServiceUuid.toString(),
                                                    "00002a25-0000-1000-8000-00805f9b34fb", null)));
                                }
                            }
                            break;
                            case 31: {
                                BleClient client = BleClient.Holder.instance;
                                if (client.getConnectedDevices().size() > 0) {
                                    Handler readHandler = SubsvrBle.this.bleHandler;
                                    readHandler.sendMessage(Message.obtain(readHandler, 1000,
                                            new PostAction(1004, client.getConnectedDevices().get(0),
                                                    GattUuids.deviceInfoServiceUuid.toString(),
                                                    "00002a27-0000-1000-8000-00805f9b34fb", null)));
                                }
                            }
                            break;
                            case 32: {
                                // A null INCODE is ignored. Otherwise sendInCode pads the code to
                                // 16 characters before sending it.
                                String incode = bundle.getString("INCODE");
                                if (incode != null) {
                                    sendInCode(incode);
                                }
                            }
                            break;
                            case 510: {
                                // COMMAND 510 sends the whole heat table. Every part state is
                                // reset to false, then all fan packets, all heat packets and all
                                // drum packets are written, in that order, to the first connected
                                // device.
                                ArrayList<HeatInfo> arrayList = (ArrayList<HeatInfo>) bundle.getSerializable("HEATINFO");
                                String.valueOf(arrayList.size());
                                HashMap<RealtekData.GTMARS, Boolean> states = SubsvrBle.this.heatPartStates;
                                // The map is cleared and refilled with all fifteen parts, five
                                // each for drum, fan and heat, so after this it holds exactly
                                // these keys.
                                states.clear();
                                states.put(RealtekData.GTMARS.DRUMPART0, Boolean.FALSE);
                                states.put(RealtekData.GTMARS.DRUMPART1, Boolean.FALSE);
                                states.put(RealtekData.GTMARS.DRUMPART2, Boolean.FALSE);
                                states.put(RealtekData.GTMARS.DRUMPART3, Boolean.FALSE);
                                states.put(RealtekData.GTMARS.DRUMPART4, Boolean.FALSE);
                                states.put(RealtekData.GTMARS.FANPART0, Boolean.FALSE);
                                states.put(RealtekData.GTMARS.FANPART1, Boolean.FALSE);
                                states.put(RealtekData.GTMARS.FANPART2, Boolean.FALSE);
                                states.put(RealtekData.GTMARS.FANPART3, Boolean.FALSE);
                                states.put(RealtekData.GTMARS.FANPART4, Boolean.FALSE);
                                states.put(RealtekData.GTMARS.HEATPART0, Boolean.FALSE);
                                states.put(RealtekData.GTMARS.HEATPART1, Boolean.FALSE);
                                states.put(RealtekData.GTMARS.HEATPART2, Boolean.FALSE);
                                states.put(RealtekData.GTMARS.HEATPART3, Boolean.FALSE);
                                states.put(RealtekData.GTMARS.HEATPART4, Boolean.FALSE);
                                BleClient client = BleClient.Holder.instance;
                                if (client.getConnectedDevices().size() > 0) {
                                    BleDevice device = client.getConnectedDevices().get(0);
                                    // PacketHeat builds one packet list per family from the same
                                    // HeatInfo list, selected by the letters D, F and R.
                                    List<String> sDrumList = PacketHeat.GetPacketList2(arrayList, "D");//Drum
                                    List<String> sFanlist = PacketHeat.GetPacketList2(arrayList, "F");//fan
                                    List<String> sReolist = PacketHeat.GetPacketList2(arrayList, "R");//heat
                                    AnalyticsManager analyticsManager = AnalyticsManager.INSTANCE;
                                    // Order is fan, then heat, then drum. Each packet is logged to
                                    // analytics before it is queued.
                                    for (String sCommand : sFanlist) {
                                        analyticsManager.logBleEvent(device.getMac(), "CMD", sCommand);
                                        writeCommand(device.getMac(), sCommand);
                                        try {
                                            // writeCommand only queues, so this 100 ms pause
                                            // spaces out the enqueuing on the receiver's thread.
                                            // The writes themselves still run one at a time on
                                            // bleThread.
                                            Thread.sleep(100L);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    for (String sCommand : sReolist) {
                                        analyticsManager.logBleEvent(device.getMac(), "CMD", sCommand);
                                        writeCommand(device.getMac(), sCommand);
                                        try {
                                            Thread.sleep(100L);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    for (String sCommand : sDrumList) {
                                        analyticsManager.logBleEvent(device.getMac(), "CMD", sCommand);
                                        writeCommand(device.getMac(), sCommand);
                                        try {
                                            Thread.sleep(100L);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            break;
                            case 511: {
                                // COMMAND 511 to 525 each send one packet: 511–515 fan parts 0–4,
                                // 516–520 drum parts 0–4, and 521–525 heat parts 0–4. sendHeatInfo
                                // picks each packet from the full HeatInfo list.
                                ArrayList<HeatInfo> arrayList = (ArrayList<HeatInfo>) bundle.getSerializable("HEATINFO");
                                sendHeatInfo(RealtekData.GTMARS.FANPART0, arrayList);
                            }
                            break;
                            case 512: {
                                ArrayList<HeatInfo> arrayList = (ArrayList<HeatInfo>) bundle.getSerializable("HEATINFO");
                                sendHeatInfo(RealtekData.GTMARS.FANPART1, arrayList);
                            }
                            break;
                            case 513: {
                                ArrayList<HeatInfo> arrayList = (ArrayList<HeatInfo>) bundle.getSerializable("HEATINFO");
                                sendHeatInfo(RealtekData.GTMARS.FANPART2, arrayList);
                            }
                            break;
                            case 514: {
                                ArrayList<HeatInfo> arrayList = (ArrayList<HeatInfo>) bundle.getSerializable("HEATINFO");
                                sendHeatInfo(RealtekData.GTMARS.FANPART3, arrayList);
                            }
                            break;
                            case 515: {
                                ArrayList<HeatInfo> arrayList = (ArrayList<HeatInfo>) bundle.getSerializable("HEATINFO");
                                sendHeatInfo(RealtekData.GTMARS.FANPART4, arrayList);
                            }
                            break;

                            case 516: {
                                ArrayList<HeatInfo> arrayList = (ArrayList<HeatInfo>) bundle.getSerializable("HEATINFO");
                                sendHeatInfo(RealtekData.GTMARS.DRUMPART0, arrayList);
                            }
                            break;
                            case 517: {
                                ArrayList<HeatInfo> arrayList = (ArrayList<HeatInfo>) bundle.getSerializable("HEATINFO");
                                sendHeatInfo(RealtekData.GTMARS.DRUMPART1, arrayList);
                            }
                            break;
                            case 518: {
                                ArrayList<HeatInfo> arrayList = (ArrayList<HeatInfo>) bundle.getSerializable("HEATINFO");
                                sendHeatInfo(RealtekData.GTMARS.DRUMPART2, arrayList);
                            }
                            break;
                            case 519: {
                                ArrayList<HeatInfo> arrayList = (ArrayList<HeatInfo>) bundle.getSerializable("HEATINFO");
                                sendHeatInfo(RealtekData.GTMARS.DRUMPART3, arrayList);
                            }
                            break;
                            case 520: {
                                ArrayList<HeatInfo> arrayList = (ArrayList<HeatInfo>) bundle.getSerializable("HEATINFO");
                                sendHeatInfo(RealtekData.GTMARS.DRUMPART4, arrayList);
                            }
                            break;

                            case 521: {
                                ArrayList<HeatInfo> arrayList = (ArrayList<HeatInfo>) bundle.getSerializable("HEATINFO");
                                sendHeatInfo(RealtekData.GTMARS.HEATPART0, arrayList);
                            }
                            break;
                            case 522: {
                                ArrayList<HeatInfo> arrayList = (ArrayList<HeatInfo>) bundle.getSerializable("HEATINFO");
                                sendHeatInfo(RealtekData.GTMARS.HEATPART1, arrayList);
                            }
                            break;
                            case 523: {
                                ArrayList<HeatInfo> arrayList = (ArrayList<HeatInfo>) bundle.getSerializable("HEATINFO");
                                sendHeatInfo(RealtekData.GTMARS.HEATPART2, arrayList);
                            }
                            break;
                            case 524: {
                                ArrayList<HeatInfo> arrayList = (ArrayList<HeatInfo>) bundle.getSerializable("HEATINFO");
                                sendHeatInfo(RealtekData.GTMARS.HEATPART3, arrayList);
                            }
                            break;
                            case 525: {
                                ArrayList<HeatInfo> arrayList = (ArrayList<HeatInfo>) bundle.getSerializable("HEATINFO");
                                sendHeatInfo(RealtekData.GTMARS.HEATPART4, arrayList);
                            }
                            break;

                            case 611: {
                                // COMMAND 611, 612 and 613 each send one fixed command text,
                                // hex-encoded, to the first connected device. PROFILEINFO must be
                                // present because its name is read first.
                                AppRoastProfile profile = (AppRoastProfile) bundle.getSerializable("PROFILEINFO");
                                profile.getName();
                                BleClient client = BleClient.Holder.instance;
                                if (client.getConnectedDevices().size() > 0) {
                                    BleDevice device = client.getConnectedDevices().get(0);
                                    String sCommand = RealtekData.GTMARS.HSTATUS._sendcmd;
                                    AnalyticsManager.INSTANCE.logBleEvent(device.getMac(), "CMD", sCommand);
                                    writeCommand(device.getMac(), Common.stringToHex(sCommand));
                                }
                            }
                            break;
                            case 612: {
                                AppRoastProfile profile = (AppRoastProfile) bundle.getSerializable("PROFILEINFO");
                                profile.getName();
                                BleClient client = BleClient.Holder.instance;
                                if (client.getConnectedDevices().size() > 0) {
                                    BleDevice device = client.getConnectedDevices().get(0);
                                    String sCommand = RealtekData.GTMARS.ROAST_BEAN_START._sendcmd;
                                    AnalyticsManager.INSTANCE.logBleEvent(device.getMac(), "CMD", sCommand);
                                    writeCommand(device.getMac(), Common.stringToHex(sCommand));
                                }
                            }
                            break;
                            case 613: {
                                AppRoastProfile profile = (AppRoastProfile) bundle.getSerializable("PROFILEINFO");
                                profile.getName();
                                BleClient client = BleClient.Holder.instance;
                                if (client.getConnectedDevices().size() > 0) {
                                    BleDevice device = client.getConnectedDevices().get(0);
                                    device.getMac();
                                    String sCommand = RealtekData.GTMARS.HSTOP._sendcmd;
                                    AnalyticsManager.INSTANCE.logBleEvent(device.getMac(), "CMD", sCommand);
                                    writeCommand(device.getMac(), Common.stringToHex(sCommand));
                                }
                            }
                            break;
                            case 614: {
                                // COMMAND 614 and 615 switch the light on and off on the first
                                // connected device.
                                AppRoastProfile profile = (AppRoastProfile) bundle.getSerializable("PROFILEINFO");
                                setLight(true);
                            }
                            break;
                            case 615: {
                                AppRoastProfile profile = (AppRoastProfile) bundle.getSerializable("PROFILEINFO");
                                setLight(false);
                            }
                            break;
                            case 616: {
                                AppRoastProfile profile = (AppRoastProfile) bundle.getSerializable("PROFILEINFO");
                                profile.getName();
                                BleClient client = BleClient.Holder.instance;
                                if (client.getConnectedDevices().size() > 0) {
                                    BleDevice device = client.getConnectedDevices().get(0);
                                    // Layout is the hex command text, then the preheat continuous
                                    // time, then the preheat temperature. Any fractional part of
                                    // the time or temperature is dropped by the (int) cast before
                                    // encoding.
                                    String CmdString = Common.stringToHex(RealtekData.GTMARS.PREHEAT_START._sendcmd) + Common.toHex4((int) profile.getPreHeat().getContinuousTime()) + Common.toHex4((int) profile.getPreHeat().getTemperature());
                                    AnalyticsManager.INSTANCE.logBleEvent(device.getMac(), "CMD", String.format("%s: %d/%d", RealtekData.GTMARS.PREHEAT_START._sendcmd, (int) profile.getPreHeat().getContinuousTime(), (int) profile.getPreHeat().getTemperature()));
                                    String.valueOf(profile.getPreHeat().getContinuousTime());
                                    String.valueOf(profile.getPreHeat().getTemperature());
                                    writeCommand(device.getMac(), CmdString);
                                }

                            }
                            break;
                            case 617: {
                                AppRoastProfile profile = (AppRoastProfile) bundle.getSerializable("PROFILEINFO");

                                BleClient client = BleClient.Holder.instance;
                                if (client.getConnectedDevices().size() > 0) {
                                    BleDevice device = client.getConnectedDevices().get(0);
                                    // COMMAND 617 and 618 each send a fixed command text with no
                                    // parameters and no analytics log.
                                    String sCommand = Common.stringToHex(RealtekData.GTMARS.CURRHEATINFO._sendcmd);
                                    writeCommand(device.getMac(), sCommand);
                                }

                            }
                            break;
                            case 618: {
                                AppRoastProfile profile = (AppRoastProfile) bundle.getSerializable("PROFILEINFO");
                                BleClient client = BleClient.Holder.instance;
                                if (client.getConnectedDevices().size() > 0) {
                                    BleDevice device = client.getConnectedDevices().get(0);
                                    String sCommand = Common.stringToHex(RealtekData.GTMARS.COOLINGTIME._sendcmd);
                                    writeCommand(device.getMac(), sCommand);
                                }

                            }
                            break;
                            case 619: {
                                AppRoastProfile profile = (AppRoastProfile) bundle.getSerializable("PROFILEINFO");
                                BleClient client = BleClient.Holder.instance;
                                if (client.getConnectedDevices().size() > 0) {
                                    BleDevice device = client.getConnectedDevices().get(0);
                                    // Same layout as the preheat command, but with the EXTRATIME
                                    // command text and the extend-heat time and temperature.
                                    String CmdString = Common.stringToHex(RealtekData.GTMARS.EXTRATIME._sendcmd) + Common.toHex4((int) profile.getExtendHeat().getContinuousTime()) + Common.toHex4((int) profile.getExtendHeat().getTemperature());
                                    AnalyticsManager.INSTANCE.logBleEvent(device.getMac(), "CMD", String.format("%s: %d/%d", RealtekData.GTMARS.EXTRATIME._sendcmd, (int) profile.getExtendHeat().getContinuousTime(), (int) profile.getExtendHeat().getTemperature()));
                                    String.valueOf(profile.getExtendHeat().getContinuousTime());
                                    String.valueOf(profile.getExtendHeat().getTemperature());
                                    writeCommand(device.getMac(), CmdString);
                                }
                            }
                            break;
                            case 624: {
                                AppRoastProfile profile = (AppRoastProfile) bundle.getSerializable("PROFILEINFO");
                                // COMMAND 624 applies instance control as three separate commands:
                                // heat power now, fan speed after 500 ms, and drum speed after
                                // another 500 ms. The heat write is skipped when nothing is
                                // connected, while setFanSpeed and setDrumSpeed each check the
                                // connection again.
                                int heat = profile.getInstanceControl().getHeatpower();
                                int fanspeed = profile.getInstanceControl().getFanspeed();
                                profile.getInstanceControl().getDoorangle();
                                int drumspeed = profile.getInstanceControl().getDrumspeed();

                                BleClient client = BleClient.Holder.instance;
                                if (client.getConnectedDevices().size() > 0) {
                                    BleDevice device = client.getConnectedDevices().get(0);
                                    String sCommand = Common.stringToHex(RealtekData.GTMARS.SINGELHEAT._sendcmd) + Common.toHex2(heat);
                                    AnalyticsManager.INSTANCE.logBleEvent(device.getMac(), "CMD", String.format("%s: %d", RealtekData.GTMARS.SINGELHEAT._sendcmd, heat));
                                    writeCommand(device.getMac(), sCommand);
                                }
                                try {
                                    Thread.sleep(500L);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                setFanSpeed(fanspeed);
                                try {
                                    Thread.sleep(500L);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                setDrumSpeed(drumspeed);
                            }
                            break;
                            case 625: {
                                AppRoastProfile profile = (AppRoastProfile) bundle.getSerializable("PROFILEINFO");
                                ControlHeatInfo controlHeatInfo = profile.getCrackConfig();
                                controlHeatInfo.toHeat().toString();

                                BleClient client = BleClient.Holder.instance;
                                if (client.getConnectedDevices().size() > 0) {
                                    BleDevice device = client.getConnectedDevices().get(0);
                                    // Fields are concatenated in this order: command text,
                                    // continuous time via toHex4, then heat power, fan speed, door
                                    // angle and drum speed via toHex2.
                                    String CmdString = String.format("%s%s%s%s%s%s",
                                            Common.stringToHex(RealtekData.GTMARS.CRACK1._sendcmd),
                                            Common.toHex4((int) controlHeatInfo.getContinuousTime()),
                                            Common.toHex2(controlHeatInfo.getHeatpower()),
                                            Common.toHex2(controlHeatInfo.getFanspeed()),
                                            Common.toHex2(controlHeatInfo.getDoorangle()),
                                            Common.toHex2(controlHeatInfo.getDrumspeed()));
                                    AnalyticsManager.INSTANCE.logBleEvent(device.getMac(), "CMD", String.format("%s: %d/%d/%d/%d", RealtekData.GTMARS.CRACK1._sendcmd,
                                            (int) controlHeatInfo.getContinuousTime(),
                                            controlHeatInfo.getHeatpower(),
                                            controlHeatInfo.getFanspeed(),
                                            controlHeatInfo.getDrumspeed()));
                                    writeCommand(device.getMac(), CmdString);
                                }

                            }
                            break;
                            case 626: {
                                AppRoastProfile profile = (AppRoastProfile) bundle.getSerializable("PROFILEINFO");
                                // Same packet layout and CRACK1 command text as COMMAND 625,
                                // filled from the second crack config.
                                ControlHeatInfo controlHeatInfo = profile.getCrackConfig2();
                                controlHeatInfo.toHeat().toString();

                                BleClient client = BleClient.Holder.instance;
                                if (client.getConnectedDevices().size() > 0) {
                                    BleDevice device = client.getConnectedDevices().get(0);
                                    String CmdString = String.format("%s%s%s%s%s%s",
                                            Common.stringToHex(RealtekData.GTMARS.CRACK1._sendcmd),
                                            Common.toHex4((int) controlHeatInfo.getContinuousTime()),
                                            Common.toHex2(controlHeatInfo.getHeatpower()),
                                            Common.toHex2(controlHeatInfo.getFanspeed()),
                                            Common.toHex2(controlHeatInfo.getDoorangle()),
                                            Common.toHex2(controlHeatInfo.getDrumspeed()));
                                    AnalyticsManager.INSTANCE.logBleEvent(device.getMac(), "CMD", String.format("%s: %d/%d/%d/%d", RealtekData.GTMARS.CRACK1._sendcmd,
                                            (int) controlHeatInfo.getContinuousTime(),
                                            controlHeatInfo.getHeatpower(),
                                            controlHeatInfo.getFanspeed(),
                                            controlHeatInfo.getDrumspeed()));
                                    writeCommand(device.getMac(), CmdString);
                                }

                            }
                            break;
                            case 627: {
                                BleClient client = BleClient.Holder.instance;
                                if (client.getConnectedDevices().size() > 0) {
                                    BleDevice device = client.getConnectedDevices().get(0);
                                    String sCommand = RealtekData.GTMARS.LSTATUS._sendcmd;
                                    AnalyticsManager.INSTANCE.logBleEvent(device.getMac(), "CMD", sCommand);
                                    writeCommand(device.getMac(), Common.stringToHex(sCommand));
                                }
                            }
                            break;
                            case 628: {
                                AppRoastProfile profile = (AppRoastProfile) bundle.getSerializable("PROFILEINFO");
                                profile.getName();

                                BleClient client = BleClient.Holder.instance;
                                if (client.getConnectedDevices().size() > 0) {
                                    BleDevice device = client.getConnectedDevices().get(0);
                                    // COMMAND 628 sends the preheat time and temperature in the
                                    // same layout as COMMAND 616, under the
                                    // SECURITY_MODE_TO_PREHEAT_START text, and is not logged to
                                    // analytics.
                                    String CmdString = Common.stringToHex(RealtekData.GTMARS.SECURITY_MODE_TO_PREHEAT_START._sendcmd) + Common.toHex4((int) profile.getPreHeat().getContinuousTime()) + Common.toHex4((int) profile.getPreHeat().getTemperature());
                                    writeCommand(device.getMac(), CmdString);
                                }

                            }
                            break;
                            case 629: {
                                // COMMAND 629 and 630 set profile visibility on the first
                                // connected device, and COMMAND 631 queues the status read.
                                AppRoastProfile profile = (AppRoastProfile) bundle.getSerializable("PROFILEINFO");
                                setProfileVisible(true);
                            }
                            break;
                            case 630: {
                                AppRoastProfile profile = (AppRoastProfile) bundle.getSerializable("PROFILEINFO");
                                setProfileVisible(false);
                            }
                            break;
                            case 631: {
                                readProfileStatus();
                            }
                            break;
                            case 632: {
                                manualOff();
                            }
                            break;
                            case 633: {
                                readControlInfo(SubsvrBle.this);
                            }
                            break;
                            // COMMAND 634 to 637 read metadata sets 0 to 3, and 638 to 641 write
                            // the same sets. A null METADATA string is ignored.
                            case 634: {
                                readMetadata(0);
                            }
                            break;
                            case 635: {
                                readMetadata(1);
                            }
                            break;
                            case 636: {
                                readMetadata(2);
                            }
                            break;
                            case 637: {
                                readMetadata(3);
                            }
                            break;
                            case 638: {
                                String metadata = bundle.getString("METADATA");
                                if (metadata != null) {
                                    writeMetadata(0, metadata);
                                }
                            }
                            break;
                            case 639: {
                                String metadata = bundle.getString("METADATA");
                                if (metadata != null) {
                                    writeMetadata(1, metadata);
                                }
                            }
                            break;
                            case 640: {
                                String metadata = bundle.getString("METADATA");
                                if (metadata != null) {
                                    writeMetadata(2, metadata);
                                }
                            }
                            break;
                            case 641: {
                                String metadata = bundle.getString("METADATA");
                                if (metadata != null) {
                                    writeMetadata(3, metadata);
                                }
                            }
                            break;
                            // COMMAND 642 and 643 both send the profile's preheat time and
                            // temperature, under different command texts.
                            case 642: {
                                AppRoastProfile profile = (AppRoastProfile) bundle.getSerializable("PROFILEINFO");
                                profile.getName();
                                warmUp(profile);
                            }
                            break;
                            case 643: {
                                AppRoastProfile profile = (AppRoastProfile) bundle.getSerializable("PROFILEINFO");
                                profile.getName();
                                warmUpStart(profile);
                            }
                            break;
                            default:
                                break;
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Per-part flags for the fifteen drum, fan and heat parts. COMMAND 510 resets every flag to
     * false before it sends the full table.
     */
    public final HashMap<RealtekData.GTMARS, Boolean> heatPartStates = new HashMap<>();

    /**
     * Starts one characteristic read for request. If the device has no pooled connection, or the
     * characteristic is missing or not readable, it fails through the callback with no GATT
     * traffic. Otherwise the callback is registered under the characteristic UUID, timeout message
     * 65 is armed for operateTimeout ms, and the read is issued.
     */
    public static void handleRead(SubsvrBle subsvrBle, PostAction request) {
        BleClient client = BleClient.Holder.instance;
        BleDevice device = request.device;
        String service = request.service;
        String characteristic = request.characteristic;
        NotifyDataCallback callback = new NotifyDataCallback(subsvrBle, request);
        BleBluetooth bluetooth = client.connectionController.getBluetooth(device);
        if (bluetooth == null) {
            callback.onFailure(new OtherException("This device is not connected!"));
        } else {
            GattOperation operation = new GattOperation(bluetooth);
            operation.setCharacteristic(service, characteristic);
            BluetoothGattCharacteristic gattCharacteristic = operation.characteristic;
            if (gattCharacteristic != null && (gattCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                // Any pending read timeout on this handler is removed before a new one is armed,
                // so at most one is queued.
                operation.handler.removeMessages(65);
                callback.key = characteristic;
                callback.handler = operation.handler;
                synchronized (bluetooth) {
                    // The map is keyed by characteristic UUID, so a second read of the same
                    // characteristic replaces the earlier callback. The bluetooth object's monitor
                    // guards the map.
                    bluetooth.bleReadCallbackHashMap.put(characteristic, callback);
                }
                // read timeout
                Handler timeoutHandler = operation.handler;
                timeoutHandler.sendMessageDelayed(timeoutHandler.obtainMessage(65, callback), client.operateTimeout);
                // If the platform refuses to start the read, the timeout is cancelled and the
                // failure is reported at once, because no read result will arrive for this
                // request.
                if (!operation.gatt.readCharacteristic(operation.characteristic)) {
                    operation.handler.removeMessages(65);
                    callback.onFailure(new OtherException("gatt readCharacteristic fail"));
                }
            } else {
                callback.onFailure(new OtherException("this characteristic not support read!"));
            }
        }
    }

    /**
     * Ends the current GATT operation by clearing busy and signalling condition under lock. Only
     * the bleThread ever waits on condition, so one signal is enough to let it start the next
     * queued request.
     */
    public static void releaseBusy(SubsvrBle subsvrBle) {
        ReentrantLock lock = subsvrBle.lock;
        lock.lock();
        try {
            subsvrBle.busy = false;
            subsvrBle.condition.signal();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Reports a characteristic read result to the app, choosing COMMAND from the characteristic.
     * 2a25 gives 30 and parses the value into a DeviceSpec whose voltage and spec go to
     * AppContainer. 2a26, the standard Firmware Revision String, gives 15 and posts the text. 2a27
     * gives 31. Any other characteristic sets no COMMAND, which receivers read as 0.
     */
    public static void broadcastCommand(SubsvrBle subsvrBle, String deviceMac, PostAction postAction, String value) {
        Intent intent = new Intent("com.norlabex.mars.intent.action.ACTIVITYDATA ");
        Bundle bundle = new Bundle();
        switch (postAction.characteristic) {
            case "00002a25-0000-1000-8000-00805f9b34fb": {
                bundle.putInt("COMMAND", 30);
                postAction.toString();
                DeviceSpec deviceSpec = new DeviceSpec(value);
                new Gson().toJson(deviceSpec);
                AppContainer container = AppContainer.getInstance();
                // postValue may be called from any thread, and LiveData hands the value to
                // observers on the main thread.
                String usedVoltage = deviceSpec.appUsedVoltage.getValue();
                container.usedVoltageLive.postValue(usedVoltage);
                AppContainer specContainer = AppContainer.getInstance();
                new Gson().toJson(deviceSpec);
                specContainer.deviceSpec.postValue(deviceSpec);
            }
            break;
            case "00002a26-0000-1000-8000-00805f9b34fb": {
                bundle.putInt("COMMAND", 15);
                AppContainer.getInstance().firmwareLive.postValue(value);
            }
            break;
            case "00002a27-0000-1000-8000-00805f9b34fb": {
                bundle.putInt("COMMAND", 31);
            }
            break;
            default:
                break;
        }
        // The device index is always 0, matching the builders, which only ever address the first
        // connected device.
        bundle.putInt("DEVICEINDEX", 0);
        bundle.putString("VALUE", value);
        bundle.putString("DEVICEMAC", deviceMac);
        intent.putExtra("DATA", bundle);
        subsvrBle.sendBroadcast(intent);
    }

    /**
     * Writes request.data to its characteristic. Payloads up to splitWriteSize bytes go out as one
     * write, and longer ones are cut into chunks and handed to SplitWriteOperation. Null data, or
     * a device with no pooled connection, fails through the callback without touching GATT.
     */
    public static void handleWrite(SubsvrBle subsvrBle, PostAction request) {
        BleClient client = BleClient.Holder.instance;
        WriteDataCallback callback = new WriteDataCallback(subsvrBle, request);
        byte[] data = request.data;
        if (data == null) {
            callback.onWriteFailure(new OtherException("data is Null!"));
        } else {
            BleBluetooth bluetooth = client.connectionController.getBluetooth(request.device);
            if (bluetooth == null) {
                callback.onWriteFailure(new OtherException("This device not connect!"));
            } else {
                int length = data.length;
                int splitSize = client.splitWriteSize;
                String service = request.service;
                String characteristic = request.characteristic;
                // splitWriteSize is 20 once message 11 has run. So a 20-byte payload is a single
                // write, a 21-byte payload is split into 20 + 1, and an empty array is sent as one
                // write.
                if (length > splitSize) {
                    SplitWriteOperation splitWriter = new SplitWriteOperation();
                    splitWriter.bluetooth = bluetooth;
                    splitWriter.serviceUuid = service;
                    splitWriter.characteristicUuid = characteristic;
                    splitWriter.sendNextOnSuccess = true;
                    splitWriter.intervalMillis = 0L;
                    int chunkSize = client.splitWriteSize;
                    splitWriter.callback = callback;
                    // A split size below 1 throws here, but only for a payload longer than that
                    // split size.
                    if (chunkSize < 1) {
                        throw new IllegalArgumentException("split count should higher than 0!");
                    }
                    // split the payload into chunks of chunkSize bytes
                    LinkedList<byte[]> queue = new LinkedList<>();
                    int packetCount;
                    // The chunk count is the ceiling of length / chunkSize. With chunkSize 20, 40
                    // bytes give 2 chunks, and 45 bytes give 45 / 20 + 1 = 3; Math.round leaves
                    // that integer unchanged.
                    if (data.length % chunkSize == 0) {
                        packetCount = data.length / chunkSize;
                    } else {
                        packetCount = Math.round(data.length / chunkSize + 1);
                    }
                    if (packetCount > 0) {
                        for (int index = 0; index < packetCount; index++) {
                            byte[] chunk;
                            // Every chunk except the last is full size. The last holds the
                            // remainder, or a full chunk when the length divides evenly. For 45
                            // bytes, offsets 0 and 20 take 20 bytes each, and offset 40 takes 45 %
                            // 20 = 5.
                            if (packetCount != 1 && index != packetCount - 1) {
                                chunk = new byte[chunkSize];
                                System.arraycopy(data, index * chunkSize, chunk, 0, chunkSize);
                            } else {
                                int lastSize;
                                if (data.length % chunkSize == 0) {
                                    lastSize = chunkSize;
                                } else {
                                    lastSize = data.length % chunkSize;
                                }
                                int offset = index * chunkSize;
                                chunk = new byte[lastSize];
                                System.arraycopy(data, offset, chunk, 0, lastSize);
                            }
                            queue.offer(chunk);
                        }
                    }
                    splitWriter.dataQueue = queue;
                    splitWriter.totalCount = queue.size();
                    // Everything the writer uses, including the queue and its size, is assigned
                    // before start is called.
                    splitWriter.start();
                } else {
                    // Short payload: a single characteristic write through GattOperation, with the
                    // characteristic UUID as key.
                    GattOperation operation = new GattOperation(bluetooth);
                    operation.setCharacteristic(service, characteristic);
                    operation.writeCharacteristic(data, callback, characteristic);
                }
            }
        }
    }

    /**
     * Static so it can be called with the service passed in. It queues the READ_CONTROL_INFO
     * command text as a write to the first connected device, and does nothing when no device is
     * connected.
     */
    public static void readControlInfo(SubsvrBle subsvrBle) {//READ CONTROL INFO
        BleClient client = BleClient.Holder.instance;
        if (client.getConnectedDevices().size() > 0) {
            BleDevice device = client.getConnectedDevices().get(0);
            String sCommand = Common.stringToHex(RealtekData.GTMARS.READ_CONTROL_INFO._sendcmd);
            subsvrBle.writeCommand(device.getMac(), sCommand);
        }
    }

    /**
     * Logs and queues the COOLING command text for the first connected device. With nothing
     * connected, nothing is logged or sent.
     */
    public static void coolingCommand(SubsvrBle subsvrBle) {
        BleClient client = BleClient.Holder.instance;
        if (client.getConnectedDevices().size() > 0) {
            BleDevice device = client.getConnectedDevices().get(0);
            String sCommand = RealtekData.GTMARS.COOLING._sendcmd;
            AnalyticsManager.INSTANCE.logBleEvent(device.getMac(), "CMD", sCommand);
            subsvrBle.writeCommand(device.getMac(), Common.stringToHex(sCommand));
        }
    }

    /**
     * Enables notifications for the characteristic in two steps. setCharacteristicNotification
     * turns on local delivery, then the client characteristic configuration descriptor is written
     * with ENABLE_NOTIFICATION_VALUE. Each failure path removes the timeout and reports through
     * onNotifyFailure. An invalid request returns at once.
     */
    public static void handleNotify(SubsvrBle subsvrBle, PostAction request) {
        if (request.isValid()) {
            BleClient client = BleClient.Holder.instance;
            BleDevice device = request.device;
            String service = request.service;
            String characteristic = request.characteristic;
            ActivityDataCallback callback = new ActivityDataCallback(subsvrBle, request);
            BleBluetooth bluetooth = client.connectionController.getBluetooth(device);
            if (bluetooth == null) {
                callback.onNotifyFailure();
            } else {
                GattOperation operation = new GattOperation(bluetooth);
                operation.setCharacteristic(service, characteristic);
                BluetoothGattCharacteristic gattCharacteristic = operation.characteristic;
                if (gattCharacteristic != null && (gattCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                    // Drops any earlier notify timeout before message 17 is armed for this
                    // request.
                    operation.removeNotifyTimeout();
                    callback.key = characteristic;
                    callback.handler = operation.handler;
                    synchronized (bluetooth) {
                        // Registered under the characteristic UUID, so a later notify setup for
                        // the same characteristic replaces this callback.
                        bluetooth.bleNotifyCallbackHashMap.put(characteristic, callback);
                    }
                    Handler timeoutHandler = operation.handler;
                    // Message 17 carries this callback and is delivered after operateTimeout ms
                    // unless a failure path removes it.
                    timeoutHandler.sendMessageDelayed(timeoutHandler.obtainMessage(17, callback), client.operateTimeout);
                    BluetoothGatt gatt = operation.gatt;
                    BluetoothGattCharacteristic notifyCharacteristic = operation.characteristic;
                    if (gatt != null && notifyCharacteristic != null) {
                        if (!gatt.setCharacteristicNotification(notifyCharacteristic, true)) {
                            operation.removeNotifyTimeout();
                            callback.onNotifyFailure();
                        } else {
                            // enable notifications through the client characteristic configuration descriptor
                            BluetoothGattDescriptor descriptor = notifyCharacteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                            if (descriptor == null) {
                                operation.removeNotifyTimeout();
                                callback.onNotifyFailure();
                            } else {
                                // Without this descriptor write the peripheral does not send
                                // notifications, even though local delivery is on.
                                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                if (!gatt.writeDescriptor(descriptor)) {
                                    operation.removeNotifyTimeout();
                                    callback.onNotifyFailure();
                                }
                            }
                        }
                    } else {
                        operation.removeNotifyTimeout();
                        callback.onNotifyFailure();
                    }
                } else {
                    callback.onNotifyFailure();
                }
            }
        }
    }

    /**
     * Reads the connection's RSSI. RSSI requests carry empty service and characteristic strings,
     * which still pass isValid because only null is rejected. Each connection has a single RSSI
     * callback field, so a new read replaces the old callback. Timeout message 81 is armed before
     * readRemoteRssi and cancelled if that call fails to start.
     */
    public static void handleRssi(SubsvrBle subsvrBle, PostAction request) {
        if (request.isValid()) {
            BleClient client = BleClient.Holder.instance;
            BleDevice device = request.device;
            RssiCallback callback = new RssiCallback(subsvrBle, request);
            BleBluetooth bluetooth = client.connectionController.getBluetooth(device);
            if (bluetooth == null) {
                callback.onRssiFailure();
            } else {
                GattOperation operation = new GattOperation(bluetooth);
                operation.handler.removeMessages(81);
                callback.handler = operation.handler;
                synchronized (bluetooth) {
                    bluetooth.bleRssiCallback = callback;
                }
                Handler timeoutHandler = operation.handler;
                timeoutHandler.sendMessageDelayed(timeoutHandler.obtainMessage(81, callback), client.operateTimeout);
                if (!operation.gatt.readRemoteRssi()) {
                    operation.handler.removeMessages(81);
                    callback.onRssiFailure();
                }
            }
        }
    }

    /**
     * Linear scan of the client's connected devices that returns the first exact, case-sensitive
     * MAC match. A null MAC matches nothing and yields an empty Optional.
     */
    public static Optional<BleDevice> findDevice(String deviceMac) {
        for (BleDevice device : BleClient.Holder.instance.getConnectedDevices()) {
            if (device.getMac().equals(deviceMac)) {
                return Optional.of(device);
            }
        }
        return Optional.empty();
    }

    /**
     * Sends LIGHTON or LIGHTOFF, hex-encoded, to the first connected device, logging the plain
     * command text first.
     */
    public final void setLight(boolean isOpen) {

        BleClient client = BleClient.Holder.instance;
        if (client.getConnectedDevices().size() > 0) {
            BleDevice device = client.getConnectedDevices().get(0);
            String sCommand = isOpen ? RealtekData.GTMARS.LIGHTON._sendcmd : RealtekData.GTMARS.LIGHTOFF._sendcmd;
            AnalyticsManager.INSTANCE.logBleEvent(device.getMac(), "CMD", sCommand);
            writeCommand(device.getMac(), Common.stringToHex(sCommand));
        }
    }

    /**
     * Sends one packet of a heat table. The full packet list for the part's family is built from
     * arrayList, and the part number picks the entry by position. If the list is too short, say
     * only three drum packets when DRUMPART3 is asked for, a fixed fallback packet for that part
     * is sent instead.
     */
    public final void sendHeatInfo(RealtekData.GTMARS cmd, ArrayList<HeatInfo> arrayList) {
        BleClient client = BleClient.Holder.instance;
        if (client.getConnectedDevices().size() > 0) {
            BleDevice device = client.getConnectedDevices().get(0);

            List<String> sDrumList = new ArrayList<String>();
            List<String> sFanlist = new ArrayList<String>();
            List<String> sReolist = new ArrayList<String>();

            // Only the list for the part's own family is filled. The other two stay empty and are
            // not read below.
            switch (cmd) {
                case DRUMPART0:
                case DRUMPART1:
                case DRUMPART2:
                case DRUMPART3:
                case DRUMPART4:
                    sDrumList.addAll(PacketHeat.GetPacketList2(arrayList, "D"));//Drum
                    break;
                case FANPART0:
                case FANPART1:
                case FANPART2:
                case FANPART3:
                case FANPART4:
                    sFanlist.addAll(PacketHeat.GetPacketList2(arrayList, "F"));//fan
                    break;
                case HEATPART0:
                case HEATPART1:
                case HEATPART2:
                case HEATPART3:
                case HEATPART4:
                    sReolist.addAll(PacketHeat.GetPacketList2(arrayList, "R"));//heat
                    break;
                default:
                    break;
            }

            String mac = device.getMac();
            AnalyticsManager analyticsManager = AnalyticsManager.INSTANCE;
            String sCommand;
            // Each branch logs the chosen packet and passes it to writeCommand as is. Fallback
            // strings are handled the same way as built packets.
            switch (cmd) {

                case DRUMPART0:
                    sCommand = (sDrumList.size() > 0) ? sDrumList.get(0) : "443000000000000000000000000000000000";
                    analyticsManager.logBleEvent(mac, "CMD", sCommand);
                    writeCommand(mac, sCommand);
                    break;
                case DRUMPART1:
                    sCommand = (sDrumList.size() > 1) ? sDrumList.get(1) : "443100000000000000000000000000000000";
                    analyticsManager.logBleEvent(mac, "CMD", sCommand);
                    writeCommand(mac, sCommand);
                    break;
                case DRUMPART2:
                    sCommand = (sDrumList.size() > 2) ? sDrumList.get(2) : "443200000000000000000000000000000000";
                    analyticsManager.logBleEvent(mac, "CMD", sCommand);
                    writeCommand(mac, sCommand);
                    break;
                case DRUMPART3:
                    sCommand = (sDrumList.size() > 3) ? sDrumList.get(3) : "443300000000000000000000000000000000";
                    analyticsManager.logBleEvent(mac, "CMD", sCommand);
                    writeCommand(mac, sCommand);
                    break;
                case DRUMPART4:
                    sCommand = (sDrumList.size() > 4) ? sDrumList.get(4) : "443400000000000000000000000000000000";
                    analyticsManager.logBleEvent(mac, "CMD", sCommand);
                    writeCommand(mac, sCommand);
                    break;

                case FANPART0:
                    sCommand = (sFanlist.size() > 0) ? sFanlist.get(0) : "463000000000000000000000000000000000";
                    analyticsManager.logBleEvent(mac, "CMD", sCommand);
                    writeCommand(mac, sCommand);
                    break;
                case FANPART1:
                    sCommand = (sFanlist.size() > 1) ? sFanlist.get(1) : "463100000000000000000000000000000000";
                    analyticsManager.logBleEvent(mac, "CMD", sCommand);
                    writeCommand(mac, sCommand);
                    break;
                case FANPART2:
                    sCommand = (sFanlist.size() > 2) ? sFanlist.get(2) : "463200000000000000000000000000000000";
                    analyticsManager.logBleEvent(mac, "CMD", sCommand);
                    writeCommand(mac, sCommand);
                    break;
                case FANPART3:
                    sCommand = (sFanlist.size() > 3) ? sFanlist.get(3) : "463300000000000000000000000000000000";
                    analyticsManager.logBleEvent(mac, "CMD", sCommand);
                    writeCommand(mac, sCommand);
                    break;
                case FANPART4:
                    sCommand = (sFanlist.size() > 4) ? sFanlist.get(4) : "463400000000000000000000000000000000";
                    analyticsManager.logBleEvent(mac, "CMD", sCommand);
                    writeCommand(mac, sCommand);
                    break;

                case HEATPART0:
                    sCommand = (sReolist.size() > 0) ? sReolist.get(0) : "523000000000000000000000000000000000";
                    analyticsManager.logBleEvent(mac, "CMD", sCommand);
                    writeCommand(mac, sCommand);
                    break;
                case HEATPART1:
                    sCommand = (sReolist.size() > 1) ? sReolist.get(1) : "523100000000000000000000000000000000";
                    analyticsManager.logBleEvent(mac, "CMD", sCommand);
                    writeCommand(mac, sCommand);
                    break;
                case HEATPART2:
                    sCommand = (sReolist.size() > 2) ? sReolist.get(2) : "523200000000000000000000000000000000";
                    analyticsManager.logBleEvent(mac, "CMD", sCommand);
                    writeCommand(mac, sCommand);
                    break;
                case HEATPART3:
                    sCommand = (sReolist.size() > 3) ? sReolist.get(3) : "523300000000000000000000000000000000";
                    analyticsManager.logBleEvent(mac, "CMD", sCommand);
                    writeCommand(mac, sCommand);
                    break;
                case HEATPART4:
                    sCommand = (sReolist.size() > 4) ? sReolist.get(4) : "523400000000000000000000000000000000";
                    analyticsManager.logBleEvent(mac, "CMD", sCommand);
                    writeCommand(mac, sCommand);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends SECURITY_MODE_TO_WARM_UP_START followed by the profile's preheat time and temperature,
     * both cast to int. Nothing is sent without a connection.
     */
    public final void warmUp(AppRoastProfile profile) {
        BleClient client = BleClient.Holder.instance;
        if (client.getConnectedDevices().size() > 0) {
            BleDevice device = client.getConnectedDevices().get(0);
            String CmdString = Common.stringToHex(RealtekData.GTMARS.SECURITY_MODE_TO_WARM_UP_START._sendcmd) + Common.toHex4((int) profile.getPreHeat().getContinuousTime()) + Common.toHex4((int) profile.getPreHeat().getTemperature());
            writeCommand(device.getMac(), CmdString);
        }
    }

    /**
     * Sends the hex command text followed by the speed encoded with toHex2. The analytics line
     * records the plain text and the decimal speed, for example the DRUMSPEED text followed by ":
     * 5".
     */
    public final void setDrumSpeed(int drumSpeed) {
        BleClient client = BleClient.Holder.instance;
        if (client.getConnectedDevices().size() > 0) {
            BleDevice device = client.getConnectedDevices().get(0);
            String CmdString = Common.stringToHex(RealtekData.GTMARS.DRUMSPEED._sendcmd) + Common.toHex2(drumSpeed);
            AnalyticsManager.INSTANCE.logBleEvent(device.getMac(), "CMD", String.format("%s: %d", RealtekData.GTMARS.DRUMSPEED._sendcmd, drumSpeed));
            writeCommand(device.getMac(), CmdString);
        }
    }

    /**
     * Same layout and logging as setDrumSpeed, with the FANSPEED command text.
     */
    public final void setFanSpeed(int fanSpeed) {
        BleClient client = BleClient.Holder.instance;
        if (client.getConnectedDevices().size() > 0) {
            BleDevice device = client.getConnectedDevices().get(0);
            String sCommand = Common.stringToHex(RealtekData.GTMARS.FANSPEED._sendcmd) + Common.toHex2(fanSpeed);
            AnalyticsManager.INSTANCE.logBleEvent(device.getMac(), "CMD", String.format("%s: %d", RealtekData.GTMARS.FANSPEED._sendcmd, fanSpeed));
            writeCommand(device.getMac(), sCommand);
        }
    }

    public final void presetFan() {// sends three fixed preset packets
        BleClient client = BleClient.Holder.instance;
        if (client.getConnectedDevices().size() > 0) {
            BleDevice device = client.getConnectedDevices().get(0);
            // The three packets are passed to writeCommand without conversion, 100 ms apart, and
            // the pauses block the calling thread.
            writeCommand(device.getMac(), "575200141E00142800143200143C001446");
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            writeCommand(device.getMac(), "574600141400141E00142800143200143C");
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            writeCommand(device.getMac(), "574400140A00141400141E001428001432");
        }
    }

    /**
     * Same packet layout as warmUp, but with the WARM_UP_1 command text. Both take time and
     * temperature from the profile's preheat settings.
     */
    public final void warmUpStart(AppRoastProfile profile) {
        BleClient client = BleClient.Holder.instance;
        if (client.getConnectedDevices().size() > 0) {
            BleDevice device = client.getConnectedDevices().get(0);
            String CmdString = Common.stringToHex(RealtekData.GTMARS.WARM_UP_1._sendcmd) + Common.toHex4((int) profile.getPreHeat().getContinuousTime()) + Common.toHex4((int) profile.getPreHeat().getTemperature());
            writeCommand(device.getMac(), CmdString);
        }
    }

    /**
     * Queues PROFILE_VISIBLE or PROFILE_INVISIBLE, hex-encoded, for the first connected device.
     */
    public final void setProfileVisible(boolean visible) {

        BleClient client = BleClient.Holder.instance;
        if (client.getConnectedDevices().size() > 0) {
            BleDevice device = client.getConnectedDevices().get(0);
            String cmd = visible ? RealtekData.GTMARS.PROFILE_VISIBLE._sendcmd : RealtekData.GTMARS.PROFILE_INVISIBLE._sendcmd;
            Common.stringToHex(cmd);
            String sCommand = Common.stringToHex(cmd);
            writeCommand(device.getMac(), sCommand);
        }
    }

    public final void readProfileStatus() {//读取Profile可见性状态
        // Like the other builders, it only queues a write and neither waits for nor returns the
        // device's answer.
        BleClient client = BleClient.Holder.instance;
        if (client.getConnectedDevices().size() > 0) {
            BleDevice device = client.getConnectedDevices().get(0);
            String cmd = RealtekData.GTMARS.PROFILE_STATUS._sendcmd;
            Common.stringToHex(cmd);
            String sCommand = Common.stringToHex(cmd);
            writeCommand(device.getMac(), sCommand);
        }
    }

    /**
     * Every bind gets the same gtBleStub instance.
     */
    @Nullable
    @Override
    public final IBinder onBind(Intent intent) {

        return gtBleStub;
    }

    /**
     * Sets the service up in this order: one-time BleClient init, the FakeSrv start, paths from
     * preferences, crash handler and logging, the receivers, the two worker threads and their
     * handlers, and finally the first RSSI poll and the local receiver.
     */
    @Override
    @RequiresApi(api = 26)
    public final void onCreate() {
        super.onCreate();
        //啟用ble
        BleClient client = BleClient.Holder.instance;
        Application application = getApplication();
        // Client fields are filled only on the first create in the process, while the client's
        // context is still null. Later creates reuse the existing pool and settings.
        if (client.context == null && application != null) {
            client.context = application;
            // The BluetoothManager is fetched only on hardware that has BLE, while the adapter and
            // pool are created either way.
            if (application.getApplicationContext().getPackageManager().hasSystemFeature("android.hardware.bluetooth_le")) {
                client.bluetoothManager = (BluetoothManager) client.context.getSystemService("bluetooth");
            }
            client.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            client.connectionController = new BleConnectionPool();
            client.scanConfig = new ScanConfig();
        }
        //啟用bgservice
        this.startService(new Intent(this, FakeSrv.class));
        //檔案
        SharedPreferences prefs = this.getSharedPreferences("MARS_PREF", Context.MODE_PRIVATE);
        // Missing preferences give empty paths, so the log folder then becomes "/JavaLOG".
        this.extRootPath = prefs.getString("EXTROOT_PATH", "");
        this.extAppPath = prefs.getString("EXTAPP_PATH", "");
        Common.pathFirmware = prefs.getString("CRASHLOG_PATH", "");
        Common.tempUser = prefs.getString("EVENTMOTION", "");

        // Installed before logging starts, so from here on an uncaught exception on any thread
        // goes to CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        String sJavaLogPath = extAppPath + "/JavaLOG";
        new FileLogger(sJavaLogPath, 0);

        logger = new FileLogger("SubsvrBle");
        logger.logInfo("onCreate");
        logger.logInfo("**********************************************");
        logger.logInfo("\t\t\tSubsvrBle Service Start\t\t\t");
        logger.logInfo("**********************************************");
        logger.logInfo("_szExtRootPath: " + extRootPath);
        logger.logInfo("_szExtAppPath: " + extAppPath);

        // If Bluetooth is already on, message 11 configures the client now; otherwise
        // stateReceiver triggers it once the adapter turns on. The message runs after onCreate
        // returns, so the lists below exist by then.
        if (client.isBluetoothEnabled()) {
            this.handler.sendEmptyMessage(11);
        }
        this.bleDevices = new ArrayList<>();
        this.devices = new ArrayList<>();
        IntentFilter intentFilter;
        // Created before either receiver is registered, because COMMAND 1 and 6 reach gtBleStub,
        // which uses this set.
        this.pendingMacs = Collections.synchronizedSet(new HashSet<>());
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.norlabex.mars.intent.action.SERVICEMAIN");
        // Not exported, so only this app can deliver SERVICEMAIN commands.
        this.registerReceiver(this.commandReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Exported so the system's adapter state broadcasts are received.
        this.registerReceiver(this.stateReceiver, intentFilter, RECEIVER_EXPORTED);
        // The thread must be started before getLooper is called, or getLooper returns null. Once
        // started, getLooper waits until the looper is ready.
        this.bleThread.start();
        this.bleHandler = new Handler(this.bleThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);

                Object obj = message.obj;
                // Messages whose obj is not a PostAction are ignored.
                if (obj instanceof PostAction) {
                    PostAction request = (PostAction) obj;
                    if (request.isValid()) {
                        lock.lock();
                    }
                    try {
                        // one GATT operation at a time; released by the callbacks
                        while (busy) {
                            // await releases lock while waiting, which lets releaseBusy acquire
                            // it. While the bleThread waits here its looper is blocked, so later
                            // requests stay queued in the order they were posted.
                            condition.await();
                        }
                        // busy is set before the handle call, so the next message waits even when
                        // this request's result comes back later. The lock itself is released in
                        // finally.
                        busy = true;
                        // The what values come from enqueue or from direct posts: 1000 is read,
                        // 1999 RSSI, 2000 write and 3000 notify.
                        switch (message.what) {
                            case 1000: {
                                handleRead(SubsvrBle.this, request);
                                break;
                            }
                            case 1999: {
                                handleRssi(SubsvrBle.this, request);
                                break;
                            }
                            case 2000: {
                                handleWrite(SubsvrBle.this, request);
                                break;
                            }
                            case 3000: {
                                handleNotify(SubsvrBle.this, request);
                                break;
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        lock.unlock();
                    }
                }
            }
        };


        this.signalThread.start();
        // While Bluetooth is on, each poll queues an RSSI read per connected device and
        // reschedules itself in 5 s. While Bluetooth is off, it reschedules in 10 s. With no
        // connected device it does not reschedule, so polling stops; within this class only
        // onCreate posts the first poll.
        signalHandler = new Handler(signalThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                BleClient bleClient = BleClient.Holder.instance;
                boolean opened = bleClient.isBluetoothEnabled();
                if (opened) {
                    //取得連線中裝置的 rssi
                    for (BleDevice device : bleClient.getConnectedDevices()) {
                        Handler handler = bleHandler;
                        // Goes through bleHandler like any GATT request, so RSSI reads wait their
                        // turn behind queued writes and reads.
                        handler.sendMessage(Message.obtain(handler, 1999, new PostAction(1999, device, "", "", null)));
                    }

                    if (bleClient.getConnectedDevices().size() > 0) {
                        signalHandler.sendEmptyMessageDelayed(1999, 5000);
                    }
                } else {
                    if (bleClient.getConnectedDevices().size() > 0) {
                        signalHandler.sendEmptyMessageDelayed(1999, 10000);
                    }
                }

            }
        };

        // The first poll runs 5 s after create. If nothing is connected by then, no later poll is
        // scheduled here.
        signalHandler.sendEmptyMessageDelayed(1999, 5000L);//watch rssi

        intentFilter = new IntentFilter("my.local.intent");
        // Registered with LocalBroadcastManager, so only broadcasts sent within this process
        // through that manager reach localReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.localReceiver, intentFilter);
    }

    /**
     * Unregisters the receivers, drops pending main-handler messages, and nulls the handler fields
     * so enqueue stops posting. It then quits both loopers, which discards the messages still
     * queued on them.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.logger.logInfo("onDestroy");
        this.unregisterReceiver(this.stateReceiver);
        this.unregisterReceiver(this.commandReceiver);
        // Removes delayed connects and disconnects that are still waiting, such as a message 13
        // posted one second after sendCommand.
        this.handler.removeCallbacksAndMessages(null);
        signalHandler = null;
        signalThread.quit();
        bleHandler = null;
        bleThread.quit();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.localReceiver);
    }

    /**
     * Instance form used for connection events. Unlike the static form it sends no VALUE, and the
     * MAC may be null, as when the adapter turns off.
     */
    public final void broadcastCommand(int command, String deviceMac) {
        Intent intent = new Intent("com.norlabex.mars.intent.action.ACTIVITYDATA ");
        Bundle bundle = new Bundle();
        bundle.putInt("COMMAND", command);
        bundle.putInt("DEVICEINDEX", 0);
        bundle.putString("DEVICEMAC", deviceMac);
        intent.putExtra("DATA", bundle);
        this.sendBroadcast(intent);
    }

    /**
     * Queues the MANUAL_OFF command text, hex-encoded, for the first connected device.
     */
    public final void manualOff() {

        BleClient client = BleClient.Holder.instance;
        if (client.getConnectedDevices().size() > 0) {
            BleDevice device = client.getConnectedDevices().get(0);
            String sCMD = Common.stringToHex(RealtekData.GTMARS.MANUAL_OFF._sendcmd);
            writeCommand(device.getMac(), sCMD);
        }

    }

    public final void readMetadata(int setNo) {//读取metadata
        BleClient client = BleClient.Holder.instance;
        if (client.getConnectedDevices().size() > 0) {
            BleDevice device = client.getConnectedDevices().get(0);
            // The set number is substituted into the READ_METADATA template with String.format
            // before hex encoding.
            String sCommand = Common.stringToHex(String.format(RealtekData.GTMARS.READ_METADATA._sendcmd, setNo));
            writeCommand(device.getMac(), sCommand);
        }
    }

    public final void sendInCode(String incoderFW) {//write incode
        BleClient client = BleClient.Holder.instance;
        if (client.getConnectedDevices().size() > 0) {
            BleDevice device = client.getConnectedDevices().get(0);
            String sCommand = RealtekData.GTMARS.INCODE._sendcmd;
            String sCode = incoderFW;
            // Codes shorter than 16 characters are padded on the right with '0', so ABC12 becomes
            // ABC1200000000000. Longer codes are sent unchanged, not cut.
            if (sCode.length() < 16) {//不足補0
                final int nLength_todo = sCode.length();
                final StringBuilder stringBuilder = new StringBuilder(sCode);
                for (int i = nLength_todo; i < 16; i++) {
                    stringBuilder.append("0");
                }
                sCode = stringBuilder.toString();
            }
            // The padded code is appended to the INCODE text and the whole string is hex-encoded.
            // The analytics line records this hex form, not the plain code.
            sCommand = sCommand.concat(sCode);
            sCommand = Common.stringToHex(sCommand);
            AnalyticsManager.INSTANCE.logBleEvent(device.getMac(), "CMD", String.format("%s: %s", RealtekData.GTMARS.INCODE._sendcmd, sCommand));
            writeCommand(device.getMac(), sCommand);
        }
    }

    /**
     * Writes one of four metadata sets. The set number picks the METADATA0 to METADATA3 template,
     * and the value is padded on the right with '0' to 16 characters. It is then substituted into
     * the template with String.format and hex-encoded. A set number outside 0 to 3 picks no
     * template.
     */
    public final void writeMetadata(int setNo, String metadata) {//写入metadata
        BleClient client = BleClient.Holder.instance;
        if (client.getConnectedDevices().size() > 0) {
            BleDevice device = client.getConnectedDevices().get(0);
            String sCommand = "";
            switch (setNo) {
                case 0:
                    sCommand = RealtekData.GTMARS.METADATA0._sendcmd;
                    break;
                case 1:
                    sCommand = RealtekData.GTMARS.METADATA1._sendcmd;
                    break;
                case 2:
                    sCommand = RealtekData.GTMARS.METADATA2._sendcmd;
                    break;
                case 3:
                    sCommand = RealtekData.GTMARS.METADATA3._sendcmd;
                    break;
            }
            String sTemplate = sCommand;
            String sCode = metadata;
            if (sCode.length() < 16) {//不足補0
                final int nLength_todo = sCode.length();
                final StringBuilder stringBuilder = new StringBuilder(sCode);
                for (int i = nLength_todo; i < 16; i++) {
                    stringBuilder.append("0");
                }
                sCode = stringBuilder.toString();
            }
            sCommand = String.format(sCommand, sCode);
            sCommand = Common.stringToHex(sCommand);
            // The log pairs the template as chosen, before formatting, with the final hex command.
            AnalyticsManager.INSTANCE.logBleEvent(device.getMac(), "CMD", String.format("%s: %s", sTemplate, sCommand));
            writeCommand(device.getMac(), sCommand);
        }
    }

    /**
     * Entry point for every command builder. The hex string becomes bytes and is queued as request
     * 2001, with customServiceUuid as the service and ffa0ServiceUuid as the characteristic. A MAC
     * that is not currently connected, compared exactly, drops the command with no error.
     */
    public final void writeCommand(String deviceMac, String data) {

        Optional<BleDevice> deviceOpt = findDevice(deviceMac);
        if (deviceOpt.isPresent()) {
            byte[] bytes = Common.hexToBytes(data);
            PostAction postAction = new PostAction(2001, deviceOpt.get(), GattUuids.customServiceUuid.toString(), GattUuids.ffa0ServiceUuid.toString(), bytes);
            enqueue(postAction);
        }
    }

    /**
     * Maps request codes to bleHandler what values: 1001, 1003 and 1004 go to read (1000), 2001 to
     * write (2000), and 3001 to notify (3000). Other codes are dropped, and so is every request
     * while bleHandler is null, before onCreate or after onDestroy.
     */
    public final void enqueue(PostAction postAction) {
        Handler bleHandler = this.bleHandler;
        if (bleHandler != null) {
            switch (postAction.msg) {
                case 1001:
                case 1003:
                case 1004: {
                    bleHandler.sendMessage(Message.obtain(bleHandler, 1000, postAction));
                }
                break;
                case 2001: {
                    bleHandler.sendMessage(Message.obtain(bleHandler, 2000, postAction));
                }
                break;
                case 3001: {
                    bleHandler.sendMessage(Message.obtain(bleHandler, 3000, postAction));
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * A single GATT request. msg is the request code, characteristic is the key for the registered
     * callback, and data is used only by writes. Being a static nested class, it keeps no
     * reference to the service.
     */
    public static final class PostAction {
        public final int msg;
        public final BleDevice device;
        public final String service;
        public final String characteristic;
        public final byte[] data;

        public PostAction(int i, BleDevice bleDevice, String str, String str2, byte[] bArr) {
            msg = i;
            device = bleDevice;
            service = str;
            characteristic = str2;
            data = bArr;
        }

        /**
         * Only nulls and a code of zero or less fail. Empty service and characteristic strings, as
         * in RSSI requests, are valid.
         */
        public final boolean isValid() {
            return msg > 0 && device != null && service != null && characteristic != null;
        }

        /**
         * The payload bytes are left out of the text.
         */
        @Override
        public final String toString() {
            return "PostAction{msg=" + msg + ", device=" + device + ", service='" + service + "', characteristic='" + characteristic + "'}";
        }
    }

    /**
     * Main-thread handler that holds the service weakly, so delayed messages such as the
     * one-second connect do not keep a destroyed service reachable. Once the service is collected,
     * its messages are ignored.
     */
    public static final class WeakHandler extends Handler {
        public final WeakReference<SubsvrBle> serviceRef;

        public WeakHandler(SubsvrBle service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public final void handleMessage(Message message) {
            SubsvrBle service = serviceRef.get();
            if (service != null) {
                BleDevice bleDevice = null;
                switch (message.what) {
                    //藍芽開啟
                    case 11: {
                        // Message 11 configures the client once Bluetooth is on: one reconnect
                        // after 5 s, split writes at 20 bytes, a 10 s connect timeout, a 5 s
                        // operation timeout, and a single 10 s scan filtered only by the device
                        // names in GattUuids. It clears the current MAC and AppContainer's
                        // connected device and sends the app COMMAND 11. No scan is started here.
                        BleClient client = BleClient.Holder.instance;
                        client.isBluetoothEnabled();
                        if (client.isBluetoothEnabled()) {
                            client.reconnectCount = 1;
                            client.reconnectInterval = 5000L;
                            client.splitWriteSize = 20;
                            client.connectTimeout = 10000L;
                            client.operateTimeout = 5000;
                            String[] deviceNames = GattUuids.deviceNames;
                            ScanConfig scanConfig = new ScanConfig();
                            scanConfig.serviceUuids = null;
                            scanConfig.deviceNames = deviceNames;
                            scanConfig.deviceMac = null;
                            scanConfig.autoConnect = false;
                            scanConfig.scanOnce = true;
                            scanConfig.scanTimeout = 10000L;
                            client.scanConfig = scanConfig;
                            client.getConnectedDevices().size();
                            service.currentMac = null;
                            AppContainer container = AppContainer.getInstance();
                            new Gson().toJson((Object) null);
                            container.connectedDevice.postValue(null);
                            service.broadcastCommand(11, null);
                        }
                    }
                    break;
                    case 12: {
                        // Message 12 destroys every pooled connection, whether connected or still
                        // connecting, and empties both maps. All of this happens under the pool's
                        // monitor, so other code synchronized on the pool never sees a
                        // half-cleared state.
                        BleConnectionPool connectionPool = BleClient.Holder.instance.connectionController;
                        if (connectionPool != null) {
                            synchronized (connectionPool) {
                                for (Map.Entry<String, BleBluetooth> entry : connectionPool.connectedDevices.entrySet()) {
                                    entry.getValue().destroy();
                                }
                                connectionPool.connectedDevices.clear();
                                for (Map.Entry<String, BleBluetooth> entry : connectionPool.connectingDevices.entrySet()) {
                                    entry.getValue().destroy();
                                }
                                connectionPool.connectingDevices.clear();
                            }
                        }
                    }
                    break;
                    case 13: {
                        Objects.toString(message.obj);

                        // Message 13 ignores a null obj and upper-cases the MAC before the checks.
                        if (message.obj != null) {
                            final String deviceMac = message.obj.toString().toUpperCase();
                            // Without the BLE permissions, the pending entry is removed so a later
                            // request can retry, and the UI is told which permission is missing.
                            if (Common.hasBlePermissions(service)) {
                                if (BluetoothAdapter.checkBluetoothAddress(deviceMac)) {
                                    BleClient client = BleClient.Holder.instance;
                                    String sMac = message.obj.toString();
                                    DeviceConnectCallback connectCallback = new DeviceConnectCallback(service, deviceMac);
                                    // The device is taken from the adapter by MAC and connected
                                    // with DeviceConnectCallback. This path does not remove the
                                    // MAC from pendingMacs.
                                    BluetoothDevice remoteDevice = client.bluetoothAdapter.getRemoteDevice(sMac);
                                    client.connect(new BleDevice(remoteDevice, 0, null, 0L), connectCallback);
                                    // break leaves the switch and skips the invalid-address
                                    // handling below.
                                    break;
                                }
                                // For an invalid address, the app gets COMMAND 17 with the MAC,
                                // and the pending entry is removed so the MAC can be requested
                                // again.
                                service.broadcastCommand(17, deviceMac);
                                if (service.pendingMacs.contains(deviceMac)) {
                                    service.pendingMacs.remove(deviceMac);
                                }
                            } else {
                                // Without the BLE permissions no connect can start; the screen is told why.
                                service.pendingMacs.remove(deviceMac);
                                AppContainer.getInstance().uiEvents.postValue(new ConnectionUiEvent.PermissionMissing(R.string.permission_location_ble));
                            }
                        }
                    }
                    break;
                    case 14: {
                        Objects.toString(message.obj);
                        // Message 14 disconnects a device only while it is still in the client's
                        // connected list. If the device has already dropped, nothing is sent to
                        // the app either.
                        for (BleDevice bleDevice2 : BleClient.Holder.instance.getConnectedDevices()) {
                            if (bleDevice2.getMac().equals(message.obj.toString())) {
                                bleDevice = bleDevice2;
                                break;
                            }
                        }
                        if (bleDevice != null) {
                            BleConnectionPool connectionPool = BleClient.Holder.instance.connectionController;
                            if (connectionPool != null) {
                                synchronized (connectionPool) {
                                    boolean containsKey;
                                    // Java monitors are reentrant, so the inner lock on the same
                                    // pool does not block.
                                    synchronized (connectionPool) {
                                        containsKey = connectionPool.connectedDevices.containsKey(bleDevice.getKey());
                                    }
                                    if (containsKey) {
                                        BleBluetooth bluetooth = connectionPool.getBluetooth(bleDevice);
                                        synchronized (bluetooth) {
                                            // isActiveDisconnect is set before disconnectGatt,
                                            // both under the connection's monitor.
                                            bluetooth.isActiveDisconnect = true;
                                            bluetooth.disconnectGatt();
                                        }
                                    }
                                }
                            }
                            // Once a matching device was found, the app gets COMMAND 14 with its
                            // MAC, whether or not the pool still held it.
                            service.broadcastCommand(14, bleDevice.getMac());
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        }
    }
}
