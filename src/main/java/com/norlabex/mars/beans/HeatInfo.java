/*
 * Holds one timed sample made of timeline, temperature, heat power, fan speed, door angle and drum
 * speed, and converts it to and from JSON, hex-encoded device strings and the Heat bean. Each
 * static parser starts from the two-argument constructor, so any field a parser does not fill
 * stays 0 rather than taking the no-argument defaults. Most hex parsers cut the input at fixed
 * character offsets and pass each 1-byte or 2-byte slice to Common.parseHexChunks. They then read
 * the result with Integer.parseInt, so a slice that does not come back as decimal digits throws
 * NumberFormatException. Input of the wrong length is not parsed and yields an all-zero instance,
 * while a null input throws NullPointerException at the first length or isEmpty call.
 */
package com.norlabex.mars.beans;

import com.norlabex.mars.Common;
import com.norlabex.mars.beans.roast.Heat;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class HeatInfo implements Serializable {
    public static final int INTERVALTIME = 60;
    private static final String TAG = HeatInfo.class.getSimpleName();
    public static final int STARTTIME = 0;
    public static final float MAX_TEMP = 240;
    public static final float MIN_TEMP = 61;
    private static final int DEBUG_TEMP = 250;
    /**
     * Temperature and timeline are doubles, but every hex parser stores whole numbers and toHeat
     * truncates both to int.
     */
    private double temperature;
    private double timeline;
    private int fanspeed;
    private int heatpower;
    private int doorangle;
    private int drumspeed;

    /**
     * The defaults of 100 for heat power, fan speed and drum speed and 4 for door angle apply only
     * here. The two-argument constructor used by every parser leaves those four fields at 0.
     */
    public HeatInfo() {
        this.timeline = 0;
        this.temperature = 0;
        this.heatpower = 100;
        this.fanspeed = 100;
        this.drumspeed = 100;
        this.doorangle = 4;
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

    public int getHeatpower() {
        return heatpower;
    }

    public double getTemperature() {
        return temperature;
    }

    public double getTimeline() {
        return timeline;
    }

    public void setDoorangle(int roundAngle) {
        this.doorangle = roundAngle;
    }

    public void setDrumspeed(int drumspeed) {
        this.drumspeed = drumspeed;
    }

    public void setFanspeed(int fanspeed) {
        this.fanspeed = fanspeed;
    }

    public void setHeatpower(int heatpower) {
        this.heatpower = heatpower;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public void setTimeline(double timeline) {
        this.timeline = timeline;
    }

    /**
     * Copies all six fields, and since each one is primitive, later changes to either instance do
     * not affect the other.
     */
    public HeatInfo(HeatInfo src) {
        this.timeline = src.timeline;
        this.temperature = src.temperature;
        this.heatpower = src.heatpower;
        this.fanspeed = src.fanspeed;
        this.drumspeed = src.drumspeed;
        this.doorangle = src.doorangle;
    }

    /**
     * Sets only timeline and temperature, widening both to double; the four control fields keep
     * Java's default of 0.
     */
    public HeatInfo(float timeline, int temperature) {
        this.timeline = timeline;
        this.temperature = temperature;
    }

    /**
     * Reads each of the six keys only if it is present, so an absent key leaves its field at 0. An
     * empty string returns null, and a null string throws NullPointerException from isEmpty.
     */
    public static HeatInfo newInstance(String strData) {
        if (!strData.isEmpty()) {
            HeatInfo currHeatInfo = new HeatInfo(0, 0);
            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(strData);
                if (jsonObj.has("timeline"))
                    currHeatInfo.setTimeline(jsonObj.getDouble("timeline"));
                if (jsonObj.has("temperature"))
                    currHeatInfo.setTemperature(jsonObj.getDouble("temperature"));
                if (jsonObj.has("heatpower"))
                    currHeatInfo.setHeatpower(jsonObj.getInt("heatpower"));
                if (jsonObj.has("fanspeed"))
                    currHeatInfo.setFanspeed(jsonObj.getInt("fanspeed"));
                if (jsonObj.has("doorangle"))
                    currHeatInfo.setDoorangle(jsonObj.getInt("doorangle"));
                if (jsonObj.has("drumspeed"))
                    currHeatInfo.setDrumspeed(jsonObj.getInt("drumspeed"));

            } catch (JSONException e) {
                // Invalid JSON, or a key whose value is not numeric, is caught here and the
                // instance is still returned with whatever was set before the failure; for
                // example, a bad fanspeed leaves doorangle and drumspeed at 0.
                e.printStackTrace();
            }
            return currHeatInfo;
        }

        return null;
    }

    /**
     * Writes all six fields under the same keys that newInstance reads, so the two round-trip; a
     * null src throws NullPointerException.
     */
    public static JSONObject toJSON(HeatInfo src) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("timeline", src.getTimeline());
            ret.put("temperature", src.getTemperature());
            ret.put("heatpower", src.getHeatpower());
            ret.put("fanspeed", src.getFanspeed());
            ret.put("doorangle", src.getDoorangle());
            ret.put("drumspeed", src.getDrumspeed());
        } catch (JSONException e) {
            e.printStackTrace();
            // org.json rejects non-finite doubles, so a NaN or infinite timeline or temperature
            // ends here and the caller gets null instead of a partial object.
            ret = null;
        }

        return ret;
    }

    // Raw data: command chunk followed by one 2-byte value chunk; the command type selects its meaning
    public static HeatInfo newInstanceFromRawdata(String in_strRawData, int in_nCmdType) {
        HeatInfo currHeatInfo = new HeatInfo(0, 0);
        // Only an 8-character input is parsed. nChunkTotal is then 2, chunk 0 covers characters
        // 0–4 and chunk 1 covers characters 4–8.
        if (in_strRawData.length() == 8) {
            int nChunkTotal = in_strRawData.length() / 4;
            int nCmdStartPos = 0;
            int nCmdEndPos = 4;
            for (int nChunkIdx = 0; nChunkIdx < nChunkTotal; nChunkIdx++) {
                String strData = in_strRawData.substring(nCmdStartPos, nCmdEndPos);
                nCmdStartPos += 4;
                nCmdEndPos += 4;
                if (nChunkIdx == 0) {
                    String strBaseCMD = Common.hexToString(strData.substring(0, 4));
                } else {
                    // Command type 22 stores the value as temperature and 23 stores it as
                    // timeline, each returning at once. Any other type falls through to the
                    // all-zero instance at the end.
                    if (in_nCmdType == 22) {
                        int nCurrHeat = Integer.parseInt(Common.parseHexChunks(2, strData));
                        // A reading equal to DEBUG_TEMP is replaced with 60 before it is stored.
                        if (nCurrHeat == DEBUG_TEMP)
                            nCurrHeat = 60;
                        currHeatInfo.setTemperature(nCurrHeat);
                        System.out.println("CurrHeat: " + nCurrHeat);
                        return currHeatInfo;
                    }
                    if (in_nCmdType == 23) {
                        int nCoolingTime = Integer.parseInt(Common.parseHexChunks(2, strData));
                        currHeatInfo.setTimeline(nCoolingTime);
                        System.out.println("CoolingTime " + nCoolingTime);
                        return currHeatInfo;
                    }
                }
            }
        }
        return currHeatInfo;
    }

    /**
     * Walks 4-character chunks after the leading command chunk: chunk 1 is timeline, 2 is
     * temperature, 4 is heat power, the two bytes of chunk 5 are fan speed then door angle, and
     * the first byte of chunk 6 is drum speed. Characters past the last full multiple of 4 are
     * ignored.
     */
    public static HeatInfo newInstanceFromRawdata(String in_strRawData) {
        boolean bSetTimeline = false;
        boolean bSetTemperature = false;
        boolean bSetFanSpeed = false;
        boolean bSetDoorAngle = false;
        boolean bSetDrumSpeed = false;
        HeatInfo currHeatInfo = new HeatInfo(0, 0);
        // At the minimum of 20 characters only chunks 0–4 exist, so fan speed, door angle and drum
        // speed stay 0. Filling all five flagged fields needs at least 28 characters.
        if (in_strRawData.length() >= 20) {
            int nChunkTotal = in_strRawData.length() / 4;
            int nCmdStartPos = 0;
            int nCmdEndPos = 4;
            for (int nChunkIdx = 0; nChunkIdx < nChunkTotal; nChunkIdx++) {
                String strData = in_strRawData.substring(nCmdStartPos, nCmdEndPos);
                nCmdStartPos += 4;
                nCmdEndPos += 4;
                if (nChunkIdx == 0) {
                    String strBaseCMD = Common.hexToString(strData.substring(0, 4));
                } else {
                    if (nChunkIdx == 1) {
                        String strData1 = Common.parseHexChunks(2, strData);
                        currHeatInfo.setTimeline(Integer.parseInt(strData1));
                        bSetTimeline = true;
                    } else if (nChunkIdx == 2) {
                        String strData1 = Common.parseHexChunks(2, strData);
                        currHeatInfo.setTemperature(Integer.parseInt(strData1));
                        bSetTemperature = true;
                    } else if (nChunkIdx == 3) {
                        String strHeatOption0 = strData.substring(0, 2);
                        String strHeatOption1 = strData.substring(2, 4);
                        int nHeatOption0 = Integer.parseInt(Common.parseHexChunks(1, strHeatOption0));
                        int nHeatOption1 = Integer.parseInt(Common.parseHexChunks(1, strHeatOption1));
                    } else if (nChunkIdx == 4) {
                        String strData1 = Common.parseHexChunks(2, strData);
                        currHeatInfo.setHeatpower(Integer.parseInt(strData1));
                    } else if (nChunkIdx == 5 || nChunkIdx == 6) {
                        // Splits the 4-character chunk into two 1-byte slices indexed by num 0 and
                        // 1; the second byte of chunk 6 matches no branch.
                        int nSize = strData.length() / 2;
                        int nBaseStartPos = 0;
                        int nBaseEndPos = 2;
                        for (int num = 0; num < nSize; num++) {
                            String strControl = strData.substring(nBaseStartPos, nBaseEndPos);
                            nBaseStartPos += 2;
                            nBaseEndPos += 2;
                            if (nChunkIdx == 5 && num == 0) {
                                String strControlValue = Common.parseHexChunks(1, strControl);
                                currHeatInfo.setFanspeed(Integer.parseInt(strControlValue));
                                bSetFanSpeed = true;
                            } else if (nChunkIdx == 5 && num == 1) {
                                String strControlValue = Common.parseHexChunks(1, strControl);
                                currHeatInfo.setDoorangle(Integer.parseInt(strControlValue));
                                bSetDoorAngle = true;
                            } else if (nChunkIdx == 6 && num == 0) {
                                String strControlValue = Common.parseHexChunks(1, strControl);
                                currHeatInfo.setDrumspeed(Integer.parseInt(strControlValue));
                                bSetDrumSpeed = true;
                            }
                        }
                    }
                }

                // The flags are all true only after chunk 6, so the loop stops there and later
                // chunks are never parsed. Heat power needs no flag because chunk 4 always comes
                // before that point.
                if (bSetTimeline && bSetTemperature && bSetFanSpeed && bSetDrumSpeed && bSetDoorAngle)
                    break;
            }
        }
        return currHeatInfo;
    }

    // First 20 characters hold 2-byte values, the rest 1-byte control values
    public static HeatInfo newInstanceFromRawData2(String in_strRawData) {
        HeatInfo currHeatInfo = new HeatInfo(0, 0);
        // Requires 28 characters: 20 for five 2-byte slices at offsets 0, 4, 8, 12 and 16, then at
        // least 8 for 1-byte control values.
        if (in_strRawData.length() >= 28) {
            String strHeatData = in_strRawData.substring(0, 20);
            String strControlData = in_strRawData.substring(20);
            // Every slice is parsed, but only offset 4 (timeline), 8 (temperature) and 16 (heat
            // power) are stored; a slice that fails to parse still throws even though its value
            // would be dropped.
            for (int nPos = 0; nPos < strHeatData.length(); nPos += 4) {
                int nValue = Integer.parseInt(Common.parseHexChunks(2, strHeatData.substring(nPos, nPos + 4)));
                if (nPos == 4) {
                    currHeatInfo.setTimeline(nValue);
                } else if (nPos == 8) {
                    currHeatInfo.setTemperature(nValue);
                } else if (nPos == 16) {
                    currHeatInfo.setHeatpower(nValue);
                }
            }
            // Control values are 2 characters each: offset 0 is fan speed, 2 is door angle and 4
            // is drum speed, and later ones are parsed but not stored. An odd-length control
            // section makes the last substring run past the end and throw
            // StringIndexOutOfBoundsException; for example, 29 characters leave 9, and nPos 8 asks
            // for characters 8–10.
            for (int nPos = 0; nPos < strControlData.length(); nPos += 2) {
                int nValue = Integer.parseInt(Common.parseHexChunks(1, strControlData.substring(nPos, nPos + 2)));
                if (nPos == 0) {
                    currHeatInfo.setFanspeed(nValue);
                } else if (nPos == 2) {
                    currHeatInfo.setDoorangle(nValue);
                } else if (nPos == 4) {
                    currHeatInfo.setDrumspeed(nValue);
                }
            }
        }
        return currHeatInfo;
    }

    public static HeatInfo newInstanceFromTimeAndTemperature(String in_strRawData) {
        HeatInfo currHeatInfo = new HeatInfo(0, 0);
        // The first 6 characters are skipped. Characters 6–10 hold a 2-byte time and 10–14 a
        // 2-byte temperature, and anything after 14 is ignored.
        if (in_strRawData.length() >= 14) {
            String strTimeData = in_strRawData.substring(6, 10);
            String strTimeData1 = Common.parseHexChunks(2, strTimeData);
            String strTempData = in_strRawData.substring(10, 14);
            String strTempData1 = Common.parseHexChunks(2, strTempData);

            int time = Integer.parseInt(strTimeData1);
            int temperature = Integer.parseInt(strTempData1);

            currHeatInfo.setTimeline(time);
            currHeatInfo.setTemperature(temperature);
        }
        return currHeatInfo;
    }

    // Status data: 8 characters of command, then 1-byte time and 1-byte temperature
    public static HeatInfo getInstanceFromStatus(String in_strRawData) {
        HeatInfo currHeatInfo = new HeatInfo(0, 0);
        // Characters past 12 are ignored, and shorter input returns the all-zero instance.
        if (in_strRawData.length() >= 12) {
            String strBaseCMD = in_strRawData.substring(0, 8);
            String strTimeData = in_strRawData.substring(8, 10);
            String strTempData = in_strRawData.substring(10, 12);

            String strTimeData1 = Common.parseHexChunks(1, strTimeData);
            String strTempData1 = Common.parseHexChunks(1, strTempData);

            int time = Integer.parseInt(strTimeData1);
            int temperature = Integer.parseInt(strTempData1);

            currHeatInfo.setTimeline(time);
            currHeatInfo.setTemperature(temperature);
        }
        return currHeatInfo;
    }

    // Raw data: 2-byte command followed by 2-byte cooling time
    public static HeatInfo getCoolingTimelineFromRawdata(String in_strRawData) {
        HeatInfo currHeatInfo = new HeatInfo(0, 0);
        // Any length other than exactly 8, including longer input, leaves timeline at 0.
        if (in_strRawData.length() == 8) {
            String strBaseCMD = in_strRawData.substring(0, 4);
            String strBaseCMDRet = Common.hexToString(strBaseCMD);

            String strData_Time = in_strRawData.substring(4, 8);
            String strData_Time1 = Common.parseHexChunks(2, strData_Time);

            int timeline = Integer.parseInt(strData_Time1);
            currHeatInfo.setTimeline(timeline);
        }
        return currHeatInfo;
    }

    // Raw data: 2-byte command followed by 2-byte current heat value
    public static HeatInfo getCurrentTemperatureFromRawdata(String in_strRawData) {
        HeatInfo currHeatInfo = new HeatInfo(0, 0);
        // Unlike newInstanceFromRawdata with command type 22, no DEBUG_TEMP substitution happens
        // here, so a reading of 250 is stored as 250.
        if (in_strRawData.length() == 8) {
            String strBaseCMD = in_strRawData.substring(0, 4);
            String strBaseCMDRet = Common.hexToString(strBaseCMD);

            String strData_Heat = in_strRawData.substring(4, 8);
            String strData_Heat1 = Common.parseHexChunks(2, strData_Heat);

            int nCurrHeat = Integer.parseInt(strData_Heat1);

            currHeatInfo.setTemperature(nCurrHeat);
        }
        return currHeatInfo;
    }

    /**
     * Expects exactly 14 characters. The last four pass through Common.hexToString, and that text
     * is read as a base-16 integer, so it must be hex digits or Integer.parseInt throws
     * NumberFormatException.
     */
    public static HeatInfo getErrorEventTemperature(String in_strRawData) {
        HeatInfo currTempInfo = new HeatInfo(0, 0);

        if (in_strRawData.length() == 14) {
            String strData_Heat = in_strRawData.substring(0, 10);
            String strBaseCMDRet = Common.hexToString(strData_Heat);

            String strData_Heat1 = in_strRawData.substring(10, 14);
            String strData_Heat2 = Common.hexToString(strData_Heat1);

            int nCurrHeat = Integer.parseInt(strData_Heat2, 16);   // Parse as hex

            currTempInfo.setTemperature(nCurrHeat);
        }

        return currTempInfo;
    }

    /**
     * Copies all six fields into a new Heat. Temperature and timeline are cast to int, which
     * truncates toward zero: 12.9 becomes 12 and -0.5 becomes 0.
     */
    public Heat toHeat() {
        Heat retHeat = new Heat();

        retHeat.setDoorAngle(this.getDoorangle());
        retHeat.setDrumSpeed(this.getDrumspeed());
        retHeat.setFanSpeed(this.getFanspeed());
        retHeat.setHeatPower(this.getHeatpower());
        retHeat.setTemperature((int)this.getTemperature());
        retHeat.setTimeline((int)this.getTimeline());

        return retHeat;
    }


}
