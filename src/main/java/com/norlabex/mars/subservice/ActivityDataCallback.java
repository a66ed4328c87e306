/*
 * Handles BLE notification packets from one device and turns each into log entries and a
 * broadcast. A non-empty packet is hex-encoded, parsed into a RealtekData, and its command's enum
 * ordinal picks a branch. Most branches log to AnalyticsManager under the device MAC; two text
 * replies instead call readMetadata(0) on the service. Every non-empty packet, whether or not its
 * command is recognised, ends in an ACTIVITYDATA broadcast. The notify success and failure
 * callbacks only call releaseBusy on the service.
 */
package com.norlabex.mars.subservice;

import android.content.Intent;
import android.os.Bundle;

import com.clj.fastble.callback.BleDataCallback;
import app.roaster.device.RoasterWeights;

import com.norlabex.mars.Common;
import com.norlabex.mars.beans.DetailHeatInfo;
import com.norlabex.mars.beans.RealtekData;
import com.norlabex.mars.model.AnalyticsManager;

/**
 * The service is used for releaseBusy, readMetadata and sendBroadcast, and the PostAction's device
 * supplies the MAC for every log entry and broadcast.
 */
public final class ActivityDataCallback extends BleDataCallback {

    public final SubsvrBle bleService;
    public final SubsvrBle.PostAction listener;

    public ActivityDataCallback(SubsvrBle bleService, SubsvrBle.PostAction listener) {
        this.bleService = bleService;
        this.listener = listener;
    }

    @Override
    public final void onNotifyFailure() {
        int state = listener.msg;
        // Notify failure calls releaseBusy just as success does, so either outcome leaves the
        // service in the same state.
        SubsvrBle.releaseBusy(bleService);
    }

    @Override
    public final void onNotifySuccess() {
        SubsvrBle.releaseBusy(bleService);
        int state = listener.msg;
    }

    @Override
    public final void onDataReceived(byte[] data) {
        // A null or zero-length packet returns here, before any parsing, logging or broadcast.
        if (data == null || data.length <= 0) {
            return;
        }
        // Upper-case hex encoding of the received bytes
        char[] hexDigits = "0123456789ABCDEF".toCharArray();
        // The output has two characters per byte, so a 3-byte packet gives a 6-character string.
        char[] hexChars = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // Masking with 0xff maps the signed byte onto 0..255. For example byte 0xA5 (-91)
            // gives 165, 165 >>> 4 = 10 picks 'A' and 165 & 0xf = 5 picks '5'.
            int value = data[i] & 0xff;
            int pos = i * 2;
            hexChars[pos] = hexDigits[value >>> 4];
            hexChars[pos + 1] = hexDigits[value & 0xf];
        }
        String hexData = new String(hexChars);
        RealtekData.GTMARS.getInfo(hexData);
        RealtekData lookupRealtekData = new RealtekData(hexData);
        // A packet whose command is not recognised skips all logging but still reaches the
        // broadcast below.
        if (lookupRealtekData.get_cmd() != null) {
            // The switch keys on the enum's ordinal, so reordering or inserting constants in the
            // command enum changes which branch each command takes.
            final int command = lookupRealtekData.get_cmd().ordinal();
            AnalyticsManager analyticsManager = AnalyticsManager.INSTANCE;
            switch (command) {
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 49:
                case 50:
                case 51:
                case 53:
                case 59:
                case 60:
                case 61:
                case 62:
                case 63:
                case 64:
                case 65:
                case 69:
                case 70:
                case 71:
                case 72:
                case 75:
                    // These commands log only the command's notify header, with no payload values.
                    analyticsManager.logBleEvent(listener.device.getMac(), "Notify", lookupRealtekData.get_cmd()._notifyheader);
                    break;
                case 44:
                case 54:
                case 55:
                    // The full hex string is parsed again into a DetailHeatInfo. The entry is the
                    // header followed by timeline, temperature, realtime voltage, rt3 temperature
                    // and heat control, separated by slashes, with timeline and temperature cast
                    // to int for %d.
                    final DetailHeatInfo info = DetailHeatInfo.newInstanceFromRawdata(hexData);
                    analyticsManager
                            .logBleEvent(listener.device.getMac(), "Notify", String.format("%s: %d/%d/%d/%d/%d",
                                    lookupRealtekData.get_cmd()._notifyheader, (int) info.getTimeline(),
                                    (int) info.getTemperature(), info.getRealtimeVoltage(),
                                    info.getRt3Temperature(), info.getRealHeatControl()));
                    break;
                case 57:
                case 58:
                    // These two commands take timeline and temperature from the heat info already
                    // held by the parsed packet instead of parsing the hex again.
                    analyticsManager
                            .logBleEvent(listener.device.getMac(), "Notify", String.format("%s: %d/%d",
                                    lookupRealtekData.get_cmd()._notifyheader,
                                    (int) lookupRealtekData.get_heatinfo().getTimeline(),
                                    (int) lookupRealtekData.get_heatinfo().getTemperature()));
                    break;
                case 81:
                    // The exact reply "M0OK" is answered by reading metadata set 0 back; any other
                    // text (the read-back itself) goes to RoasterWeights.
                    String hexstr = Common
                            .hexToStringReplaceZero(lookupRealtekData.get_rawdata());
                    // The raw data is decoded to text first, and the comparison is exact and
                    // case-sensitive, so any other reply goes to RoasterWeights.
                    if (hexstr.equals("M0OK")) {
                        bleService.readMetadata(0);
                    } else {
                        new RoasterWeights(hexstr);
                    }
                    break;
                case 87:
                    // The raw payload is decoded with the same helper as command 81 before it is
                    // compared.
                    String response = Common
                            .hexToStringReplaceZero(lookupRealtekData.get_rawdata());
                    // Only the exact reply "ICOK" reads metadata set 0 back; any other text is ignored.
                    if (response.equals("ICOK")) {
                        bleService.readMetadata(0);
                    }
                default:
                    break;
            }

        }
        // The broadcast carries COMMAND 5, DEVICEINDEX 0, the whole RealtekData as a Serializable
        // under VALUE and the MAC under DEVICEMAC, all nested in a DATA bundle. Receivers must
        // register for this exact action string.
        String mac = listener.device.getMac();
        Intent intent = new Intent("com.norlabex.mars.intent.action.ACTIVITYDATA ");
        Bundle bundle = new Bundle();
        bundle.putSerializable("VALUE", lookupRealtekData);
        bundle.putInt("COMMAND", 5);
        bundle.putInt("DEVICEINDEX", 0);
        bundle.putString("DEVICEMAC", mac);
        intent.putExtra("DATA", bundle);
        bleService.sendBroadcast(intent);
    }
}
