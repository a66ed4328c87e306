/*
 * Splits a list of heat samples into fixed-size hex packets and parses a received packet back into
 * samples. Each outgoing packet starts with a letter plus packet index passed through
 * Common.stringToHex, followed by four rows built by getHexFormat or getHexFormat2, with
 * "00000000" for each row that has no sample. newInstanceFromRawdata reads a header chunk and then
 * alternating time and temperature chunks, and keeps the raw string with the result.
 */
package com.norlabex.mars.beans;

import com.norlabex.mars.Common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PacketHeat implements Serializable {
    private static final String TAG = PacketHeat.class.getSimpleName();
    public static final int SEC = 60;
    private List<HeatInfo> _lstHeat;
    private int _nPacket;
    private String _cmd;
    private String _rawData;

    public List<HeatInfo> get_lstHeat() {
        return _lstHeat;
    }

    public void set_lstHeat(List<HeatInfo> _lstHeat) {
        this._lstHeat = _lstHeat;
    }

    public int get_nPacket() {
        return _nPacket;
    }

    public void set_nPacket(int _nPackits) {
        this._nPacket = _nPackits;
    }

    public String get_cmd() {
        return _cmd;
    }

    public void set_cmd(String _cmd) {
        this._cmd = _cmd;
    }

    public String get_rawData() {
        return _rawData;
    }

    public void set_rawData(String _rawData) {
        this._rawData = _rawData;
    }

    /**
     * The list argument is stored by reference, so later changes the caller makes to it are
     * visible through get_lstHeat.
     */
    public PacketHeat(String cmd, int nPackit, List<HeatInfo> lstHeat, String rawData) {
        _lstHeat = new ArrayList<HeatInfo>();
        _cmd = cmd;
        _nPacket = nPackit;
        _lstHeat = lstHeat;
        _rawData = rawData;
    }

    /**
     * Joins time then temperature, each encoded with Common.toHex4; GetPacketList uses the result
     * as one row.
     */
    public static String getHexFormat(int time, int temp) {
        String timeHexStr = Common.toHex4(time);
        String tempHexStr = Common.toHex4(temp);

        String retData = timeHexStr + tempHexStr;

        return retData;
    }

    /**
     * Time is encoded with toHex4, and value and preheat temperature with toHex2, in that order.
     */
    public static String getHexFormat2(int time, int value, int PreHeatTemp) {
        String timeHexStr = Common.toHex4(time);
        String valueHexStr = Common.toHex2(value);
        String preheatTempHexStr = Common.toHex2(PreHeatTemp);

        String retData = timeHexStr + valueHexStr + preheatTempHexStr;

        return retData;
    }

    public static List<String> GetPacketList(List<HeatInfo> lstHeatInfo) {
        List<String> lstPackit = new ArrayList<String>();
        String strPacket = "";
        int nMaxRow = 16;
        int nRowIdx = 0;
        int nPacketIdx = 0;
        // Runs one step past nMaxRow. Rows 0–15 fill packets, and at rows 4, 8, 12 and 16 the rows
        // gathered so far are flushed under header "D" plus the index, so there are always 4
        // packets, D0 to D3. Samples past index 15 are ignored; for example, 5 samples give D0
        // with rows 0–3, D1 with row 4 plus three zero rows, and D2 and D3 all zero.
        for (nRowIdx = 0; nRowIdx <= nMaxRow; nRowIdx++) {
            if (nRowIdx % 4 == 0 && nRowIdx != 0) {
                String strHexData = "D" + nPacketIdx;
                strHexData = Common.stringToHex(strHexData);
                // The header is prepended only after the four rows are collected, so it still
                // leads the packet.
                strPacket = strHexData + strPacket;
                lstPackit.add(strPacket);
                strPacket = "";
                nPacketIdx++;
            }

            String strData = "";
            // Iteration 16 only flushes the last packet and adds no row.
            if (nRowIdx != nMaxRow) {
                if (lstHeatInfo.size() > nRowIdx) {
                    int nHeatInfoSize = lstHeatInfo.size();
                    String nIdx = String.valueOf(nRowIdx);
                    HeatInfo currHeat = lstHeatInfo.get(nRowIdx);
                    double nTimeline = currHeat.getTimeline();
                    double nTemp = currHeat.getTemperature();

                    // Timeline and temperature are truncated to int before encoding.
                    strData = getHexFormat((int) nTimeline, (int) nTemp);
                    strPacket += strData;
                } else
                    strPacket += "00000000";
            }
        }
        return lstPackit;
    }

    public static List<String> GetPacketList2(List<HeatInfo> lstHeatInfo, String actionName) {
        List<String> lstPackit = new ArrayList<String>();

        if (actionName.compareTo("D") != 0 && actionName.compareTo("F") != 0) {
            actionName.compareTo("R");
        }

        String strPacket = "";
        int nMaxRow = 20;
        int nRowIdx = 0;
        int nPacketIdx = 0;
        // Same scheme with nMaxRow 20, giving 5 packets with headers actionName plus index, for
        // example F0 to F4, and covering samples 0–19.
        for (nRowIdx = 0; nRowIdx <= nMaxRow; nRowIdx++) {
            if (nRowIdx % 4 == 0 && nRowIdx != 0) {
                String strHexData = actionName + nPacketIdx;
                strHexData = Common.stringToHex(strHexData);
                strPacket = strHexData + strPacket;
                lstPackit.add(strPacket);
                strPacket = "";
                nPacketIdx++;
            }

            String strData = "";
            if (nRowIdx != nMaxRow) {
                if (lstHeatInfo.size() > nRowIdx) {
                    int nHeatInfoSize = lstHeatInfo.size();
                    int nIdx = nRowIdx;

                    String strLog = String.format("Current index: %d / %d", nIdx, nHeatInfoSize);

                    HeatInfo currHeat = lstHeatInfo.get(nRowIdx);
                    int nTimeline = (int) currHeat.getTimeline();
                    // A ControlHeatInfo row sends its continuous time instead of its timeline.
                    if (currHeat instanceof ControlHeatInfo)
                        nTimeline = (int) (((ControlHeatInfo) currHeat).getContinuousTime());

                    int nValue = 0;

                    // actionName picks the field sent: D for heat power, F for fan speed, O for
                    // door angle, R for drum speed; any other name sends 0.
                    if (actionName.compareTo("D") == 0) {
                        nValue = currHeat.getHeatpower();
                    } else if (actionName.compareTo("F") == 0) {
                        nValue = currHeat.getFanspeed();
                    } else if (actionName.compareTo("O") == 0) {
                        nValue = currHeat.getDoorangle();
                    } else if (actionName.compareTo("R") == 0) {
                        nValue = currHeat.getDrumspeed();
                    }

                    // Every row carries the same default preheat temperature, whatever the sample
                    // holds.
                    int nPreheatTemp = RealtekData.DEF_PREHEATTEMP;
                    strData = getHexFormat2(nTimeline, nValue, nPreheatTemp);

                    String strLog2 = String.format("make HHTL(time: %d, value: %d) -> %s", nTimeline, nValue, strData);
                    strPacket += strData;

                    String strLog3 = String.format("current index: %d and packetData: %s", nIdx, strPacket);
                } else
                    strPacket += "00000000";
            }
        }
        return lstPackit;
    }


    // First chunk holds the command and packet number, followed by alternating time and temperature chunks
    public static PacketHeat newInstanceFromRawdata(String in_strRawData) {
        List<HeatInfo> lstHeatInfo = new ArrayList<HeatInfo>();
        String strBaseCMDRet = "";
        boolean bSetTimeline = false;
        boolean bSetTemp = false;
        int nPackit = -1;
        HeatInfo currHeatInfo = new HeatInfo(0, 0);
        // Input under 12 characters returns null. Otherwise the result holds at least one sample,
        // since chunks 1 and 2 always form a pair.
        if (in_strRawData.length() >= 12) {
            int nChunkTotal = in_strRawData.length() / 4;
            int nCmdStartPos = 0;
            int nCmdEndPos = 4;
            for (int nChunkIdx = 0; nChunkIdx < nChunkTotal; nChunkIdx++) {
                String strData = in_strRawData.substring(nCmdStartPos, nCmdEndPos);
                nCmdStartPos += 4;
                nCmdEndPos += 4;
                if (nChunkIdx == 0) {
                    // Chunk 0 splits into a 2-character command and a 2-character packet number.
                    // Both go through Common.hexToString, and Integer.valueOf then throws
                    // NumberFormatException if the number text is not a decimal integer.
                    String strBaseCMD = strData.substring(0, 2);
                    strBaseCMDRet = Common.hexToString(strBaseCMD);

                    String strPackit = strData.substring(2, 4);
                    nPackit = Integer.valueOf(Common.hexToString(strPackit));
                } else {
                    // Odd chunks are times and even chunks are temperatures, so chunk 1 pairs with
                    // 2, 3 with 4, and so on.
                    if (nChunkIdx % 2 == 1) {
                        String strTimeData = Common.parseHexChunks(2, strData);
                        int nTimeline = Integer.parseInt(strTimeData);
                        currHeatInfo.setTimeline(nTimeline);

                        bSetTimeline = true;
                    } else {
                        String strTempData = Common.parseHexChunks(2, strData);
                        int nTemp = Integer.parseInt(strTempData);
                        currHeatInfo.setTemperature(nTemp);

                        bSetTemp = true;
                    }
                }
                // A sample is added only once both halves are set, and then a fresh instance
                // starts. With 16 characters, the time in chunk 3 has no partner and is dropped,
                // leaving one sample.
                if (bSetTimeline && bSetTemp) {
                    lstHeatInfo.add(currHeatInfo);
                    currHeatInfo = new HeatInfo(0, 0);
                    bSetTimeline = false;
                    bSetTemp = false;
                }
            }
            PacketHeat packetHeat = new PacketHeat(strBaseCMDRet, nPackit, lstHeatInfo, in_strRawData);
            return packetHeat;
        }
        return null;
    }

}
