/*
 * Represents one roaster device: random or stored id, type, name, current profile id, nested
 * DeviceDetails, connection state and RSSI. toJSON and newInstance round-trip the first five, with
 * details nested under "DEVDETAILS". Connection state and RSSI are not serialized.
 * getValuefromInfo produces display strings, isLegal delegates the MAC check to DeviceDetails, and
 * toRoastMachine passes firmware and MAC on to a DeviceInfo.
 */
package com.norlabex.mars.beans;

import com.norlabex.mars.R;

import roast.beans.DeviceInfo;

import java.io.Serializable;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Device implements Serializable {
    public static final int MAX_DEVICE=1;//For IUoC
    /**
     * Bounds for the random id drawn in the no-argument constructor.
     */
    private int MIN = 70000;
    private int MAX = 79999;


    //Device info
    private int _nID;//"id":1, ; WATCH OUT: cannot start with 0
    private TYPE _nType=TYPE.IUOCBLACK;//"type"
    private String _szName="";//"name"
    private String _szCurrProfile="";//profileID as current running profile
    private DeviceDetails _oDevDetails=new DeviceDetails();

    /**
     * Starts as DISCONNECTED until a caller sets the state.
     */
    private ConnectionInfo.STATE _oState=ConnectionInfo.STATE.DISCONNECTED;

    private int rssi=0;

    //======
    // Device Type for IUOC
    public enum TYPE {
        IUOCBLACK(0, R.mipmap.device_ok, R.string.ok),
        IUOCRED(1, R.mipmap.device_ok, R.string.ok),
        IUOCSILVER(2, R.mipmap.device_ok, R.string.ok);


        /**
         * An unknown code falls back to IUOCBLACK.
         */
        public static TYPE getKey(int num) {
            for (TYPE order : TYPE.values()) {
                if (num == order.val) {
                    return order;
                }
            }
            return IUOCBLACK;
        }

        public final int val;
        public final int labelResId;
        public final int iconResId;
        private TYPE(int _val,int _iconResId, int _labelResId) {
            val = _val;
            iconResId = _iconResId;
            labelResId=_labelResId;
        }
    }

    public Device() {
        // nextInt(9999) gives 0 to 9998, so ids run from 70000 to 79998. They are always five
        // digits starting with 7, which meets the no-leading-zero rule on _nID.
        _nID = new Random().nextInt(MAX - MIN) + MIN;
        _nType = TYPE.IUOCBLACK;
        _szName = "";
        _szCurrProfile = "";
        _oDevDetails =new DeviceDetails();
        _oState=ConnectionInfo.STATE.DISCONNECTED;
        rssi= 0;
    }

    /**
     * Starts from a fresh Device, so a random id and default values stand until overwritten. A
     * missing key raises JSONException, which stops the remaining reads but keeps earlier ones. A
     * non-numeric id (NumberFormatException) or a type other than a constant name such as
     * "IUOCRED" (IllegalArgumentException) is not caught.
     */
    public static Device newInstance(JSONObject res){
        Device ret=new Device();
        try {
            ret.set_nID(Integer.parseInt(res.getString("id")));
            ret.set_nType(TYPE.valueOf(res.getString("type")));
            ret.set_szName(res.getString("name"));
            ret.set_szCurrProfile(res.getString("currprofile"));
            ret.set_oDevDetails(DeviceDetails.newInstance(res.getJSONObject("DEVDETAILS")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns null if any put fails. Connection state and RSSI are not written.
     */
    public static JSONObject toJSON(Device device){
        JSONObject devJSON=new JSONObject();
        try {
            devJSON.put("id", device.get_nID());
            devJSON.put("type", device.get_nType());
            devJSON.put("name", device.get_szName());
            devJSON.put("currprofile", device.get_szCurrProfile());
            devJSON.put("DEVDETAILS", DeviceDetails.toJSON(device.get_oDevDetails()));
            return devJSON;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getRssi() {
        return rssi;
    }

    //==================================================

    public String getValuefromInfo(int key){
        String szValue;

        switch (key){
            case 1:
                szValue=get_szName()!=null && !get_szName().isEmpty()?get_szName():"Sandbox";
                break;
            case 2:
                szValue= !get_oDevDetails().get_szVoltage().isEmpty()?
                        get_oDevDetails().get_szVoltage():"unknown";
                break;
            case 3:
                szValue= !get_oDevDetails().get_szMac().isEmpty()?
                        get_oDevDetails().get_szMac():"unknown";
                break;
            case 4:
                szValue= !get_oDevDetails().get_szFirmware().isEmpty()?
                        get_oDevDetails().get_szFirmware():"";
                break;
            default:
                szValue="";
                break;
        }
        return szValue;
    }



    public int get_nID() {
        return _nID;
    }

    public TYPE get_nType() {
        return _nType;
    }

    public DeviceDetails get_oDevDetails() {
        return _oDevDetails;
    }

    public ConnectionInfo.STATE get_oState() {return _oState;}

    public String get_szCurrProfile() {
        return _szCurrProfile;
    }

    public String get_szName() {
        return _szName;
    }

    //For one device
    public boolean isLegal() {
        if (get_szName() == null)
            return false;

        if (get_oState()==null)
            return false;

        if (get_oDevDetails()==null) {
            return false;
        }else if (!get_oDevDetails().isLegal()){
            return false;
        }
        return true;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void set_nID(int _nID) {
        this._nID = _nID;
    }

    public void set_nType(TYPE _nType) {
        this._nType = _nType;
    }

    public void set_oDevDetails(DeviceDetails _oDevDetails) {
        this._oDevDetails = _oDevDetails;
    }

    public void set_oState(ConnectionInfo.STATE _oState) {
        this._oState = _oState;
    }

    public void set_szCurrProfile(String _szCurrProfile) {
        this._szCurrProfile = _szCurrProfile;
    }

    public void set_szName(String _szName) {
        this._szName = _szName;
    }

    /**
     * Only firmware and MAC carry over to the DeviceInfo.
     */
    public DeviceInfo toRoastMachine(){
        DeviceInfo roastMachine=new DeviceInfo();
        roastMachine.setFirmware(get_oDevDetails().get_szFirmware());
        roastMachine.setMacAddress(get_oDevDetails().get_szMac());
        return roastMachine;
    }

    /**
     * The DeviceDetails object is shared by reference, so changing details through either Device
     * changes both.
     */
    public Device(Device device) {
        this.set_nID(device.get_nID());
        this.set_nType(device.get_nType());
        this.set_szName(device.get_szName());
        this.set_szCurrProfile(device.get_szCurrProfile());
        this.set_oDevDetails(device.get_oDevDetails());
        this.set_oState(device.get_oState());
        this.setRssi(device.getRssi());
    }


}
