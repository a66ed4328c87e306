/*
 * Runs a Bluetooth firmware update for one device through the DfuController singleton. init()
 * wires the controller to dfuListener and reads the device address and an optional preset file
 * from the launching intent. onResume() connects to that device and shows a warning dialog. Its OK
 * button picks a firmware file, parses it with DfuImageParser (refreshFirmwareInfo), then calls
 * startDfu, which checks the image and hands dfuConfig to the OTA service. dfuListener and the UI
 * thread share deviceInfo, firmwareImage, dfuConfig, otaState and lastResultCode. finishWithResult
 * ends the activity on success or exit.
 */
package com.norlabex.mars.subactivity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import container.AppContainer;
import com.realsil.sdk.core.CoreConfig;
import com.realsil.sdk.core.CoreInitializer;
import com.realsil.sdk.dfu.BaseDfuAdapter;
import com.realsil.sdk.dfu.ConnectParams;
import com.realsil.sdk.dfu.DfuController;
import com.realsil.sdk.dfu.OtaTarget;
import com.realsil.sdk.dfu.image.ImageEntry;
import com.realsil.sdk.dfu.image.ImageParseRequest;
import com.realsil.sdk.dfu.image.ImageTable;
import com.realsil.sdk.dfu.model.FirmwareImage;
import com.realsil.sdk.dfu.model.ImageSection;
import com.realsil.sdk.dfu.model.ImageSelection;
import com.realsil.sdk.dfu.DfuProxy;
import com.realsil.sdk.dfu.DfuInitializer;
import com.realsil.sdk.core.bluetooth.GattClientManager;
import com.realsil.sdk.dfu.image.DfuImageParser;
import app.util.DfuFormat;
import app.util.FilePaths;
import com.realsil.sdk.core.logger.LogUtils;

import com.realsil.sdk.dfu.DfuException;
import com.realsil.sdk.dfu.image.ImageVersionWrapper;
import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.norlabex.mars.Common;
import com.norlabex.mars.R;
import com.norlabex.mars.beans.OtaInfo$STATE;
import com.norlabex.mars.beans.device.DeviceModel;
import com.norlabex.mars.ble.BaseBleDevice;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Activity that holds the update state in public fields, so the static helpers loadFirmwareFile
 * and finishWithResult can read and write it.
 */
public class FirmwareUpdateActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Set to this in onCreate before init() runs; init and the URI and parser helpers pass it as
     * their Context.
     */
    public FirmwareUpdateActivity activityContext;

    public LinearLayout updateLayout;
    public TextView nameText, infoText, versionText, icTypeText, statusText;
    public Button updateButton;
    public ProgressBar progressBar;
    public DfuConfig dfuConfig;
    /**
     * Written by onProcessStateChanged and read by onProgressChanged, which shows progress text
     * only while this is 521.
     */
    public int lastResultCode;
    /**
     * presetFilePath comes from the launching intent. When it is non-empty it overrides every
     * other choice of filePath, here, in refreshFirmwareInfo and in loadFirmwareFile.
     */
    public String filePath, deviceAddress, presetFilePath;
    public OtaDeviceInfo deviceInfo;
    public FirmwareImage firmwareImage;
    /**
     * Starts as OTA_PROCESSING and becomes OTA_SUCCESS or OTA_ERROR from listener callbacks;
     * onError and onStateChanged clear cached device data based on it.
     */
    public OtaInfo$STATE otaState = OtaInfo$STATE.OTA_PROCESSING;
    public DfuController dfuController;
    /**
     * Kept so onResume does not stack a second dialog while one is showing, and so onDestroy can
     * dismiss it.
     */
    private AlertDialog deviceWarningDialog;


    /**
     * The core SDK is initialised under a lock on CoreInitializer.class before the DFU layer and
     * the controller. The listener is attached before any connect happens in onResume. The
     * launching intent must carry a bundle under Common.keyBundle, or bundle.getString throws a
     * NullPointerException.
     */
    public final void init() {
        FirmwareUpdateActivity context = activityContext;
        synchronized (CoreInitializer.class) {
            CoreInitializer.initialize(context, new CoreConfig());
        }
        DfuInitializer.initialize(activityContext);
        DfuInitializer.debugEnabled = true;
        dfuController = DfuController.getInstance(activityContext);
        dfuController.listener = dfuListener;
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra(Common.keyBundle);
        deviceAddress = bundle.getString(Common.keyDevice);
        presetFilePath = bundle.getString(Common.keyFirmware);
    }

    /**
     * Turns the picked file's Uri into a filesystem path, for request code 1 and RESULT_OK only.
     * Each branch depends on the provider authority or scheme. Any case that is not handled leaves
     * path null.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                if (DocumentsContract.isDocumentUri(activityContext, uri)) {
                    //如果是document类型的uri，通过document id 处理
                    String docId = DocumentsContract.getDocumentId(uri);
                    if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                        //externalStorage
                        String[] split = docId.split(":");
                        String type = split[0];
                        // Only the primary volume gives a path. For example, docId
                        // "primary:Download/fw.bin" becomes the external storage directory plus
                        // "/Download/fw.bin". Other volumes leave path null.
                        if ("primary".equalsIgnoreCase(type)) {
                            path = Environment.getExternalStorageDirectory() + "/" + split[1];
                        }
                    } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                        //download
                        if (docId.contains("raw")) {
                            // For "raw" ids the path is the text after the first ':' in the Uri
                            // path, with a leading "/" added.
                            path = "/" + uri.getPath().split(":")[1];
                        } else {
                            // Non-raw download ids are parsed as a number and appended to the
                            // public downloads Uri; a non-numeric id is caught and path stays
                            // null.
                            try {
                                Uri contentUri = ContentUris.withAppendedId(
                                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                                path = queryDataPath(activityContext, contentUri, null, null);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                        //media
                        String[] split = docId.split(":");
                        String type = split[0];
                        // Types other than image, video and audio leave contentUri null, and then
                        // no query is made.
                        Uri contentUri = null;
                        if ("image".equals(type)) {
                            // IMAGE
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        } else if ("video".equals(type)) {
                            // VIDEO
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        } else if ("audio".equals(type)) {
                            // 音频
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        }
                        // The media row is matched by _ID, using the part of the document id after
                        // ':'.
                        String selection = MediaStore.Images.Media._ID + "=?";
                        String[] selectionArgs = new String[]{split[1]};
                        if (contentUri != null) {
                            path = queryDataPath(activityContext, contentUri, selection, selectionArgs);
                        }
                    }
                } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                    //如果是 content 类型的 uri
                    if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                        path = uri.getLastPathSegment();
                    } else {
                        path = queryDataPath(activityContext, uri, null, null);
                    }
                } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                    // 如果是 file 类型的 uri,直接获取对应的路径
                    path = uri.getPath();
                }
                // The resolved path is stored even when null, but a non-empty presetFilePath
                // replaces it straight after.
                filePath = path;
                if (!TextUtils.isEmpty(presetFilePath)) {
                    filePath = presetFilePath;
                }
                // Only Realtek devices parse the file at once; for other BLE types filePath is
                // stored without being parsed.
                if (Common.bleType == BaseBleDevice.BLETYPE.REALTEK) {
                    refreshFirmwareInfo();
                }
            }
        }
    }

    /**
     * Callbacks from the DFU controller. They update otaState and the cached deviceInfo,
     * firmwareImage and dfuConfig, and drive the status text and progress bar.
     */
    public final BaseDfuAdapter.DfuListener dfuListener = new BaseDfuAdapter.DfuListener() {

        @Override
        public void onError(int type, int code) {
            try {
                if (type == 0) {
                    getString(2131952285);
                } else {
                    getString(2131952285);
                }
                // deviceInfo is dropped only if the error arrives while still processing; otaState
                // is then set to OTA_ERROR in every case that does not throw.
                if (otaState == OtaInfo$STATE.OTA_PROCESSING) {
                    deviceInfo = null;
                }
                otaState = OtaInfo$STATE.OTA_ERROR;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onProcessStateChanged(final int resultCode) {
            // Stored before the switch so later onProgressChanged calls can tell which phase they
            // belong to.
            lastResultCode = resultCode;
            final String errMsg = getString(getMessageResId(resultCode));
            switch (resultCode) {

                case 258://成功
                    // Success clears the file, image and device info, hides the update UI, and
                    // finishes with RESULT_OK after AppContainer is told the device was updated.
                    otaState = OtaInfo$STATE.OTA_SUCCESS;
                    String msg = getString(getMessageResId(resultCode));
                    statusText.setText(msg);
                    firmwareImage = null;
                    filePath = null;
                    deviceInfo = null;
                    updateButton.setEnabled(false);
                    updateLayout.setVisibility(View.GONE);
                    Toast.makeText(activityContext, msg, Toast.LENGTH_LONG).show();
                    finishWithResult(FirmwareUpdateActivity.this, true);
                    break;

                // Code 523 leaves the status text and progress bar as they are.
                case 523:
                    break;

                // Code 521 and every other code reset the bar to 0 and show the message looked up
                // by getMessageResId.
                case 521:
                    updateProgress(0, errMsg);
                    break;

                default:
                    updateProgress(0, errMsg);
                    break;
            }
        }

        @Override
        public void onProgressChanged(DfuProgressInfo dfuProgressInfo) {
            if (dfuProgressInfo != null) {
                // Progress text is built only while the last process state is 521. The first
                // argument is v + 1 capped at u: with u = 3, v = 1 gives 2, and v = 3 gives 3, not
                // 4.
                if (lastResultCode == 521) {
                    String errMsg = getString(2131952429,
                            Math.min((dfuProgressInfo.v + 1), dfuProgressInfo.u), dfuProgressInfo.u);
                    updateProgress(dfuProgressInfo.t, errMsg);
                }
            } else {
                // A null progress object resets the bar to 0 with an empty title.
                updateProgress(0, "");
            }
        }

        @Override
        public void onStateChanged(int stateValue) {
            // State 2 replaces dfuConfig with a new one; state 512 reloads deviceInfo from the
            // controller.
            if (stateValue == 2) {
                dfuConfig = new DfuConfig();
            } else if (stateValue == 512) {
                deviceInfo = dfuController.getOtaDeviceInfo();
            } else if (stateValue == 1025 || stateValue == 1026) {
                // For states 1025 and 1026 the cached info and image are kept while an update is
                // processing, and cleared otherwise. onResume reports 1026 when connectDevice
                // returns false.
                if (otaState != OtaInfo$STATE.OTA_PROCESSING) {
                    deviceInfo = null;
                    firmwareImage = null;
                }
            }
        }

        // New device info makes any parsed image and config stale, so both are reset.
        @Override
        public void onDeviceInfoChanged(OtaDeviceInfo otaDeviceInfo) {
            deviceInfo = otaDeviceInfo;
            dfuConfig = new DfuConfig();
            firmwareImage = null;
        }
    };


    // Application start dfu
    public final void startDfu() {
        // dfuStarted is set and the button disabled before any checks; both are reverted at the
        // end if the procedure did not start.
        AppContainer.getInstance().dfuStarted.setValue(Boolean.TRUE);
        updateButton.setEnabled(false);
        if (dfuConfig == null) {
            dfuConfig = new DfuConfig();
        }
        // Clearing bit 1 here and bit 2 below means flag1 and flag2 in the preverify step are
        // always false; flag4 keeps whatever value A already had.
        dfuConfig.e = 0;
        dfuConfig.A = dfuConfig.A & ~1;
        dfuConfig.x = filePath;
        dfuConfig.v = deviceAddress;

        // Use the bank section with index 0, else the first one, else a new section 0
        OtaTarget otaTarget = dfuController.otaTarget;
        ImageSection imageSection = null;
        // Without an otaTarget an empty list is used, so a new section 0 is chosen. With sections
        // at indexes [1, 0] the loop picks index 0; with [2, 3] the first, index 2, is used.
        List<ImageSection> sections = otaTarget != null ? otaTarget.bankSections : new ArrayList<>();
        if (sections != null && sections.size() > 0) {
            for (ImageSection section : sections) {
                if (section.index == 0) {
                    imageSection = section;
                    break;
                }
            }
            if (imageSection == null) {
                imageSection = sections.get(0);
            }
        } else {
            imageSection = new ImageSection(0);
        }
        // The chosen section's index is written to t. The value -1 written to z here replaces any
        // value set by the click listener.
        dfuConfig.t = imageSection.index;
        dfuConfig.z = -1;
        dfuConfig.B = true;
        dfuConfig.K = true;
        dfuConfig.L = 0;
        dfuConfig.A = dfuConfig.A & ~2;
        dfuConfig.y = "bin";

        DfuController controller = dfuController;
        // Check the proxy, the image file and the battery level before starting
        boolean verified = false;
        // Labelled block: each failed check breaks out with verified still false, after the
        // controller is notified of the error.
        verify:
        {
            if (controller.dfuProxy == null) {
                LogUtils.warn("DfuProxy didn't ready");
                controller.handleNotReady();
                break verify;
            }
            LogUtils.debug(dfuConfig.toString());
            // Without device info the image and battery checks are skipped and verification
            // passes.
            if (controller.getOtaDeviceInfo() == null) {
                LogUtils.warn("ignore preverify, please call connectDevice() method to connect and get otaDeviceInfo first.");
            } else {
                try {
                    OtaDeviceInfo info = controller.getOtaDeviceInfo();
                    Context context = controller.context;
                    int flags = dfuConfig.A;
                    boolean flag4 = (flags & 4) == 4;
                    boolean flag1 = (flags & 1) == 1;
                    String fileSuffix = TextUtils.isEmpty(dfuConfig.y) ? "BIN" : dfuConfig.y;
                    boolean flag2 = (dfuConfig.A & 2) == 2;
                    // The parse request is built from the current config and device info. A null
                    // result is reported as error 4097, and a DfuException is reported with its
                    // own errCode.
                    if (DfuImageParser.parse(new ImageParseRequest(context, 3, dfuConfig.w, dfuConfig.x,
                            fileSuffix, -1, info, flag2, flag1, flag4)) == null) {
                        LogUtils.warn("checkImage failed");
                        controller.notifyError(4097);
                        break verify;
                    }
                } catch (DfuException e) {
                    e.printStackTrace();
                    controller.notifyError(e.errCode);
                    break verify;
                }
                // This check runs only when M is set. It passes when there is no device info or
                // when x is false; otherwise y must be at least N, or error 269 is raised.
                if (dfuConfig.M) {
                    boolean batteryOk;
                    if (controller.getOtaDeviceInfo() == null) {
                        LogUtils.warn("ignore preverify, please call connectDevice() method to connect and get otaDeviceInfo first.");
                        batteryOk = true;
                    } else if (!controller.getOtaDeviceInfo().x) {
                        LogUtils.warn("ignore preverify, bas not supported");
                        batteryOk = true;
                    } else {
                        batteryOk = controller.getOtaDeviceInfo().y >= dfuConfig.N;
                    }
                    if (!batteryOk) {
                        LogUtils.warn("checkBatteryLevel failed");
                        controller.notifyError(269);
                        break verify;
                    }
                }
            }
            verified = true;
        }

        boolean started = false;
        if (verified) {
            // State 513 is sent before the hand-off. The controller's and the target's GATT
            // callbacks are removed before the OTA service is asked to start.
            controller.notifyState(513);
            GattClientManager gattManager = controller.gattManager;
            if (gattManager != null) {
                gattManager.removeCallback(controller.deviceAddress, controller.gattCallback);
            }
            OtaTarget target = controller.otaTarget;
            if (target != null) {
                GattClientManager.shared.removeCallback(target.address, target.callback);
            }
            DfuProxy proxy = controller.dfuProxy;
            // Starting needs both a bound service and a Bluetooth adapter in STATE_ON. Otherwise
            // started stays false and only a warning is logged.
            if (proxy.service == null) {
                LogUtils.warn("Proxy not attached to service");
            } else {
                BluetoothAdapter adapter = proxy.bluetoothAdapter;
                if (adapter == null || adapter.getState() != BluetoothAdapter.STATE_ON) {
                    LogUtils.warn("the bluetooth not enabled");
                } else {
                    try {
                        started = proxy.service.startOtaProcedure("DfuProxy", dfuConfig);
                    } catch (RemoteException e) {
                        // The logged stack comes from a new Throwable, so it shows the current
                        // call path, not the trace of the RemoteException.
                        LogUtils.log("Stack:" + Log.getStackTraceString(new Throwable()), LogUtils.defaultTag, 5, true);
                    }
                }
            }
            // A verified attempt that did not start is reported as state 2048. Failed verification
            // is already reported by its own notifyError call.
            if (!started) {
                controller.notifyState(2048);
            }
        }
        // Any path that did not start the procedure re-enables the button and clears dfuStarted,
        // so the user can try again.
        if (!started) {
            AppContainer.getInstance().dfuStarted.setValue(Boolean.FALSE);
            updateButton.setEnabled(true);
        }
    }

    /**
     * The percent is passed both as the first format argument, as text, and as the bar value;
     * titleMsg fills the second argument.
     */
    public final void updateProgress(int percent, String titleMsg) {
        String msg = String.format(getString(2131952283), String.valueOf(percent), titleMsg);
        statusText.setText(msg);
        progressBar.setProgress(percent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls. activityContext must be set before
        // init(), which uses it as the Context.
        setContentView(2131492901);
        activityContext = this;
        init();
        updateLayout = findViewById(R.id.updateLayout);
        nameText = findViewById(R.id.nameText);
        infoText = findViewById(R.id.infoText);
        versionText = findViewById(R.id.versionText);
        icTypeText = findViewById(R.id.icTypeText);
        updateButton = findViewById(R.id.updateButton);
        progressBar = findViewById(R.id.progressBar);
        statusText = findViewById(R.id.statusText);

        // The update panel stays hidden until refreshFirmwareInfo parses an image successfully.
        updateLayout.setVisibility(View.GONE);
        updateButton.setOnClickListener(new StartUpdateClickListener());

        // 初始化固件目录
        Common.isDemoMode = true;
        // Demo mode is switched on while this activity lives and reset in onDestroy. FilePaths is
        // prepared before its directories are created, and loadFirmwareFile reads these
        // directories later.
        FilePaths.prepare(this);
        FilePaths.initDirectories(getApplicationContext());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Common.isDemoMode = false;
        // A dialog still showing is dismissed before the activity goes away.
        if (deviceWarningDialog != null && deviceWarningDialog.isShowing()) {
            deviceWarningDialog.dismiss();
        }
        // With a proxy, closing it is the teardown; without one, cleanup() runs instead. destroy()
        // runs in both cases.
        if (dfuController != null) {
            if (dfuController.dfuProxy != null) {
                dfuController.dfuProxy.close();
            } else {
                LogUtils.warn("dfu has not been initialized");
                dfuController.cleanup();
            }
            dfuController.destroy();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Connects on every resume. The address comes from the intent, and retryTimes ends up as 1
        // after the connect setup below.
        if (dfuController != null) {
            ConnectParams connectParams = new ConnectParams();
            connectParams.address = deviceAddress;
            DfuController controller = dfuController;
            boolean ready;
            if (controller.dfuProxy == null) {
                LogUtils.warnIf("dfu has not been initialized", controller.debugEnabled);
                controller.handleNotReady();
                ready = false;
            } else {
                controller.connectParams = connectParams;
                controller.retryTimes = Math.max(1, 2);
                ready = true;
            }
            if (ready) {
                String address = controller.connectParams.address;
                if (address == null) {
                    LogUtils.warn("address is null");
                } else {
                    String currentAddress = controller.deviceAddress;
                    // A different device that is already connected has its callback removed and
                    // its GATT closed before the new address takes over.
                    if (currentAddress != null && !currentAddress.equals(address)) {
                        controller.gattManager.removeCallback(controller.deviceAddress, controller.gattCallback);
                        controller.gattManager.closeGatt(controller.deviceAddress);
                    }
                    controller.device = controller.getRemoteDevice(controller.connectParams.address);
                    String newAddress = controller.deviceAddress = controller.connectParams.address;
                    controller.retryTimes = 1;
                    BluetoothDevice device;
                    int bondState;
                    // The bond state falls back to BOND_NONE when there is no adapter or
                    // getRemoteDevice returns null.
                    if (controller.bluetoothAdapter != null && (device = controller.getRemoteDevice(newAddress)) != null) {
                        bondState = device.getBondState();
                    } else {
                        bondState = BluetoothDevice.BOND_NONE;
                    }
                    controller.bondState = bondState;
                    LogUtils.debugIf(String.format(Locale.US, ">> mBondState: %d", bondState), controller.debugEnabled);
                    // A failed connect request is reported to the listener as state 1026.
                    if (!controller.connectDevice(controller.deviceAddress)) {
                        controller.notifyState(1026);
                    }
                }
            }
        }
        // While the dialog is showing, resuming leaves it in place. Each resume that finds no
        // dialog showing inflates a new layout and adds another otaAuthorized observer.
        if (deviceWarningDialog != null && deviceWarningDialog.isShowing()) {
            return;
        }
        // The dialog cannot be dismissed by back or by touching outside, so one of its buttons
        // must close it.
        View layout = getLayoutInflater().inflate(2131492971, null);
        AlertDialog mDeviceWarningDialog = new AlertDialog.Builder(activityContext).create();
        deviceWarningDialog = mDeviceWarningDialog;
        mDeviceWarningDialog.setCancelable(false);
        mDeviceWarningDialog.setCanceledOnTouchOutside(false);
        mDeviceWarningDialog.setView(layout);
        mDeviceWarningDialog.show();

        // The dialog content is visible only while otaAuthorized is true.
        AppContainer.getInstance().otaAuthorized.safeObserve(this, isOtaAuth -> {
            layout.setVisibility(isOtaAuth ? View.VISIBLE : View.GONE);
        });

        layout.findViewById(R.id.btn_exit).setOnClickListener(view -> {
            finishWithResult(this, false);
        });
        // Finishes with RESULT_CANCELED only when the current user's id contains the given marker;
        // other users stay on the dialog.
        layout.findViewById(R.id.ota_ip).setOnClickListener(view -> {
            AppContainer app = AppContainer.getInstance();
            // currentUser.getValue() must be non-null here, or reading its userId (the email) throws.
            if (app.currentUser.getValue().getUserId().contains("@roaster.example")) {
                mDeviceWarningDialog.dismiss();
                finishWithResult(this, false);
            }
        });
        // deviceSpec must hold a value here. R1 loads from the A directory; R2 and OTHER load from
        // the B directory. Any other model keeps the current filePath. The file is then parsed and
        // the update started straight away.
        layout.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            mDeviceWarningDialog.dismiss();
            DeviceModel deviceModel = AppContainer.getInstance().deviceSpec.getValue().model;
            deviceModel.name();
            if (deviceModel == DeviceModel.R1) {
                loadFirmwareFile(this, true);
            } else if (deviceModel == DeviceModel.R2 || deviceModel == DeviceModel.OTHER) {
                loadFirmwareFile(this, false);
            }
            refreshFirmwareInfo();
            startDfu();
        });
    }

    /**
     * Parses the chosen file, where a non-empty preset wins, and fills the info views. A null
     * parse result returns early and leaves the panel hidden and the button unchanged.
     */
    public final void refreshFirmwareInfo() {
        if (!TextUtils.isEmpty(presetFilePath)) {
            filePath = presetFilePath;
        }
        try {
            firmwareImage = DfuImageParser.parse(new ImageParseRequest(null, 5, 0,
                    filePath, "bin", -1, deviceInfo, false, true, false));
            if (firmwareImage == null) {
                return;
            }
            String name_ = firmwareImage.name;
            String title = firmwareImage.title;
            String pname = getString(2131952417) + " " + String.format(
                    getString(2131952420), String.valueOf(firmwareImage.productId));
            String size = getString(2131952418) + " " + DfuFormat.formatIcType(firmwareImage.icType);
            // The image needs at least one header, because version fields and binId are read from
            // headers.get(0).
            int otaVersion = firmwareImage.headers.get(0).otaVersion;
            int imageVersion = firmwareImage.headers.get(0).imageVersion;
            int icDefine = firmwareImage.icType;
            int dfuTestBinId = firmwareImage.headers.get(0).binId;
            int calculateLongNameFormat;
            // Picks the version layout passed to ImageVersionWrapper. For example, icType 2 gives
            // 7, and icType 6 with binId 0x500 gives 6.
            if (icDefine <= 0x03) {
                calculateLongNameFormat = 7;
            } else if (icDefine != 5 && icDefine != 9) {
                if (dfuTestBinId == 512) {
                    calculateLongNameFormat = 3;
                } else if (dfuTestBinId == 768) {
                    calculateLongNameFormat = 5;
                } else if (dfuTestBinId == 1024) {
                    calculateLongNameFormat = 2;
                } else if (dfuTestBinId == 0x410 || dfuTestBinId == 0x500 || dfuTestBinId == 0x602) {
                    calculateLongNameFormat = 6;
                } else {
                    calculateLongNameFormat = 1;
                }
            } else if (dfuTestBinId == 512 || dfuTestBinId == 768 || dfuTestBinId == 1792 || dfuTestBinId != 2048) {
                // For ic types 5 and 9 every binId except 2048 gives 3, because of the != 2048
                // test; binId 2048 gives 1.
                calculateLongNameFormat = 3;
            } else {
                calculateLongNameFormat = 1;
            }
            LogUtils.verbose(String.format(Locale.US, "icType=%d, binId=0x%04X, format=%d",
                    icDefine, dfuTestBinId, calculateLongNameFormat));
            ImageVersionWrapper version = new ImageVersionWrapper(otaVersion, imageVersion, calculateLongNameFormat);
            version.toString();
            String ver = version.formattedVersion;

            // The panel is shown and the button enabled only after a successful parse.
            updateLayout.setVisibility(View.VISIBLE);
            updateButton.setEnabled(true);
            nameText.setText(title);
            versionText.setText(pname);
            infoText.setText(size);
            icTypeText.setText(ver);
            statusText.setText("");
        } catch (DfuException e) {
            e.printStackTrace();
        }
    }

    //加载固件文件
    public static void loadFirmwareFile(FirmwareUpdateActivity activity, boolean isA) {
        // Picks the first entry of the A or B firmware directory as filePath, then applies the
        // preset rule. For Realtek devices it also parses the image into firmwareImage.
        File firmwareFiles;
        if (isA) {//A固件
            firmwareFiles = new File(FilePaths.firmwareDirA);
        } else {//B固件
            firmwareFiles = new File(FilePaths.firmwareDirB);
        }
        // listFiles returns null when the path is not a directory, so the existing path must be a
        // directory. File.listFiles does not promise an order, so "first" depends on the platform.
        if (firmwareFiles.exists()) {
            File[] files = firmwareFiles.listFiles();
            if (files.length > 0) {
                activity.filePath = files[0].getPath();
            }
            // A non-empty preset always wins. Otherwise the picked file becomes the preset, so
            // later calls keep that first choice even if they read the other directory.
            String presetFilePath = activity.presetFilePath;
            if (!TextUtils.isEmpty(presetFilePath)) {
                activity.filePath = presetFilePath;
            }
            if (TextUtils.isEmpty(presetFilePath)) {
                activity.presetFilePath = activity.filePath;
            }
            String filePath = activity.filePath;
            if (Common.bleType == BaseBleDevice.BLETYPE.REALTEK) {
                try {
                    activity.firmwareImage = DfuImageParser.parse(new ImageParseRequest(null, 5, 0,
                            filePath, "bin", -1, activity.deviceInfo, false, true, false));
                    if (activity.firmwareImage == null) {
                        return;
                    }

                    String name_ = activity.firmwareImage.name;
                    String pname = activity.getString(2131952417) + " " + String.format(
                            activity.getString(2131952420), String.valueOf(activity.firmwareImage.productId));
                    String size = activity.getString(2131952418) + " " + DfuFormat.formatIcType(activity.firmwareImage.icType);
                    int imageVersion = activity.firmwareImage.headers.get(0).imageVersion;
                    int X1X2 = imageVersion >> 0;
                    int X3X4 = imageVersion >> 4;
                    int X5X6 = imageVersion >> 12;
                    int X7 = imageVersion >> 27;
                    String bcd = String.format(Locale.US, "%d.%d.%d.%d",
                            (X1X2 & 0xf), (X3X4 & 0xff), (X5X6 & 0xff), (X7 & 0x1f));
                    String deviceAddress = activity.deviceAddress;
                    // Only addresses made of four dot-separated digit groups reach the parseInt
                    // calls; their results are not stored.
                    if (Pattern.compile("^([0-9]*)\\.([0-9]*)\\.([0-9]*)\\.([0-9]*)$").matcher(deviceAddress).matches()) {
                        String[] pids_str = deviceAddress.split("\\.");
                        Integer.parseInt(pids_str[0]);
                        Integer.parseInt(pids_str[1]);
                        Integer.parseInt(pids_str[2]);
                        Integer.parseInt(pids_str[3]);
                    }
                } catch (DfuException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the path stored in the "_data" column for the given uri.
     */
    public static String queryDataPath(FirmwareUpdateActivity activityContext, Uri uri, String selection, String[] selectionArgs) {
        String path = null;

        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            // Only the "_data" column is requested. A null or empty cursor returns null, and the
            // finally block closes the cursor on every path.
            cursor = activityContext.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the provider does not
                // return the column.
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(columnIndex);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Maps a process state code to a message string resource. Codes 515 and 519 share one message,
     * as do 516 and 520; any code not listed gets the default.
     */
    public static int getMessageResId(int resultCode) {
        int resId;
        switch (resultCode) {
            case 257:
                resId = 2131952428;
                break;
            case 258:
                resId = 2131952425;
                break;
            case 260:
                resId = 2131952423;
                break;
            case 513:
                resId = 2131952426;
                break;
            case 514:
                resId = 2131952433;
                break;
            case 515:
            case 519:
                resId = 2131952424;
                break;
            case 516:
            case 520:
                resId = 2131952422;
                break;
            case 517:
                resId = 2131952431;
                break;
            case 518:
                resId = 2131952432;
                break;
            case 521:
                resId = 2131952435;
                break;
            case 522:
                resId = 2131952430;
                break;
            case 523:
                resId = 2131952434;
                break;
            case 524:
                resId = 2131952421;
                break;
            default:
                resId = 2131952427;
                break;
        }
        return resId;
    }

    /**
     * Success first tells AppContainer which device was updated. The result always carries the
     * activity's own intent, with the device address added under Common.keyDevice.
     */
    public static void finishWithResult(FirmwareUpdateActivity activity, boolean isSuccess) {
        if (isSuccess) {
            AppContainer.getInstance().onFirmwareUpdated(activity.deviceAddress);
        }
        Intent intent = new Intent();
        activity.getIntent().putExtra(Common.keyDevice, activity.deviceAddress);
        activity.setResult(isSuccess ? RESULT_OK : RESULT_CANCELED, activity.getIntent());
        activity.finish();
    }

    /**
     * Handles the update button. It turns the parsed image's entries into selections, sets z from
     * them and calls startDfu.
     */
    public final class StartUpdateClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            getResources().getResourceEntryName(view.getId());
            // Only the update button acts; any other view id does nothing.
            if (view.getId() == R.id.updateButton) {
                ArrayList<ImageSelection> imageSelections = new ArrayList<>();
                // With no parsed image or no entries, the list stays empty and z becomes -1.
                List<ImageEntry> imageEntries = firmwareImage != null ? firmwareImage.entries : null;
                if (imageEntries != null && imageEntries.size() > 0) {
                    for (ImageEntry imageEntry : imageEntries) {
                        int icType = firmwareImage.icType;
                        // Ic types up to 3 look entries up by imageId in the legacy table. Other
                        // types look up by binId; types outside 4–9 have no table. Every entry
                        // adds one ImageSelection built from its imageId.
                        if (icType <= 0x03) {
                            int imageId = imageEntry.imageId;
                            // Look up the image id in the table of this ic type
                            for (ImageTable imageTable : ImageTable.legacyTypes) {
                                if (imageTable.imageId == imageId) {
                                    break;
                                }
                            }
                            imageSelections.add(new ImageSelection(imageId));
                            continue;
                        }
                        int imageId = imageEntry.imageId;
                        int binId = imageEntry.binId;
                        // Look up the bin id in the table of this ic type
                        if (icType == 5 || icType == 9) {
                            for (ImageTable imageTable : ImageTable.typesIc5And9) {
                                if (imageTable.binId == binId) {
                                    break;
                                }
                            }
                        } else if (icType == 4 || icType == 6 || icType == 7 || icType == 8) {
                            for (ImageTable imageTable : ImageTable.typesIcOther) {
                                if (imageTable.binId == binId) {
                                    break;
                                }
                            }
                        }
                        imageSelections.add(new ImageSelection(imageId));
                    }
                }
                // A missing config is created here, so startDfu and the z assignment always have
                // one.
                if (dfuConfig == null) {
                    dfuConfig = new DfuConfig();
                }
                if (imageSelections.size() <= 0) {
                    dfuConfig.z = -1;
                    startDfu();
                } else if (imageSelections.size() == 1) {
                    // A single selection sets only its index bit, so index 2 gives z = 4. With two
                    // or more selections neither branch runs and the click starts nothing.
                    ImageSelection imageSelection = imageSelections.get(0);
                    dfuConfig.z = 1 << imageSelection.index;
                    startDfu();
                }
            }
        }
    }
}
