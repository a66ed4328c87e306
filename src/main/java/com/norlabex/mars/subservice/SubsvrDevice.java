/*
 * Runs a bound service that tracks at most one BLE device and relays its state between the app's
 * broadcasts and clients that register through a Messenger. Clients send numbered messages to
 * DeviceMessageHandler to subscribe, query or replace the stored device. ActivityDataReceiver
 * turns command broadcasts (connect, disconnect, signal strength, voltage, firmware) into changes
 * on that device. Updates go out through dispatchToClients to every registered messenger, and
 * sendDeviceList also broadcasts the full list to the app package. On creation the service
 * registers its receiver and binds to SubsvrBle, whose connection callback checks the stored
 * device's address to set its state; onDestroy undoes both.
 */
package com.norlabex.mars.subservice;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.norlabex.mars.Common;
import com.norlabex.mars.GtBleInterface;
import com.norlabex.mars.R;
import com.norlabex.mars.beans.ConnectionInfo;
import com.norlabex.mars.beans.Device;

import java.util.ArrayList;

public class SubsvrDevice extends Service {

    /**
     * Receives the SubsvrBle binding started in onCreate and released in onDestroy.
     */
    public final BleServiceConnection     serviceConnection;
    /**
     * Reply messengers of subscribed clients, added by message 1001 and dropped by 1002 or when a
     * send to them throws RemoteException; a messenger registered twice is listed twice and
     * receives each dispatch twice.
     */
    public final ArrayList<Messenger>     clients;
    /**
     * The one tracked device, or null when none; replaced by updates 1214 and 1215 and cleared by
     * 1216.
     */
    public Device                         device;
    /**
     * True only between onServiceConnected and either onServiceDisconnected or onDestroy.
     */
    public boolean                        bound;
    public GtBleInterface                 bleService;
    /**
     * Endpoint handed to clients by onBind; its handler processes all client commands and the
     * self-posted 1215 updates from notifyClient.
     */
    public final Messenger                messenger;
    public final ActivityDataReceiver     activityReceiver;
    /**
     * Static, so each new status reuses one toast and replaces its text instead of queuing
     * another.
     */
    public static Toast toast;

// 服务端设备进行状态操作的类
    public SubsvrDevice() {
        this.clients = new ArrayList<>();
        this.device = null;
        this.bound = false;
        this.bleService = null;
        // A Handler built with no looper argument binds to the thread running this constructor, so
        // client messages are handled there one at a time.
        this.messenger = new Messenger(new DeviceMessageHandler());
        this.activityReceiver = new ActivityDataReceiver();
        this.serviceConnection = new BleServiceConnection();
    }

    /**
     * Broadcasts the device list under COMMAND 1; the list holds the stored device only if it is
     * non-null and legal, and is empty otherwise.
     */
    public static void sendDeviceList( SubsvrDevice service) {
        synchronized (service) {
            new Gson().toJson(service.device);
            Intent intent = new Intent("com.norlabex.mars.intent.action.SERVICEMAIN");
            Bundle bundle = new Bundle();
            bundle.putInt("COMMAND", 1);
            ArrayList<Device> list = new ArrayList<>();
            if (null != service.device && service.device.isLegal()) {
                list.add(service.device);
            }
            bundle.putSerializable("DEVICELIST", list);
            intent.putExtra("DATA", bundle);
            // setPackage limits delivery to receivers in that package.
            intent.setPackage("com.norlabex.mars");
            service.sendBroadcast(intent);
        }
    }

    /**
     * Applies an update from the bundle: 1214 and 1215 replace the stored device only when the
     * bundle carries one with a non-empty MAC, 1216 clears it, and any other code leaves it alone;
     * a null bundle does nothing.
     */
    public static void handleDeviceUpdate( SubsvrDevice service, int notificationId, Bundle bundle) {
        if (bundle != null) {
            int    index      = bundle.getInt(Common.keyDeviceIndex, -1);
            Device device     = (Device) bundle.getSerializable(Common.keyDevice);
            String event_type = bundle.getString(Common.keyEventType, "NONE");
            switch (notificationId) {
                case 1214:
                case 1215:
                    if (device != null
                            && !device.get_oDevDetails().get_szMac().isEmpty()) {
                        service.device = device;
                    }
                    break;
                case 1216:
                    service.device = null;
                    break;
            }

            // An absent event type reads as NONE, so only updates that name an event push the
            // refreshed list to clients as message 1212.
            if (!"NONE".equals(event_type)) {
                service.dispatchToClients(service
                        .buildDeviceListMessage());
            }
        }
    }

    /**
     * Posts a 1215 update to this service's own messenger rather than to clients, so the stored
     * device is replaced later, when the handler runs, not during this call. With UPDATE that
     * handling also pushes the list to clients; with NONE it only stores the device. Example: a
     * voltage broadcast calls this with UPDATE, then sends 1219 at once, so clients get 1219 first
     * and the 1212 list afterwards.
     */
    public static void notifyClient( SubsvrDevice service, int index, Device device, String event_type){
        Bundle bundle = new Bundle();
        bundle.putInt(Common.keyDeviceIndex, index);
        bundle.putSerializable(Common.keyDevice, device);
        bundle.putString(Common.keyEventType, event_type);
        try {
            service.messenger.send(Message.obtain(null, 1215, bundle));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps one device and its index as message 1217; the receiver retags the result as 1218 or
     * 1219 for firmware and voltage changes.
     */
    public static Message buildDeviceMessage( SubsvrDevice service, int index, Device device) {
        Bundle bundle = new Bundle();
        bundle.putInt(Common.keyDeviceIndex, index);
        bundle.putSerializable(Common.keyDevice, device);
        return Message.obtain(null, 1217, bundle);
    }

    /**
     * Builds message 1212 carrying a list of zero or one device: the stored one when it is
     * non-null and legal.
     */
    public final Message buildDeviceListMessage() {
        Bundle bundle = new Bundle();
        ArrayList<Device> list = new ArrayList<>();
        if (device != null && device.isLegal()) {
            list.add(device);
        }
        bundle.putSerializable(Common.keyDeviceList, new ArrayList<>(list));
        return Message.obtain(null, 1212, bundle);
    }

    /**
     * Sends a copy of the message to every registered client, walking from the end so that
     * removing a client whose send threw RemoteException does not shift entries still to be
     * visited. Each client gets its own Message because a Message can sit in only one queue at a
     * time.
     */
    public final void dispatchToClients(Message message) {
        for (int i = clients.size() - 1; i >= 0; --i) {
                try {
                    Message clientMessage = new Message();
                    clientMessage.copyFrom(message);
                    clients.get(i).send(clientMessage);
                } catch (RemoteException e) {
                    clients.remove(i);
                }
            }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return this.messenger.getBinder();
    }

    @Override
    @RequiresApi(api = 26)
    public final void onCreate() {
        super.onCreate();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.norlabex.mars.intent.action.ACTIVITYDATA ");
        // Not exported, so only this app can deliver this action.
        this.registerReceiver(this.activityReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        // Binds to SubsvrBle through the GtBleInterface action with flag 1 (BIND_AUTO_CREATE),
        // which starts that service if needed; bleService stays null until onServiceConnected
        // runs.
        Intent intent = new Intent(this, SubsvrBle.class);
        intent.setAction(GtBleInterface.class.getName());
        intent.setPackage("com.norlabex.mars");
        this.bindService(intent, this.serviceConnection, 1);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.activityReceiver);
        // The binding made in onCreate is released whether or not a connection is live; bound is
        // set only by onServiceConnected and cleared on disconnect.
        this.unbindService(this.serviceConnection);
        // Cleared here because unbindService does not trigger onServiceDisconnected.
        if (this.bound) {
            this.bleService = null;
            this.bound = false;
        }
    }

    @SuppressLint("HandlerLeak")
    public final class DeviceMessageHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    clients.add(msg.replyTo);
                    break;
                case 1002:
                    // Removes only the first entry equal to replyTo, so a messenger registered
                    // twice needs two 1002 messages.
                    clients.remove(msg.replyTo);
                    break;
                case 1211:
                    sendDeviceList(SubsvrDevice.this);
                    //主动向 App 进行推送
                    break;
                case 1212:
                    dispatchToClients(buildDeviceListMessage());
                    break;
                case 1213:
                    // Unlike 1212, this sends the stored device even when it is null or not legal.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(Common.keyDevice, SubsvrDevice.this.device);
                    dispatchToClients(Message.obtain(null, 1213, bundle));
                    break;   
                // Unlike 1215, these also broadcast the resulting list to the app package.
                case 1214:
                case 1216:
                    handleDeviceUpdate(SubsvrDevice.this, msg.what, (Bundle) msg.obj);
                    sendDeviceList(SubsvrDevice.this);
                    break;
                // 1215 also arrives from notifyClient, which is how broadcast events update the
                // stored device.
                case 1215:
                    handleDeviceUpdate(SubsvrDevice.this, msg.what, (Bundle) msg.obj);
                    break;
                default:
                    super.handleMessage(msg);
            }

        }
    }

    /**
     * Maps COMMAND from the broadcast's DATA bundle to a change on the stored device, then tells
     * clients twice: a per-device message now and, through notifyClient, a queued 1215. Commands
     * 14, 13, 2, 16 and 15 do nothing when no device is stored.
     */
    private final    class ActivityDataReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {

            if (0 == intent.getAction().compareTo("com.norlabex.mars.intent.action.ACTIVITYDATA ")) {
                Bundle bundle = intent.getBundleExtra("DATA");
                // A broadcast without a DATA bundle is ignored; a missing COMMAND reads as 0 and
                // falls to the default branch, and a missing DEVICEINDEX reads as 0.
                if (null != bundle) {
                    int command = bundle.getInt("COMMAND");
                    int i_devindex = bundle.getInt("DEVICEINDEX", 0);
                    switch (command) {
                        case 14: // device disconnected
                            // Marks the stored device disconnected in place; notifyClient with
                            // NONE re-stores it without a list push, and the 1217 message carries
                            // the new state to clients.
                            if (null != device) {
                                device.set_oState(ConnectionInfo.STATE.DISCONNECTED);
                                notifyClient(SubsvrDevice.this, i_devindex, device, "NONE");

                                dispatchToClients(buildDeviceMessage(SubsvrDevice.this, i_devindex, device));

                                String str_name = device.get_szName();

                                String str_addr = device.get_oDevDetails().get_szMac();

                                // Any toast still showing takes this text instead of a second
                                // toast appearing.
                                String s = getResources().getString(R.string.device_disconnected);
                                if (toast == null) {
                                    toast = Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG);
                                } else {
                                    toast.setText(s);
                                }
                                toast.show();
                                break;
                            }
                            return;
                        case 13: // device connected
                            if (null != device) {
                                Device newDevice;
                                // CONNECTED is set on the stored device even when a legal incoming
                                // device is used instead.
                                device.set_oState(ConnectionInfo.STATE.CONNECTED);
                                newDevice = (Device) bundle.getSerializable("DEVICE");
                                // An absent or illegal DEVICE extra falls back to the stored
                                // device; a legal one is wrapped in a new Device, and once the
                                // queued 1215 is handled that object replaces the stored device if
                                // its MAC is non-empty, followed by a 1212 list because the event
                                // is UPDATE.
                                if (newDevice == null || !newDevice.isLegal()) {
                                    newDevice = device;
                                } else {
                                    newDevice=new Device(newDevice);
                                }
                                notifyClient(SubsvrDevice.this, i_devindex, newDevice, "UPDATE");
                                dispatchToClients(buildDeviceMessage(SubsvrDevice.this, i_devindex, newDevice));
                                String str_name = newDevice.get_szName();
                                String str_addr = newDevice.get_oDevDetails().get_szMac();

                                String entryDevice = getResources().getString(R.string.entry_gatt_target_device_info);
                                if (toast == null) {
                                    toast = Toast.makeText(getApplicationContext(), entryDevice, Toast.LENGTH_LONG);
                                } else {
                                    toast.setText(entryDevice);
                                }
                                toast.show();
                                break;
                            }
                            return;
                        case 2: // signal strength
                            if (null != device) {
                                // Signal-strength changes use NONE, so clients get only the 1217
                                // message and no list refresh.
                                device.setRssi(bundle.getInt("VALUE"));
                                notifyClient(SubsvrDevice.this, i_devindex, device, "NONE");
                                dispatchToClients(buildDeviceMessage(SubsvrDevice.this, i_devindex, device));
                                break;
                            }
                            return;
                        case 11:
                            // Command 11 rebroadcasts the list whether or not a device is stored.
                            sendDeviceList(SubsvrDevice.this);
                            break;
                        case 16: // voltage
                            if (null != device) {
                                String str_voltage = bundle.getString("VALUE");
                                (device.get_oDevDetails()).set_szVoltage(str_voltage);
                                notifyClient(SubsvrDevice.this, i_devindex, device, "UPDATE");
                                Message message = SubsvrDevice.buildDeviceMessage(SubsvrDevice.this, i_devindex, device);
                                (message).what = 1219;
                                dispatchToClients(message);
                                break;
                            }
                            return;
                        case 15: // firmware
                            if (null != device) {
                                String str_firmware = (bundle).getString("VALUE");
                                (device.get_oDevDetails()).set_szFirmware(str_firmware);
                                notifyClient(SubsvrDevice.this, i_devindex, device, "UPDATE");
                                Message message = buildDeviceMessage(SubsvrDevice.this, i_devindex, device);
                                (message).what = 1218;
                                dispatchToClients(message);
                                break;
                            }
                            return;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Tracks the SubsvrBle binding and uses it to refresh the stored device's state when the link
     * comes up.
     */
    private  final class BleServiceConnection implements ServiceConnection {
        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            SubsvrDevice.this.bleService = GtBleInterface.Stub.asInterface(iBinder);
            SubsvrDevice.this.bound = true;
            try {
                if (null != SubsvrDevice.this.device) {
                    // Only a checkDevice result of 2 marks the stored device CONNECTED; any other
                    // value marks it DISCONNECTED, and no check is made when no device is stored.
                    if (2 != SubsvrDevice.this.bleService.checkDevice((SubsvrDevice.this.device).get_oDevDetails().get_szMac())) {
                        (SubsvrDevice.this.device).set_oState(ConnectionInfo.STATE.DISCONNECTED);
                    } else {
                        //连接成功
                        (SubsvrDevice.this.device).set_oState(ConnectionInfo.STATE.CONNECTED);
                    }
                }
            } catch (RemoteException e) {
                // A failed remote call leaves the device state as it was, while bound stays true.
                e.printStackTrace();
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
            //已经链接->断开链接
            SubsvrDevice.this.bleService = null;
            // The binding itself stays registered until onDestroy unbinds it.
            SubsvrDevice.this.bound = false;
        }
    }
}
