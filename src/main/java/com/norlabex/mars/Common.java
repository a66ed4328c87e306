/*
 * Holds the app's shared static settings and helpers: build and server switches, roaster model
 * names, temperature bounds, per-API first-call flags, storage paths, string keys, date formats,
 * and hex, time-formatting and permission functions. Nothing is instance state. Many fields are
 * public and non-final, so a value set anywhere, such as a path or URL, is what every later reader
 * in the process sees. The helper functions keep no state except incClickCount, which advances
 * currentClickCount.
 */
package com.norlabex.mars;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.norlabex.mars.ble.BaseBleDevice;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Lint's SimpleDateFormat check is suppressed because several formats below give no locale and so
 * use the device default.
 */
@SuppressLint("SimpleDateFormat")
public final class Common {
    //region Version and demo settings
    public static final BaseBleDevice.BLETYPE bleType = BaseBleDevice.BLETYPE.REALTEK;

    public static boolean isTestBuild = false;
    public static boolean isCloudEnabled = true;
    public static boolean isBleEnabled = true;

    /**
     * These strings, like isProduction and the keys, are compile-time constants copied into the
     * classes that read them, so changing one takes a rebuild of those classes.
     */
    public static final String appVersion = "0.2.2.2";
    public static final String sdkVersion = "0.9.8.6";

    public static boolean isSimulation = false;
    public static final boolean isProduction = true;
    /**
     * The system properties mars.apiUrl and mars.webUrl override these (e.g. the stand-in server on 127.0.0.1);
     * mars.webUrl also replaces the support, firmware and Chinese web hosts where those are named.
     */
    public static String apiUrl = System.getProperty("mars.apiUrl", "https://api.vendor.example");
    /**
     * Like apiUrl, this is read once when Common is loaded; a system property set afterwards
     * changes neither field unless it is assigned again.
     */
    public static String webUrl = System.getProperty("mars.webUrl", "https://www.vendor.example");
    /** Google Play's page where the user manages (and cancels) store subscriptions. */
    public static final String BASE_SUBSCRIPTION_URL = "https://play.google.com/store/account/subscriptions";

    public static boolean isDemoMode = false;
    //endregion

    public static final ArrayList<String> deviceModels = new ArrayList<>(Arrays.asList(
            "R1-110-light", "R1-110-mid", "R1-110-dark", "R1-110-light-slow", "R1-110-mid-slow", "R1-110-dark-slow",
            "R1-100g-flavor-sour", "R1-100g-flavor-strong",

            "R1-220-light", "R1-220-mid", "R1-220-dark", "R1-220-light-slow", "R1-220-mid-slow", "R1-220-dark-slow",
            "R1-150g-light", "R1-150g-mid", "R1-150g-dark", "R1-150g-light-slow", "R1-150g-mid-slow", "R1-150g-dark-slow",
            "R1-150g-flavor-sour", "R1-150g-flavor-strong",

            "R2-110v-200g-light", "R2-110v-200g-mid", "R2-110v-200g-dark",
            "R2-110v-200g-light-slow", "R2-110v-200g-mid-slow", "R2-110v-200g-dark-slow",
            "R2-110v-300g-light", "R2-110v-300g-mid", "R2-110v-300g-dark",
            "R2-110v-300g-light-slow", "R2-110v-300g-mid-slow", "R2-110v-300g-dark-slow",
            "R2-110v-400g-light", "R2-110v-400g-mid", "R2-110v-400g-dark",
            "R2-110v-400g-light-slow", "R2-110v-400g-mid-slow", "R2-110v-400g-dark-slow",
            "R2-110v-550g-light", "R2-110v-550g-mid", "R2-110v-550g-dark",
            "R2-110v-550g-light-slow", "R2-110v-550g-mid-slow", "R2-110v-550g-dark-slow",

            "R2-220v-200g-light", "R2-220v-200g-mid", "R2-220v-200g-dark",
            "R2-220v-200g-light-slow", "R2-220v-200g-mid-slow", "R2-220v-200g-dark-slow",
            "R2-220v-300g-light", "R2-220v-300g-mid", "R2-220v-300g-dark",
            "R2-220v-300g-light-slow", "R2-220v-300g-mid-slow", "R2-220v-300g-dark-slow",
            "R2-220v-400g-light", "R2-220v-400g-mid", "R2-220v-400g-dark",
            "R2-220v-400g-light-slow", "R2-220v-400g-mid-slow", "R2-220v-400g-dark-slow",
            "R2-220v-550g-light", "R2-220v-550g-mid", "R2-220v-550g-dark",
            "R2-220v-550g-light-slow", "R2-220v-550g-mid-slow", "R2-220v-550g-dark-slow",

            "R2-200g-flavor-sour", "R2-200g-flavor-strong", "R2-200g-size-big", "R2-200g-size-small",
            "R2-300g-flavor-sour", "R2-300g-flavor-strong", "R2-300g-size-big", "R2-300g-size-small",
            "R2-400g-flavor-sour", "R2-400g-flavor-strong", "R2-400g-size-big", "R2-400g-size-small",
            "R2-550g-flavor-sour", "R2-550g-flavor-strong", "R2-550g-size-big", "R2-550g-size-small"
    ));

    /**
     * Default temperature window of 170 to 190; nothing here converts units, and any class can
     * reassign either bound.
     */
    public static int maxTemperature = 190;
    public static int minTemperature = 170;

    //region Api enum (advance, contest, etc) and permission
    public enum Api {
        advance, contest, pushMessageInit, userProfileR1, userProfileR2, userResult, shareProfile, shareResult,
        deviceFirstInsideClean,
        deviceCleanValueFromServer
    }

    /**
     * Every Api constant starts mapped to false. A new constant needs its own put here, or get
     * returns null and unboxing that to boolean throws NullPointerException. The reference is
     * final but the entries stay writable, and HashMap does no locking.
     */
    public final static Map<Api, Boolean> apiFirstCall = new HashMap<Api, Boolean>() {{
        put(Api.advance, false);
        put(Api.contest, false);
        put(Api.pushMessageInit, false);
        put(Api.userProfileR1, false);
        put(Api.userProfileR2, false);
        put(Api.userResult, false);
        put(Api.shareProfile, false);
        put(Api.shareResult, false);
        put(Api.deviceFirstInsideClean, false);
        put(Api.deviceCleanValueFromServer, false);
    }};
    //endregion

    //region Other
    public static final String crashLogTag = "CrashLog";

    /**
     * These paths start as "/e" and are reassigned at run time; a path built from one before then
     * lands under "/e".
     */
    public static String pathLogs = "/e";
    public static String pathCache = "/e";
    public static String pathImages = "/e";
    public static String pathRoast = "/e";
    public static String pathFirmware = "/e";

    /**
     * Lowest firmware versions (a.b.c.d) a roaster should run, for R1 (MCU) and R2 (ESP) models;
     * SubsvrRtk reports a device below them with MINFIRMWARE. "0.0.0.0" means no minimum.
     */
    public static String firmwareVerMCU = "0.0.0.0";
    public static String firmwareVerEsp = "0.0.0.0";
    /** True while a firmware update runs; cleared when SubsvrRtk stops the DFU controller. */
    public static boolean otaRunning = false;
    // Set by HomeActivity.onCreate from the app's storage locations.
    public static String pathIntApp = "/e";
    public static String pathExtMount = "/e";
    public static String pathExtRoot = "/e";
    public static String pathCrashLog = "/e";
    public static String pathEventMotion = "/e";

    /**
     * Taps on the drawer header icon. Once click_node_http taps are reached the developer options
     * are announced.
     */
    public static final int click_node_http = 7;
    public static int currentClickCount = 0;
    /** 0 for the Vaani X model, any other value for Vaani. */
    public static int deviceModelType = 0;

    /** Counts one tap and returns the new count. */
    public static int incClickCount() {
        // Pre-increment returns the new count: the first tap gives 1 and the seventh gives 7,
        // equal to click_node_http; nothing here resets it.
        return ++currentClickCount;
    }

    public static String tempUser = "";
    public static String tempPassword = "";
    public static final String tempToken = "";
    //endregion

    //region Keys
    public static final String keyId = "ID";

    /**
     * Each key string is distinct; a new key that reused an existing value would overwrite it in
     * any container holding both.
     */
    public static final String keyIndex = "INDEX";

    public static final String keyMsg = "MSG";
    public static final String keyBundle = "BUNDLE";

    public static final String keyCommand = "COMMAND";
    public static final String keyDeviceIndex = "DEVICEINDEX";
    public static final String keyDevice = "DEVICE";
    public static final String keyDeviceList = "DEVICELIST";
    // Tells SubsvrDevice whether a device update is also sent to its clients ("NONE" or "UPDATE").
    public static final String keyEventType = "EVENTTYPE";

    public static final String keyUri = "URI";

    public static final String keyProfile = "PROFILE";

    public static final String keyRoastResult = "ROASTRESULT";
    public static final String keyFirmware = "FIRMWARE";
    //endregion

    //region Formats
    static {
        new SimpleDateFormat("HHmmss");
    }
    /**
     * SimpleDateFormat keeps mutable state and does no locking, so each shared instance here suits
     * one thread at a time. This pattern gives 8 date digits, an underscore and 6 time digits,
     * with no slash or colon, so it fits in a file name.
     */
    public static final SimpleDateFormat fileTimestampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd, HH:mm:ss");
    public static final SimpleDateFormat dateTimeLocaleFormat = new SimpleDateFormat("yyyy/MM/dd, HH:mm:ss", Locale.getDefault());
    static {
        new SimpleDateFormat("yyyy-MM-dd, HH:mm:ss");
        new SimpleDateFormat("yyyy/MM/dd, HH:mm");
        new SimpleDateFormat("mm:ss");
    }
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

    public static final SimpleDateFormat isoDateTimeLocalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault());
    public static final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    static {
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mmXXX", Locale.getDefault());
    }
    public static final SimpleDateFormat isoDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault());
    /**
     * Locale.US keeps the digits ASCII whatever the device language, unlike the
     * Locale.getDefault() formats above; XXX writes the offset as +hh:mm, or Z at zero offset.
     */
    public static final SimpleDateFormat isoDateTimeUsFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
    //endregion

    //region Conversion funcs
    public static double celsiusToFahrenheit(double temperature) {
        // Works in double: 100 gives 212, and 37 gives 98.6 up to floating-point rounding.
        return temperature * 9 / 5 + 32;
    }

    public static double fahrenheitToCelsius(double temperature) {
        // 212 gives 100 and 32 gives 0.
        return (temperature - 32) * 5 / 9;
    }

    /**
     * Returns homeDirectory + "/" + subDirectory, or "" when homeDirectory is empty, and creates
     * that directory if it is absent. mkdir makes only the last level and its result is ignored,
     * so the returned path can still be missing, for example when the parent does not exist. A
     * null homeDirectory throws NullPointerException. ("/a", "logs") gives "/a/logs".
     */
    public static String createSubDirectory(String homeDirectory, String subDirectory) {
        String result = "";

        if (!homeDirectory.isEmpty()) {
            result = homeDirectory + "/" + subDirectory;

            File file = new File(result);
            if (!file.exists()) {
                // noinspection ResultOfMethodCallIgnored
                file.mkdir();
            }
        }
        return result;
    }

    /**
     * Reads hexStr in chunks of chunksSize bytes (2 × chunksSize hex digits), parses each as base
     * 16 and joins the decimal values with no separator: (1, "0A1F") gives "10" + "31" = "1031".
     * The length - 1 bound skips a lone trailing digit. A longer partial chunk makes substring
     * throw StringIndexOutOfBoundsException, and a chunk above 0x7FFFFFFF, such as the 4-byte
     * "FFFFFFFF", throws NumberFormatException.
     */
    public static String parseHexChunks(int chunksSize, String hexStr) {
        int step = chunksSize * 2;
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < hexStr.length() - 1; i += step) {
            sb.append(Integer.parseInt(hexStr.substring(i, i + step), 16));
        }

        return sb.toString();
    }

    /**
     * Turns each pair of hex digits into one char from 0 to 0xFF: "4869" gives "Hi". The length -
     * 1 bound drops a lone last digit, and a non-hex pair throws NumberFormatException.
     */
    public static String hexToString(String hexStr) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < hexStr.length() - 1; i += 2) {
            String str = hexStr.substring(i, i + 2);
            sb.append((char) Integer.parseInt(str, 16));
        }

        return sb.toString();
    }

    /**
     * Works as hexToString, but a "00" pair at an even offset becomes "30", so a zero byte turns
     * into the character '0': "310032" gives "102".
     */
    public static String hexToStringReplaceZero(String hexStr) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < hexStr.length() - 1; i += 2) {
            String str = hexStr.substring(i, i + 2);
            if(str.equals("00")){
                str = "30";
            }
            sb.append((char) Integer.parseInt(str, 16));
        }

        return sb.toString();
    }

    /**
     * Packs two hex digits per byte, high nibble first: "0aFF" gives {0x0A, (byte) 0xFF, which is
     * -1}. An odd length makes charAt(i + 1) throw StringIndexOutOfBoundsException. A non-hex
     * character adds Character.digit's -1 into the byte without an exception.
     */
    public static byte[] hexToBytes(String hexString) {
        int len = hexString.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                    + Character.digit(hexString.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * Gives lower-case hex, left-padded with zeros to at least 4 digits and never cut: 255 gives
     * "00ff", 0x12345 gives "12345", and -1 gives "ffffffff" from toHexString's two's-complement
     * form.
     */
    public static String toHex4(int value) {
        StringBuilder sb = new StringBuilder();
        sb.append(Integer.toHexString(value));
        while(sb.length() < 4){
            sb.insert(0,'0');
        }
        return sb.toString();
    }

    /**
     * One insert is enough because toHexString returns at least one digit: 5 gives "05" and 300
     * gives "12c".
     */
    public static String toHex2(int value) {
        StringBuilder sb = new StringBuilder();
        sb.append(Integer.toHexString(value));
        if(sb.length() < 2){
            sb.insert(0,'0');
        }
        return sb.toString();
    }

    /**
     * Returns the truncated whole percent of v in sum, and raises any result that truncates to 0
     * up to 1: (200, 1) gives 0.5, then 0, then 1; (3, 2) gives 66. v == 0 returns 0 before
     * dividing. Sum 0 with a nonzero v divides to infinity, which the int cast turns into
     * Integer.MAX_VALUE or MIN_VALUE.
     */
    public static int percent(int sum, int v) {
        if (v == 0) return 0;

        double val = (double) v / sum * 100.0;
        int result = (int) val;

        return (result == 0) ? 1 : result;
    }

    /**
     * 3725 gives "01:02:05"; hours do not wrap at 24, so 90000 gives "25:00:00". String.format
     * uses the default locale, which may localize the digits.
     */
    public static String formatHms(int seconds){
        int hour = seconds / 3600;
        int minutes =  (seconds % 3600) / 60;
        int second = seconds % 60;

        return String.format("%02d:%02d:%02d", hour, minutes, second);
    }

    // format: 00m00s
    public static String formatMinSecPadded(int seconds){
        // Minutes are not capped at 59: 3725 gives "62m05s".
        int minutes =  seconds / 60;
        int second = seconds % 60;

        return String.format("%02dm%02ds", minutes, second);
    }

    /**
     * Minutes are unpadded and seconds padded: 65 gives "1m05s".
     */
    public static String formatMinSec(int seconds){
        int minutes =  seconds / 60;
        int second = seconds % 60;

        return String.format("%dm%02ds", minutes, second);
    }

    // format: 00:00
    public static String formatMinSecColon(int seconds){
        // Minutes do not roll into hours: 3600 gives "60:00".
        int minutes = seconds / 60;
        int second = seconds % 60;

        return String.format("%02d:%02d", minutes, second);
    }


    /**
     * Reverses hexToString for chars up to 0xFF: "Hi" gives "4869". A larger char gives more than
     * two digits (0x20AC gives "20ac"), so the output no longer splits into fixed pairs; 200 is
     * only the starting capacity.
     */
    @SuppressLint("DefaultLocale")
    public static String stringToHex(String str) {
        StringBuilder hex = new StringBuilder(200);
        for (char ch : str.toCharArray())
            hex.append(String.format("%02x", (int) ch));
        return hex.toString();
    }


    /**
     * Matches permissions entry for entry, except that BLUETOOTH_SCAN and BLUETOOTH_CONNECT stand
     * where that list has the coarse and fine location permissions.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    public static final String[] permissionsApi31 = { //permission string array initialize
            Manifest.permission.RECEIVE_BOOT_COMPLETED,
            Manifest.permission.VIBRATE,
            Manifest.permission.FOREGROUND_SERVICE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_SETTINGS,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.CHANGE_WIFI_MULTICAST_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.CHANGE_NETWORK_STATE,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.DISABLE_KEYGUARD,
            Manifest.permission.CAMERA,
            Manifest.permission.POST_NOTIFICATIONS
    };

    public static final String[] permissions = { //permission string array initialize
            Manifest.permission.RECEIVE_BOOT_COMPLETED,
            Manifest.permission.VIBRATE,
            Manifest.permission.FOREGROUND_SERVICE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_SETTINGS,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CHANGE_WIFI_MULTICAST_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.CHANGE_NETWORK_STATE,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.DISABLE_KEYGUARD,
            Manifest.permission.CAMERA,
            Manifest.permission.POST_NOTIFICATIONS
    };

    @RequiresApi(api = Build.VERSION_CODES.S)
    public static final String[] blePermissionsApi31 = { //permission string array initialize
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.POST_NOTIFICATIONS,
    };

    /**
     * On older SDKs hasBlePermissions checks the first four of these, and from the API 31 list it
     * checks only SCAN and CONNECT; neither branch checks POST_NOTIFICATIONS.
     */
    public static final String[] blePermissions = { //permission string array initialize
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS
    };

    /**
     * Returns true only when every permission for the running SDK is granted: CONNECT and SCAN
     * from API 31 (S) up, otherwise coarse location, BLUETOOTH, BLUETOOTH_ADMIN and fine location.
     * The && chain skips further checks after the first denial.
     */
    public static boolean hasBlePermissions(Context context) {
        boolean result = true;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            result = result && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
            result = result && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
        } else {
            result = result && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            result = result && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED;
            result = result && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED;
            result = result && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        }

        return result;
    }

    /**
     * Builds the ISO text from the calendar's own fields and adds a literal Z without converting
     * zones, so the calendar must already be in UTC for the Z to hold. MONTH is zero-based, hence
     * the + 1, and the default-locale String.format may localize digits.
     */
    public static String formatIsoCalendar(Calendar calendar){
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        int sec = calendar.get(Calendar.SECOND);
        return String.format("%d-%02d-%02dT%02d:%02d:%02dZ", year, month, day, hour, min, sec);
    }

    /**
     * Compares apiUrl exactly with one literal, so a trailing slash or a different case yields
     * false.
     */
    public static boolean isStagingServer(){
        if(apiUrl.equals("https://staging.vendor.example")){
            return true;
        }else{
            return false;
        }
    }
}
