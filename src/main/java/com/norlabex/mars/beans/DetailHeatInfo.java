/*
 * Holds one roast data point: timeline, temperature, heater, fan, drum and door settings, plus
 * readings the machine reports back. Objects are built from JSON by newInstance, or from hex
 * strings by two newInstanceFromRawdata overloads. Those overloads cut the string into 4-character
 * chunks and route each chunk index to a field. The no-argument constructor sets the settings to
 * 100 and the door to 4. Every parser starts from the (0, 0) constructor instead, so any field the
 * input lacks stays 0.
 */
package com.norlabex.mars.beans;

import com.norlabex.mars.Common;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailHeatInfo implements Serializable {
    private static String TAG = "DetailHeatInfo";
    public static final float MIN_TEMP=61;
    public static final float MAX_TEMP=240;
    /**
     * A valID 22 reading equal to this value is replaced with 60 before it is stored.
     */
    private static  final int DEBUG_TEMP=250;

    public static final int STARTTIME=0;//minutes
    public static final int INTERVALTIME=60;//minutes

    private double timeline=0;
    private double temperature=0;

    //For GET<b>
    private int realHeatControl=0;//receive heater ON/OFF state
    private int realtimeVoltage=0;//report voltage for battery220
    /**
     * Filled only from the second byte of raw chunk 6.
     */
    private int rt3Temperature=0;
    //</b>

    //For SETTING<b>

    private int heatpower=0;
    private int fanspeed=0;
    private int drumspeed=0;
    private int doorangle=0;//both for RW machine or RT3 machine setting
    //</b>

    public DetailHeatInfo() {
        heatpower=100;
        fanspeed=100;
        drumspeed=100;
        doorangle=4;
    }

    //for node in MULTIPLE-SAME mode
    public DetailHeatInfo(float timeline, int temperature) {
        this.timeline=timeline;
        this.temperature = temperature;
    }

    //for node in MULTIPLE-DETAIL mode
    public DetailHeatInfo(DetailHeatInfo info) {
        timeline=info.timeline;
        temperature=info.temperature;
        heatpower= info.heatpower;
        fanspeed=info.fanspeed;
        drumspeed=info.drumspeed;
        doorangle=info.doorangle;
    }

    //=================================================================================================
    //=================================================================================================

    public static DetailHeatInfo newInstance(String heat) {
        if (heat.isEmpty()) return null;
        DetailHeatInfo res=new DetailHeatInfo(0, 0);
        try {
            JSONObject hihg = new JSONObject(heat);
            if (hihg.has("timeline"))
                res.setTimeline(hihg.getDouble("timeline"));
            if (hihg.has("temperature"))
                res.setTemperature(hihg.getDouble("temperature"));
            if (hihg.has("heatpower"))
                res.setHeatpower(hihg.getInt("heatpower"));
            if (hihg.has("fanspeed"))
                res.setFanspeed(hihg.getInt("fanspeed"));
            if (hihg.has("doorangle"))
                res.setDoorangle(hihg.getInt("doorangle"));
            if (hihg.has("drumspeed"))
                res.setDrumspeed(hihg.getInt("drumspeed"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }


    //=======================================

    public static DetailHeatInfo newInstanceFromRawdata(String rawData){
        DetailHeatInfo res=new DetailHeatInfo(0,0);
        if (rawData.length()>=20){
            //Raw data is read in chunks of 4 hex characters

            String tmp;
            boolean bgottime=false;
            boolean bgottemp=false;
            boolean bgotfs=false;
            boolean bgotds=false;
            boolean bgotda=false;
            int now,later;
            now=0;
            later=4;
            int totalbyte = rawData.length() / 4;
            for (int i = 0; i < totalbyte; i++) {
                tmp = rawData.substring(now, later);
                now = now + 4;
                later  =  later  + 4;
                if (i==0) {// cmd_low_high//always fixed
                    tmp = Common.hexToString(tmp.substring(0, 4));
                } else {
                    if (i==1) {
                        // The text returned by parseHexChunks is read as a decimal integer. If it
                        // is not one, Integer.parseInt throws NumberFormatException, which is not
                        // caught here and escapes the method.
                        tmp = Common.parseHexChunks(2, tmp);
                        res.setTimeline(Integer.parseInt(tmp));
                        bgottime=true;
                    } else if (i==2) {
                        tmp = Common.parseHexChunks(2, tmp);
                        res.setTemperature(Integer.parseInt(tmp));//TODO: Can be cast as float for digital temperature sensor
                        bgottemp=true;
                    } else if (i==3) {
                        // Chunk 3 holds two 2-character bytes. The first goes to realHeatControl
                        // and the second to realtimeVoltage.
                        String tmpR= tmp.substring(0,2);
                        String tmpV=tmp.substring(2, 4);
                        tmpR=Common.parseHexChunks(1, tmpR);
                        tmpV=Common.parseHexChunks(1, tmpV);
                        res.setRealHeatControl(Integer.parseInt(tmpR));//ON or OFF of "REAL" Heater , "0" for OFF, "1" for ON
                        res.setRealtimeVoltage(Integer.parseInt(tmpV));
                    } else if (i==4) {
                        tmp = Common.parseHexChunks(2, tmp);
                        res.setHeatpower(Integer.parseInt(tmp));
                    } else if (i==5  || i==6){
                        // A chunk is always 4 characters, so this inner loop always runs twice.
                        // Chunk 5 gives fanspeed then doorangle; chunk 6 gives drumspeed then
                        // rt3Temperature.
                        int totalbyte_daemon = tmp.length() / 2;
                        int now_daemon, later_daemon;
                        now_daemon = 0;
                        later_daemon  = 2;
                        for (int idx = 0; idx < totalbyte_daemon; idx++) {
                            String tmpByte = tmp.substring(now_daemon, later_daemon);
                            now_daemon  = now_daemon  + 2;
                            later_daemon = later_daemon  + 2;
                            if (i==5 && idx==0) {
                                tmpByte = Common.parseHexChunks(1, tmpByte);
                                res.setFanspeed(Integer.parseInt(tmpByte));//if not present,0 here
                                bgotfs=true;
                            } else if (i==5 && idx==1){
                                tmpByte = Common.parseHexChunks(1, tmpByte);
                                res.setDoorangle(Integer.parseInt(tmpByte));
                                bgotda=true;
                            } else if (i==6 && idx==0) {
                                tmpByte = Common.parseHexChunks(1, tmpByte);
                                res.setDrumspeed(Integer.parseInt(tmpByte));//if not present,0 here
                                bgotds=true;
                            }else if (i==6 && idx==1) {
                                tmpByte = Common.parseHexChunks(1, tmpByte);
                                res.setRt3Temperature(Integer.parseInt(tmpByte));
                            }
                        }
                    }
                }

                // This check runs only after the inner loop has finished, so rt3Temperature in
                // chunk 6 is still read before the break. With only 20 or 24 characters, chunk 6
                // (and for 20, chunk 5) never arrives. The loop then ends by count, and fan, door
                // and drum stay 0.
                boolean bgotend = (bgottime && bgottemp && bgotfs && bgotds && bgotda);
                if (bgotend)
                    break;
            }
        }
        return res;
    }


    public int getDoorangle() {
        return doorangle;
    }

    public int getDrumspeed() {
        return drumspeed;
    }

    public int getFanspeed() {
        return fanspeed;
    }

    //Mapping to old power,originally use "r" as temperature, and "power" as heatpower
    public int getHeatpower() {
        return heatpower;
    }

    public int getRealHeatControl() {
        return realHeatControl;
    }

    public int getRealtimeVoltage() {
        return realtimeVoltage;
    }

    public int getRt3Temperature() {
        return rt3Temperature;
    }

    public double getTemperature() {
        return temperature;
    }

    public double getTimeline() {
        return timeline;
    }

    /**
     * Chooses the format by exact length. Eight characters are a header chunk plus one value
     * chunk, whose meaning is picked by valID: 22 for temperature, 23 for timeline. Any other
     * valID leaves everything 0. Fourteen characters give a temperature only. Any other length
     * returns an all-zero object.
     */
    public static DetailHeatInfo newInstanceFromRawdata(String rawData, int valID){
        DetailHeatInfo res=new DetailHeatInfo(0, 0);
        String tmp;

        if (rawData.length() == 8) {//startBit Value/Temp Checksum
            int totalbyte = rawData.length() / 4;
            int now, later;
            now = 0;
            later = 4;
            for (int i = 0; i < totalbyte; i++) {
                tmp = rawData.substring(now, later);
                now = now + 4;
                later = later + 4;


                if (i == 0) {//cmd_low_high
                    tmp = Common.hexToString(tmp.substring(0, 4));//always fixed
                } else {
                    if (valID == 22) {//temperature
                        tmp = Common.parseHexChunks(2, tmp);
                        int value = Integer.parseInt(tmp);
                        if (value==DEBUG_TEMP) value=60;
                          res.setTemperature(value);
                          System.out.println("CurrHeat: " + value);
                         // The break leaves the chunk loop, which at this point is already on its
                         // last chunk, index 1.
                         break;
                    } else if (valID == 23) {//remained time to cool
                        tmp = Common.parseHexChunks(2, tmp);
                          int value = Integer.parseInt(tmp);
                          res.setTimeline(value);
                          System.out.println("CoolingTime " + value);
                          break;
                    }
                }
            }
        } else if (rawData.length()==14){//ccmd len rtemp ppow fanspeed doorangle dummy crc
            tmp=Common.hexToString(rawData);
            // Characters 10 to 13 are the last four of the 14-character input.
            tmp=rawData.substring(10, 14);
            tmp=Common.parseHexChunks(2, tmp);
            res.setTemperature(Integer.parseInt(tmp));
        }
        return res;
    }

    //========================================

    public void setDoorangle(int doorangle) {
        this.doorangle = doorangle;
    }

    public void setDrumspeed(int drumspeed) {
        this.drumspeed = drumspeed;
    }

    public void setFanspeed(int fanspeed) {
        this.fanspeed = fanspeed;
    }

    //Mapping to old power,originally use "r" as temperature, and "power" as heatpower
    public void setHeatpower(int heatpower) {
        this.heatpower = heatpower;
    }

    public void setRealHeatControl(int realHeatControl) {
        this.realHeatControl = realHeatControl;
    }

    public void setRealtimeVoltage(int realtimeVoltage) {
        this.realtimeVoltage = realtimeVoltage;
    }

    public void setRt3Temperature(int rt3Temperature) {
        this.rt3Temperature = rt3Temperature;
    }


    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public void setTimeline(double timeline) {
        this.timeline = timeline;
    }

}
