/*
 * Extends HeatInfo with a continuous time and converts it between a JSON string, a JSONObject and
 * a Heat object. Parsing a JSON string ends with transferHeatToControl, which moves a positive
 * timeline into continuousTime when no continuous time was stored. The JSON key "continuousTime"
 * is written by toJSON and read back by newInstance.
 */
package com.norlabex.mars.beans;

import com.norlabex.mars.beans.roast.Heat;

import org.json.JSONException;
import org.json.JSONObject;

//TODO: MUST make sure the timeline and control are in consistance!
public class ControlHeatInfo extends HeatInfo{
    private static String TAG = "ControlHeatInfo";

    //This is for a single node at certain time.
    private double continuousTime=0;//NOTE: 0 is treated as "not set" by transferHeatToControl
    public ControlHeatInfo(){
        super();
    }

    /**
     * The base fields come from the HeatInfo copy constructor. continuousTime is copied only when
     * the source is itself a ControlHeatInfo; otherwise it stays 0.
     */
    public ControlHeatInfo(HeatInfo heat) {
        super(heat);
        if (heat instanceof ControlHeatInfo){
            continuousTime=((ControlHeatInfo) heat).getContinuousTime();
        }
    }

    public ControlHeatInfo(float timeline, float continuousTime, int temperature){
        super(timeline, temperature);
        this.continuousTime=continuousTime;
    }

    /**
     * A null Heat, or any null field in it, becomes 0. Each value is truncated through intValue,
     * so a continuous time of 12.9 is stored as 12. transferHeatToControl is not called on this
     * path.
     */
    public ControlHeatInfo(Heat heat) {
        super();
        setTimeline((heat ==null || heat.getTimeline()==null)?0:heat.getTimeline().intValue());
        setTemperature((heat ==null || heat.getTemperature()==null)?0:heat.getTemperature().intValue());
        setHeatpower((heat ==null || heat.getHeatPower()==null)?0:heat.getHeatPower().intValue());
        setFanspeed((heat ==null || heat.getFanSpeed()==null)?0:heat.getFanSpeed().intValue());
        setDrumspeed((heat ==null || heat.getDrumSpeed()==null)?0:heat.getDrumSpeed().intValue());
        setDoorangle((heat ==null || heat.getDoorAngle()==null)?0:heat.getDoorAngle().intValue());
        setContinuousTime((heat ==null || heat.getContinuousTime()==null)?0:heat.getContinuousTime().intValue());
    }

    public double getContinuousTime() {
        return continuousTime;
    }

    public void setContinuousTime(double continuousTime) {
        this.continuousTime = continuousTime;
    }

    /**
     * An empty string returns null, and so does a string the base HeatInfo parser rejects. The
     * JSON is then parsed a second time for continuousTime. If that parse throws, the error is
     * printed, the timeline transfer is skipped, and res is still returned.
     */
    public static ControlHeatInfo newInstance(String heat) {
        if (heat.isEmpty()) return null;
        HeatInfo hi= HeatInfo.newInstance(heat);
        if (hi ==null) return null;
        ControlHeatInfo res=new ControlHeatInfo(hi);
        try {
            JSONObject hihg = new JSONObject(heat);
            if (hihg.has("continuousTime"))
                res.setContinuousTime(hihg.getDouble("continuousTime"));
            // This runs after continuousTime is read, so a stored nonzero continuousTime keeps the
            // timeline where it is.
            res.transferHeatToControl();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * continuousTime is added only when the base JSON is non-null. If put fails, the JSON is
     * returned without that key.
     */
    public static JSONObject toJSON(ControlHeatInfo info){
        JSONObject json=HeatInfo.toJSON(info);
        if (json!=null){
            try {
                json.put("continuousTime",info.getContinuousTime());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    @Override
    public Heat toHeat() {
        Heat res=super.toHeat();
        // The cast truncates, so 12.7 is sent as 12.
        res.setContinuousTime((int)getContinuousTime());
        return res;
    }

    /**
     * Example: timeline 30 with continuousTime 0 becomes continuousTime 30 and timeline 0. A
     * second call does nothing because the timeline is now 0.
     */
    public void transferHeatToControl() {
        if (getTimeline()>0 && getContinuousTime()==0){
            setContinuousTime(getTimeline());
            setTimeline(0);
        }
    }
}
