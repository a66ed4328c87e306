/*
 * Holds a device's power source, battery icon state, battery percentage and identity strings for
 * firmware, voltage, MAC and serial number. newInstance and toJSON round-trip everything except
 * the battery icon state. toBATT derives that state from a percentage, and the caller stores it
 * with set_Batt. isLegal accepts only details that have a MAC.
 */
package com.norlabex.mars.beans;

import com.norlabex.mars.R;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceDetails implements Serializable {
    //Device details


    //Power source
    private PWRSRC _PwrSrc=PWRSRC.BATTERY; //0 for AC; 1 for Battery
    private BATT _Batt=BATT.FULL; //Battery state used for ICON
    /**
     * The default is 50, the same value as DEF_BATT.
     */
    private int _Battlvl=50; //Battery level in %
    public static final int DEF_BATT=50;
    /**
     * toBATT uses the literals 60 and 30 rather than UPPER_BATT and LOWER_BATT, so changing these
     * constants does not change how levels are classified.
     */
    public static final int UPPER_BATT=60;
    public static final int LOWER_BATT=30;
    //Statistics
    private String _szFirmware="";
    private String _szVoltage="";
    private String _szMac="";
    private String _szSerialno="";
    public static final int MAX_VOL=4;//Voltage max level for icon usage


    //==========

    // POWER SOURCE
    public enum PWRSRC {

        AC(0, R.string.ok),
        BATTERY(1, R.string.ok),;


        /**
         * An unknown code falls back to BATTERY.
         */
        public static PWRSRC getKey(int num) {
            for (PWRSRC order : PWRSRC.values()) {
                if (num == order.val) {
                    return order;
                }
            }
            return BATTERY;
        }

        public final int val;
        public final int labelResId;
        private PWRSRC(int _val, int _labelResId) {
            val = _val;
            labelResId=_labelResId;
        }
    }


    // BATTERY LEVEL
    public enum BATT {

        LOW(0, R.mipmap.lowbatt, R.string.ok, R.color.red),
        HALFDOWN(1, R.mipmap.halfbatt, R.string.ok, R.color.bluegray_500),
        HALFUP(2, R.mipmap.halfupbatt, R.string.ok, R.color.nonfocus),
        FULL(3, R.mipmap.fullbatt, R.string.ok, R.color.nonfocus),
        NONE(4, R.mipmap.nobatt, R.string.ok, R.color.black);//dismiss ICON


        /**
         * An unknown code falls back to FULL.
         */
        public static BATT getKey(int num) {
            for (BATT order : BATT.values()) {
                if (num == order.val) {
                    return order;
                }
            }
            return FULL;
        }

        public final int val;
        public final int labelResId;
        public final int iconResId;
        public final int colorResId;
        private BATT(int _val, int _iconResId, int _labelResId, int _colorResId) {
            val = _val;
            iconResId = _iconResId;
            labelResId=_labelResId;
            colorResId=_colorResId;
        }
    }

    //=============================================

    public DeviceDetails(){
        _szFirmware="";
        _szVoltage="";
        _szMac="";
        _szSerialno="";
    }

    /**
     * Every key is optional. A "power" value other than "AC" or "BATTERY" makes valueOf throw
     * IllegalArgumentException, which is not caught. A JSONException stops the remaining reads and
     * keeps the earlier ones.
     */
    public static DeviceDetails newInstance(JSONObject res) {
        DeviceDetails ret=new DeviceDetails();
        try {
            if (res.has("power"))
                ret.set_PwrSrc(PWRSRC.valueOf(res.getString("power")));
            if (res.has("battlvl"))
                ret.set_Battlvl(res.getInt("battlvl"));
            if (res.has("firmware"))
                ret.set_szFirmware(res.getString("firmware"));
            if (res.has("voltage"))
                ret.set_szVoltage(res.getString("voltage"));
            if (res.has("mac"))
                ret.set_szMac(res.getString("mac"));
            if (res.has("serialno"))
                ret.set_szSerialno(res.getString("serialno"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns null when a put fails. _Batt is not written.
     */
    public static JSONObject toJSON(DeviceDetails details){
        JSONObject jsonObj=new JSONObject();
        try {
            jsonObj.put("power", details.get_PwrSrc());
            jsonObj.put("battlvl", details.get_Battlvl());
            jsonObj.put("firmware", details.get_szFirmware());
            jsonObj.put("voltage", details.get_szVoltage());
            jsonObj.put("mac", details.get_szMac());
            jsonObj.put("serialno", details.get_szSerialno());
            return jsonObj;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public BATT get_Batt() {
        return _Batt;
    }

    public int get_Battlvl() {
        return _Battlvl;
    }

    public PWRSRC get_PwrSrc() {
        return _PwrSrc;
    }

    public String get_szFirmware() {
        return _szFirmware;
    }

    public String get_szMac() {
        return _szMac;
    }

    public String get_szSerialno() {
        return _szSerialno;
    }

    public String get_szVoltage() {
        return _szVoltage;
    }

    //For one device
    public boolean isLegal() {
        if (get_szMac() == null ||get_szMac().isEmpty())
            return false;
        return true;
    }

    /**
     * The order of checks matters. -1 gives NONE, exactly 100 gives FULL, 0 to 30 give LOW, and 31
     * to 60 give HALFDOWN. Both 61 to 99 and anything above 100, such as 120, give HALFUP, because
     * only exactly 100 reaches FULL.
     */
    public static BATT toBATT(int BatLvl){
        if (BatLvl<0)
            return BATT.NONE;
        else if (BatLvl==100)
            return BATT.FULL;
        else if (BatLvl<=30)
            return BATT.LOW;
        else if (BatLvl>60)
            return BATT.HALFUP;
        else//(BatLvl>30)&&(BatLvl<=60)
            return BATT.HALFDOWN;
    }

    public void set_Batt(BATT _Batt) {
        this._Batt = _Batt;
    }

    public void set_Battlvl(int _Battlvl) {
        this._Battlvl = _Battlvl;
    }

    public void set_PwrSrc(PWRSRC _PwrSrc) {
        this._PwrSrc = _PwrSrc;
    }

    public void set_szFirmware(String _szFirmware) {
        this._szFirmware = _szFirmware;
    }

    public void set_szMac(String _szMac) {
        this._szMac = _szMac;
    }

    public void set_szSerialno(String _szSerialno) {
        this._szSerialno = _szSerialno;
    }

    public void set_szVoltage(String _szVoltage) {
        this._szVoltage = _szVoltage;
    }
}
