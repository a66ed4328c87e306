/*
 * A bound service that checks firmware for the connected device and runs DFU sessions. Its
 * receiver listens for the ACTIVITYDATA broadcast: command 13 stores the connected Device, 15
 * stores the reported firmware version, and 14 or 17 clear both. Once both are known,
 * triggerFirmwareCheck picks the R1 or R2 firmware directory, and checkAndPrepareFirmware replies
 * with command 18. Clients use the Messenger from onBind to register, start the DFU controller
 * with 1102, tear it down with 1103 and request a check with 1105. The DFU listener keeps
 * otaState, otaDeviceInfo and otaPackage in step with the controller.
 */
package com.norlabex.mars.subservice;

import app.util.CommonUtils;
import app.util.DfuFormat;
import app.util.FilePaths;

import com.realsil.sdk.dfu.BaseDfuAdapter.DfuListener;
import com.realsil.sdk.dfu.DfuController;

import com.realsil.sdk.dfu.image.DfuImageParser;

import com.realsil.sdk.dfu.image.ImageHeader;
import com.realsil.sdk.dfu.image.ImageParseRequest;

import com.realsil.sdk.dfu.model.FirmwareImage;

import com.realsil.sdk.dfu.DfuProxy;

import com.realsil.sdk.core.CoreConfig;
import com.realsil.sdk.core.CoreInitializer;

import com.realsil.sdk.core.bluetooth.BluetoothHelper;

import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.realsil.sdk.dfu.DfuException;
import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.norlabex.mars.Common;
import com.norlabex.mars.beans.Device;
import com.norlabex.mars.beans.OtaInfo$STATE;
import com.norlabex.mars.ble.BaseBleDevice;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

public class SubsvrRtk extends Service {
    /**
     * With the value 0, every DEBUG_FLAG > 1 test in this class is false.
     */
    public static final int DEBUG_FLAG = 0;
    /**
     * Messengers added by 1001 and removed by 1002, or dropped when a send during the 1101 fan-out
     * throws RemoteException.
     */
    public final ArrayList<Messenger> clients = new ArrayList<>();
    public DfuController dfuManager;
    /**
     * Last process state from onProcessStateChanged; onProgressChanged formats progress text only
     * while this is 521.
     */
    public int lastDfuCode;
    public OtaDeviceInfo otaDeviceInfo;
    public FirmwareImage otaPackage;
    /**
     * Starts as OTA_PROCESSING. onError moves it to OTA_ERROR, and process state 258 moves it to
     * OTA_SUCCESS.
     */
    public OtaInfo$STATE otaState = OtaInfo$STATE.OTA_PROCESSING;
    /**
     * The first entry of the model's firmware directory, set by checkAndPrepareFirmware and
     * cleared after a successful update.
     */
    public String firmwarePath;
    public final Messenger messenger = new Messenger(new IncomingHandler());
    public String firmwareVersion;
    public Device device;
    public final BroadcastReceiver activityReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            int intValue;
            if (intent.getAction().compareTo("com.norlabex.mars.intent.action.ACTIVITYDATA ") != 0) {
                return;
            }
            Bundle bundleExtra = intent.getBundleExtra("DATA");
            if (bundleExtra != null) {
                // intValue is assigned inside this condition, so it is set before the switch
                // whatever the comparison gives. A broadcast without a DATA bundle is ignored.
                if ((intValue = bundleExtra.getInt("COMMAND")) != 2) {
                    boolean z = DEBUG_FLAG > 1;
                }
                // 13: device connected, 14/17: disconnected or connect failed, 15: firmware version received
                switch (intValue) {
                    case 13: {
                        Device deviceData = (Device) bundleExtra.getSerializable("DEVICE");
                        SubsvrRtk.this.device = deviceData;
                        // The check is triggered from both 13 and 15, so whichever of the two
                        // arrives second starts it; before then triggerFirmwareCheck does nothing.
                        triggerFirmwareCheck(SubsvrRtk.this);
                        break;
                    }
                    case 14:
                    case 17: {
                        SubsvrRtk.this.device = null;
                        SubsvrRtk.this.firmwareVersion = null;
                        break;
                    }
                    case 15: {
                        String value = bundleExtra.getString("VALUE");
                        SubsvrRtk.this.firmwareVersion = value;
                        triggerFirmwareCheck(SubsvrRtk.this);
                        break;
                    }
                    default:
                        return;
                }
            }
        }
    };
    public final DfuListener dfuCallback = new DfuListener() {
        @Override
        public final void onError(int i, int i2) {
            boolean z = DEBUG_FLAG > 1;
            try {
                if (i == 0) {
                    getString(2131952285);
                } else {
                    getString(2131952285);
                }
                // Device info is dropped only when the error comes during processing; the state
                // then becomes OTA_ERROR in every case.
                if (otaState == OtaInfo$STATE.OTA_PROCESSING) {
                    otaDeviceInfo = null;
                }
                otaState = OtaInfo$STATE.OTA_ERROR;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void onProcessStateChanged(int i) {
            lastDfuCode = i;
            String string = getString(GetErrorMessage(SubsvrRtk.this, i));
            // On 258 the package, path and device info are cleared, so a later update has to
            // prepare everything again, and the message shows as a long toast.
            if (i == 258) {
                otaState = OtaInfo$STATE.OTA_SUCCESS;
                String string2 = getString(GetErrorMessage(SubsvrRtk.this, i));
                otaPackage = null;
                firmwarePath = null;
                otaDeviceInfo = null;
                Toast.makeText(getApplication(), string2, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public final void onProgressChanged(DfuProgressInfo dfuProgressInfo) {
            if (dfuProgressInfo != null) {
                if (lastDfuCode == 521) {
                    boolean z = DEBUG_FLAG > 1;
                    // The first number shown is v + 1 capped at u. For example, v 4 with u 5 gives
                    // 5 of 5, and so does v 5.
                    String.format(getString(2131952429), Integer.valueOf(Math.min(dfuProgressInfo.v + 1, dfuProgressInfo.u)), Integer.valueOf(dfuProgressInfo.u));
                }
            } else {
                boolean z = DEBUG_FLAG > 1;
            }
        }

        @Override
        public final void onStateChanged(int i) {
            boolean z = DEBUG_FLAG > 1;
            if (i == 2) {
                DfuConfig config = new DfuConfig();
            } else if (i == 512) {
                // State 512 takes the device info from the controller. States 1025 and 1026 drop
                // the info and the package only when no update is in progress.
                otaDeviceInfo = dfuManager.getOtaDeviceInfo();
            } else if ((i == 1025 || i == 1026) && otaState != OtaInfo$STATE.OTA_PROCESSING) {
                otaDeviceInfo = null;
                otaPackage = null;
            }
        }

        @Override
        public final void onDeviceInfoChanged(OtaDeviceInfo otaDeviceInfo) {
            SubsvrRtk.this.otaDeviceInfo = otaDeviceInfo;
            DfuConfig config = new DfuConfig();
            // otaPackage is parsed against otaDeviceInfo in checkAndPrepareFirmware, so new device
            // info discards the old parse.
            otaPackage = null;
        }
    };

    // Maps a DFU state code to the resource id of its message
    public static int GetErrorMessage(SubsvrRtk service, int i) {
        // Codes 515 and 519 share one message, as do 516 and 520; any code not listed gets the
        // default message.
        switch (i) {
            case 257:
                return 2131952428;
            case 258:
                return 2131952425;
            case 260:
                return 2131952423;
            case 513:
                return 2131952426;
            case 514:
                return 2131952433;
            case 515:
            case 519:
                return 2131952424;
            case 516:
            case 520:
                return 2131952422;
            case 517:
                return 2131952431;
            case 518:
                return 2131952432;
            case 521:
                return 2131952435;
            case 522:
                return 2131952430;
            case 523:
                return 2131952434;
            case 524:
                return 2131952421;
            default:
                return 2131952427;
        }
    }

    public static int parseVersionCode(String str) {
        if (Pattern.compile("^([0-9]*)\\.([0-9]*)\\.([0-9]*)\\.([0-9]*)$").matcher(str).matches()) {
            String[] split = str.split("\\.");
            return (Integer.parseInt(split[0]) * 1000000) + 0 + (Integer.parseInt(split[1]) * 10000) + (Integer.parseInt(split[2]) * 100) + (Integer.parseInt(split[3]) * 1);
        }
        return 0;
    }

    public static boolean isVersionOlder(String str, String str2) {
        if (str != null) {
            int parseVersionCode = parseVersionCode(str);
            int parseVersionCode2 = str2.equals("R1") ? parseVersionCode(Common.firmwareVerMCU) : parseVersionCode(Common.firmwareVerEsp);
            return parseVersionCode < parseVersionCode2;
        }
        return false;
    }

    /**
     * The device, the version and the device name must all be set. "R1" is tested first, so a name
     * containing both uses the R1 directory, and a name with neither starts no check.
     */
    public static void triggerFirmwareCheck(SubsvrRtk service) {

        if (service.device != null && service.firmwareVersion != null && service.device.get_szName() != null) {

            if (service.device.get_szName().contains("R1")) {

                service.checkAndPrepareFirmware(service.firmwareVersion, FilePaths.firmwareDirR1);
            } else if (service.device.get_szName().contains("R2")) {

                service.checkAndPrepareFirmware(service.firmwareVersion, FilePaths.firmwareDirR2);
            }
        }
    }

    /**
     * str is the device's version and str2 the firmware directory. Only the first file listed is
     * used, and File.listFiles gives no guaranteed order. An empty directory leaves firmwarePath
     * unchanged.
     */
    public final void checkAndPrepareFirmware(String str, String str2) {
        boolean z = false;
        boolean z2 = false;
        File file = new File(str2);
        if (str != null && file.exists()) {
            File[] listFiles = file.listFiles();
            if (listFiles.length > 0) {
                this.firmwarePath = listFiles[0].getPath();
            }
            // The image is parsed only for this bleType. For any other type z stays false, and the
            // reply says no update is available.
            if (Common.bleType == BaseBleDevice.BLETYPE.REALTEK) {
                try {
                    String str3 = this.firmwarePath;
                    this.otaPackage = DfuImageParser.parse(new ImageParseRequest(null, 5, 0, str3, "bin", -1, this.otaDeviceInfo, false, true, false));
                    String str4 = this.otaPackage.filePath;
                    getString(2131952417);
                    String.format(getString(2131952420), String.valueOf(this.otaPackage.fileSize));
                    getString(2131952418);
                    DfuFormat.describe(this.otaPackage.type);
                    // The image version is packed into one int: 4 bits, 8 bits, 8 bits and 5 bits from bit 27
                    int version = ((ImageHeader) this.otaPackage.headers.get(0)).imageVersion;
                    int i = version & 0xf;
                    int i2 = (version >> 4) & 0xff;
                    int i3 = (version >> 12) & 0xff;
                    int i4 = (version >> 27) & 0x1f;
                    // The low nibble gets the highest weight, matching parseVersionCode's scale.
                    // For example, a raw value of 0x20003021 yields 1, 2, 3 and 4, giving 1000000
                    // + 20000 + 300 + 4 = 1020304.
                    int parseVersionCode = (i3 * 100) + ((i2 * 10000) + (i * 1000000)) + i4;
                    String.format(Locale.US, "%d.%d.%d.%d", Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4));
                    String str5 = this.otaPackage.filePath;
                    // An update is offered when the image is newer than the device, or the device version is unreadable
                    if (Pattern.compile("^([0-9]*)\\.([0-9]*)\\.([0-9]*)\\.([0-9]*)$").matcher(str).matches()) {
                        String[] split = str.split("\\.");
                        // An image version equal to the device version gives false, so only a
                        // strictly newer image is offered.
                        z = parseVersionCode > (Integer.parseInt(split[0]) * 1000000) + 0 + (Integer.parseInt(split[1]) * 10000) + (Integer.parseInt(split[2]) * 100) + (Integer.parseInt(split[3]) * 1);
                    } else {
                        z = true;
                    }
                } catch (DfuException e) {
                    e.printStackTrace();
                }
            }
        } else {
            file.exists();
        }
        // This step runs even when the directory is missing, and it needs a non-null device. Both
        // callers check for one before calling.
        if (this.device.get_szName().contains("R1")) {
            z2 = isVersionOlder(str, "R1");
        } else if (this.device.get_szName().contains("R2")) {
            z2 = isVersionOlder(str, "R2");
        }
        String macAddress = this.device.get_oDevDetails().get_szMac();
        Intent intent = new Intent("com.norlabex.mars.intent.action.ACTIVITYDATA ");
        Bundle bundle = new Bundle();
        // Command 18 is sent on every call, even when no image was found. VALUE says whether an
        // update is offered, and MINFIRMWARE whether the device is below the model's minimum
        // version.
        bundle.putInt("COMMAND", 18);
        bundle.putBoolean("VALUE", z);
        bundle.putBoolean("MINFIRMWARE", z2);
        bundle.putString("DEVICEMAC", macAddress);
        intent.putExtra("DATA", bundle);
        sendBroadcast(intent);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Clients reach IncomingHandler through this binder; replies go to the replyTo messengers
        // they registered.
        return this.messenger.getBinder();
    }

    @Override
    @RequiresApi(api = 26)
    public final void onCreate() {
        super.onCreate();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.norlabex.mars.intent.action.ACTIVITYDATA ");
        // The receiver is registered here and unregistered in onDestroy, so it is active only
        // while the service exists.
        registerReceiver(this.activityReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        FilePaths.init(this);
        FilePaths.prepare(getApplicationContext());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.activityReceiver);
    }

    public final class IncomingHandler extends Handler {
        @Override
        public final void handleMessage(Message message) {
            boolean z = DEBUG_FLAG > 1;
            int i = message.what;
            // 1001 registers and 1002 unregisters a client messenger
            if (i != 1001) {
                if (i != 1002) {
                    switch (i) {
                        case 1101:
                            int i2 = message.arg1;
                            SubsvrRtk service = SubsvrRtk.this;

                            // The loop walks backwards, so removing a dead client does not shift
                            // the clients still to be visited. For example, with clients A, B and
                            // C, where B fails: C is sent to, B is removed, then A is sent to.
                            Message obtain = Message.obtain((Handler) null, 1101, i2, 0);
                            ArrayList<Messenger> arrayList = service.clients;
                            int size = arrayList.size();
                            do {
                                size--;
                                if (size >= 0) {
                                    try {
                                        // Each client gets its own copy: a sent Message cannot be
                                        // queued again.
                                        arrayList.get(size).send(Message.obtain(obtain));
                                    } catch (RemoteException e) {
                                        arrayList.remove(size);
                                    }
                                } else {
                                    return;
                                }
                            } while (true);
                        case 1102:
                            Application application = SubsvrRtk.this.getApplication();
                            // 1102 must come before 1103 for teardown to do anything, because
                            // dfuManager stays null until this runs.
                            synchronized (CoreInitializer.class) {
                                CoreInitializer.initialize(application, new CoreConfig());
                            }
                            BluetoothHelper.initialize(application);
                            BluetoothHelper.enabled = true;
                            SubsvrRtk.this.dfuManager = DfuController.getInstance(application);
                            SubsvrRtk.this.dfuManager.listener = SubsvrRtk.this.dfuCallback;
                            return;
                        case 1103:
                            // The running flag is cleared first. The proxy is closed when present,
                            // otherwise the controller is cleaned up, and the controller is
                            // destroyed either way.
                            Common.otaRunning = false;
                            if (SubsvrRtk.this.dfuManager != null) {
                                DfuProxy session = SubsvrRtk.this.dfuManager.dfuProxy;
                                if (session != null) {
                                    session.close();
                                } else {
                                    CommonUtils.logDebug("dfu has not been initialized");
                                    SubsvrRtk.this.dfuManager.cleanup();
                                }
                                SubsvrRtk.this.dfuManager.destroy();
                            }
                            return;
                        case 1104:
                            return;
                        case 1105:
                            Object obj = message.obj;
                            if (obj != null && (obj instanceof Bundle) && SubsvrRtk.this.device != null) {
                                Bundle bundle = (Bundle) obj;
                                SubsvrRtk.this.checkAndPrepareFirmware(bundle.getString(Common.keyDevice, "0.0.0.1"), bundle.getString(Common.keyUri, "-"));
                                return;
                            }
                            return;
                        // 1104, 1106 and 1107 are accepted and ignored; any other code goes to the
                        // default Handler handling.
                        case 1106:
                            return;
                        case 1107:
                            return;
                        default:
                            super.handleMessage(message);
                            return;
                    }
                } else {
                    SubsvrRtk.this.clients.remove(message.replyTo);
                }
            } else {
                SubsvrRtk.this.clients.add(message.replyTo);
            }
        }
    }
}
