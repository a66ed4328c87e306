/*
 * Turns one hex-encoded message into a command constant, a result flag and, for some messages, a
 * parsed HeatInfo or PacketHeat payload. The constructor decodes the hex with Common.hexToString.
 * It first compares the first six hex characters against three-character headers and returns early
 * on a match. Otherwise it compares the first four hex characters against two-character headers.
 * The GTMARS enum supplies each header, and its exact reply text lets getH5Event, getH4Event,
 * getSafedoorStatus and getProfileVisible choose a more specific constant. Callers read the
 * outcome through the getters, and the setters overwrite single fields without parsing again.
 */
package com.norlabex.mars.beans;

import com.norlabex.mars.Common;
import com.norlabex.mars.R;

import java.io.Serializable;
import java.util.List;

/**
 * Holds the parse result of one message. Because it is Serializable, serializing an instance also
 * requires any non-null PacketHeat, HeatInfo or list it holds to be serializable.
 */
public class RealtekData implements Serializable {
    private static final String TAG = "RealtekData";

    public static final int ROR_INTERVAL = 60; //RoR delta computing interval

    /**
     * These letters match the first character of the part command templates in GTMARS: "R" for
     * DRUMPART, "F" for FANPART, "O" for DOORPART and "D" for HEATPART.
     */
    public static final String HEADER_PROFILEDRUM = "R";
    public static final String HEADER_PROFILEFAN = "F";
    public static final String HEADER_PROFILEDOOR = "O";
    public static final String HEADER_PROFILEHEAT = "D";

    //default data
    public static int DEF_PREHEATTEMP = 200;
    /**
     * This field and DEF_PREHEATTEMP are not final, so any code can change these defaults at run
     * time. The remaining defaults are compile-time constants.
     */
    public static int DEF_PREHEATTIME = 1200;
    public static final int DEF_EXTENDTEMP = 150;
    public static final int DEF_EXTENDNUMBER = 2;
    public static final int DEF_EXTENDTIME = 30;
    public static final int DEF_COFFEEISSTART = 60;

    public static final int DEF_HEATPOWER = 100;
    public static final int DEF_FANPEED = 100;
    public static final int DEF_DRUMSPEED = 100;
    public static final int DEF_DOORANGLE = 4;
    public static final int DEF_COOLINGTIME = 600;
    public static final int DEF_CRACKENABLE = 1;


    /**
     * Each of these is tested with contains against the whole decoded text, so a match anywhere
     * counts. For example "H3OK" contains "OK", while "SD1OFF" does not contain "ON".
     */
    public static final String res_OK = "OK";
    public static final String res_ON = "ON";
    public static final String res_OFF = "OFF";
    public static final String res_END = "END";

    /**
     * These are the two values the constructor writes to _result. A message that reaches no
     * assignment leaves _result at its default 0, so callers should compare against TRUE rather
     * than treat anything other than FALSE as success.
     */
    public static final int FALSE = -1;
    public static final int TRUE = 1;

    public static final int TURNINGCOUNT = 180;

    public static final int val_READDATA = 2;
    public static final int val_SAFEDOOERS = 601;
    public static final int val_SAFEDOOER1 = 602;
    public static final int val_SAFEDOOER2 = 603;

    public static final int val_SAFEDOOER3 = 604;
    public static final int val_SAFEDOOER4 = 605;
    public static final int val_SAFEDOOER5 = 606;
    public static final int val_SAFEDOOER_OFF = 607;
    public static final int val_PROFILE_ON = 608;
    public static final int val_PROFILE_OFF = 609;

    public static final int val_PROFILE_STATUS = 610;
    public static final int val_MANUAL_OFF = 611;

    public static final int val_MATADATA_0 = 612;
    public static final int val_MATADATA_1 = 613;
    public static final int val_MATADATA_2 = 614;
    public static final int val_MATADATA_3 = 615;

    public static final int val_READ_MATADATA = 616;
    public static final int val_READ_CONTROL = 617;


    /**
     * These four codes equal the val fields of the ERROR constants T1ERR to T5ERR.
     */
    public static final int val_T1ERR = 661;
    public static final int val_T2ERR = 662;
    public static final int val_T3ERR = 663;
    public static final int val_T5ERR = 664;

    public static final int val_ERR190_btDisconnected = 665;

    public static final int val_HSTOP = 1;
    public static final int val_HEATINFO = 7;

    public static final int val_HSTATUS = 14;
    public static final int val_LSTATUS = 15;
    public static final int val_COOLING = 16;


    public static final int val_CURRHEATINFO = 22;
    public static final int val_PREHEATINFO = 21;
    public static final int val_COOLPROCESS = 24;
    public static final int val_COOLINGTIME = 23;

    public static final int val_ROAST_BEAN_START = 0;
    public static final int val_SECURITY_MODE_START = 29;
    public static final int val_WARMUP_HEAT = 701;
    public static final int val_WARMUP_FAN = 702;
    public static final int val_WARMUP_DRUM = 703;

    public static final int val_HEATPART0 = 711;
    public static final int val_HEATPART1 = 712;
    public static final int val_HEATPART2 = 713;
    public static final int val_HEATPART3 = 714;
    public static final int val_HEATPART4 = 715;

    public static final int val_FANPART0 = 811;
    public static final int val_FANPART1 = 812;
    public static final int val_FANPART2 = 813;
    public static final int val_FANPART3 = 814;
    public static final int val_FANPART4 = 815;

    public static final int val_DRUMPART0 = 911;
    public static final int val_DRUMPART1 = 912;
    public static final int val_DRUMPART2 = 913;
    public static final int val_DRUMPART3 = 914;
    public static final int val_DRUMPART4 = 915;


    public static final int val_SINGLEHEAT = 25;
    public static final int val_FANSPEED = 26;
    public static final int val_DRUMSPEED = 27;
    public static final int val_DOORANGLE = 28;
    public static final int val_CRACK1 = 18;


    public static final int val_LIGHTON = 9;
    public static final int val_LIGHTOFF = 10;
    public static final int val_EXTRATIME = 11;
    public static final int val_PREHEATSTART = 12;
    public static final int val_PREHEATEND = 13;

    public static final int val_COOLINGEND1 = 17;
    public static final int val_COOLINGEND2 = 29;
    public static final int val_COOLINGEND3 = 30;

    public static final int val_DOORPART0 = 511;
    public static final int val_DOORPART1 = 512;
    public static final int val_DOORPART2 = 513;
    public static final int val_DOORPART3 = 514;
    public static final int val_DOORPART4 = 515;

    /**
     * Each constant carries three strings: a command text, the header compared with the start of a
     * decoded message, and the exact reply text compared with the whole decoded message. Several
     * constants share one header and differ only in reply text.
     */
    public static enum GTMARS {

        SECURITY_MODE_TO_PREHEAT_START("HSPON", "HSP", "HSPOK"),
        SECURITY_MODE_TO_WARM_UP_START("HSWON", "HSW", "HSWOK"),
        PREHEAT_START("HPSTART", "H1", "H1OK"),
        WARM_UP_1("HW1ON", "HW1", "HW1OK"),
        WARM_UP_2("HW2ON", "HW2", "HW2OK"),
        /**
         * Constants with an empty first string, like this one, are recognised in this class only
         * through their header or reply text.
         */
        PREHEAT_END("", "H2", "H2OK"),
        ROAST_BEAN_START("HSTART", "H3", "H3OK"),
        COOLING("COOLING", "H4", "H4OK"),
        /**
         * All of the constants from here through H5END_BY_OTHER share the header "H5". The
         * constructor lets getH5Event choose among them by exact text.
         */
        HSTOP("HSTOP", "H5", "H5END"),
        H5END_BY_H5("", "H5", "H5END00"),
        H5END_BY_H4_CASE1("", "H5", "H5END01"),
        H5END_BY_H4_CASE2("", "H5", "H5END02"),
        H5END_BY_H4_CASE3("", "H5", "H5END03"),
        H5END_BY_H2_CASE1("", "H5", "H5END04"),
        H5END_BY_H2_CASE2("", "H5", "H5END05"),
        H5END_BY_HS_CASE1("", "H5", "H5END06"),
        H5END_BY_HS_CASE2("", "H5", "H5END07"),
        H5END_BY_FORCE_ROLL("", "H5", "H5END08"),
        H5END_BY_SDON("", "H5", "H5ENDSD"),
        H5END_BY_OTHER("", "H5", "H5END99"),
        HSTATUS("HSTATUS", "H%s", "H%s%s"),
        WARM_UP_HEAT("WD", "WD", "WDOK"),
        WARM_UP_FAN("WF", "WF", "WFOK"),
        WARM_UP_DRUM("WR", "WR", "WROK"),
        HEATPART0("D0%s", "D0", "D0OK"), //heat parts
        HEATPART1("D1%s", "D1", "D1OK"),
        HEATPART2("D2%s", "D2", "D2OK"),
        HEATPART3("D3%s", "D3", "D3OK"),
        HEATPART4("D4%s", "D4", "D4OK"),
        FANPART0("F0%s", "F0", "F0OK"), //fan parts
        FANPART1("F1%s", "F1", "F1OK"),
        FANPART2("F2%s", "F2", "F2OK"),
        FANPART3("F3%s", "F3", "F3OK"),
        FANPART4("F4%s", "F4", "F4OK"),
        DRUMPART0("R0%s", "R0", "R0OK"), //drum parts
        DRUMPART1("R1%s", "R1", "R1OK"),
        DRUMPART2("R2%s", "R2", "R2OK"),
        DRUMPART3("R3%s", "R3", "R3OK"),
        DRUMPART4("R4%s", "R4", "R4OK"),
        DOORPART0("O0%s", "O0", "O0OK"),
        DOORPART1("O1%s", "O1", "O1OK"),
        DOORPART2("O2%s", "O2", "O2OK"),
        DOORPART3("O3%s", "O3", "O3OK"),
        DOORPART4("O4%s", "O4", "O4OK"),
        HEATINFO("", "CT", "CT%s"),
        /**
         * The constructor formats this header with "0" to "3", so "B0", "B1", "B2" and "B3" are
         * all accepted as READDATA.
         */
        READDATA("READDATA", "B%s", "B%s%s"),
        LIGHTON("LIGHT ON", "L1", "L1OK"),
        LIGHTOFF("LIGHT OFF", "L2", "L2OK"),
        LSTATUS("LSTATUS", "L%s", "L%sOK"),

        EXTRATIME("EXTRA", "EX", "EXOK"),
        T1ERR("", "T1", "T1ERR%s"),
        T2ERR("", "T2", "T2ERR%s"),
        T3ERR("", "T3", "T3ERR%s"),
        T5ERR("", "T5", "T5ERR%s"),
        PREHEATINFO("", "PT", "PT%s"),
        COOLPROCESSINFO("", "CL", "CL%s"),
        CURRHEATINFO("HPTEMP", "HT", "HT%s"),
        WARM_UP_1_INFO("", "HW1", "HW1%s"),
        WARM_UP_2_INFO("", "HW2", "HW2%s"),
        SINGELHEAT("HEAT", "XA", "XAOK"), //heat
        FANSPEED("DRAW", "XB", "XBOK"), //DRAW
        DRUMSPEED("DRUM", "XD", "XDOK"), //DRUM
        DOORANGLE("DOOR", "XC", "XCOK"), //DOOR
        CRACK1("CRACK", "CR", "CROK"), //CRACK
        COOLINGTIME("COTIME", "CO", "CO%s"), //CO cooling time
        /**
         * The "SD" constants are chosen by getSafedoorStatus. The "SD1" and "SD2" constants are
         * matched in the constructor's three-character pass, before the "SD" check can see them.
         */
        SAFEDOORS_ON("", "SD", "SDON%s"),
        SAFEDOOR_STATUS1_2_ON("", "SD", "SDONC0"),
        SAFEDOOR_STATUS1_ON("", "SD", "SDON80"),
        SAFEDOOR_STATUS2_ON("", "SD", "SDON40"),
        SAFEDOOR1_ON("", "SD1", "SD1ON%s"),
        SAFEDOOR1_H5ON("", "SD1", "SD1ONH5"),
        SAFEDOOR1_OFF("", "SD1", "SD1OFF"),
        SAFEDOOR2_ON("", "SD2", "SD2ON%s"),
        SAFEDOOR2_H4ON("", "H4", "H4OKSD2"),
        SAFEDOOR2_H5ON("", "SD1", "SD2ONH5"),
        SAFEDOOR2_OFF("", "SD2", "SD2OFF"),
        SAFEDOOR2_H4OFF("", "H4", "H4OKSD2"),
        PROFILE_VISIBLE("PVON", "PVON", "PVON"),
        PROFILE_INVISIBLE("PVOFF", "PVOFF", "PVOFF"),
        PROFILE_STATUS("PVSTATUS", "PV", "PV%s"),
        MANUAL_OFF("MUOFF", "MU", "MUOFF"),
        METADATA0("M0%s", "M0", "M0OK"),
        METADATA1("M1%s", "M1", "M1OK"),
        METADATA2("M2%s", "M2", "M2OK"),
        METADATA3("M3%s", "M3", "M3OK"),
        /**
         * Unlike the other templates, this one uses %d, so it must be formatted with an integer
         * argument.
         */
        READ_METADATA("READMETA%d", "M%d", "M%dOK"),
        READ_CONTROL_INFO("HCINFO","HC","HC%s%s%s"),
        INCODE("IC","IC","ICOK");

        /**
         * For some constants this is a String.format template with %s or %d, and for many it is
         * empty.
         */
        public final String _sendcmd;
        /**
         * Compared as written with the decoded head in the constructor. The READDATA template is
         * the only one that is formatted before the comparison.
         */
        public final String _notifyheader;
        /**
         * Compared for exact equality with the whole decoded text, so a template still holding %s
         * or %d can match only text that contains those characters literally.
         */
        public final String _info;

        GTMARS(String sendcmd, String notifyheader, String info) {
            _sendcmd = sendcmd;
            _notifyheader = notifyheader;
            _info = info;
        }

        /**
         * Decodes the whole message and returns the first reply text in declaration order that
         * equals it, or "" when none does. For example, a message decoding to "H1OK" returns
         * "H1OK", while "CT123" matches nothing because "CT%s" is compared without formatting.
         */
        public static String getInfo(String rawdata) {
            String strd = Common.hexToString(rawdata);

            for (GTMARS enu : GTMARS.values()) {
                if (strd.compareTo(enu._info) == 0)
                    return enu._info;
            }
            return "";
        }
    }

    /**
     * Needs the full decoded text, not the raw hex, and tests only the codes "H5END01" to
     * "H5END08". Every other text, including "H5END00", "H5ENDSD" and "H5END99", falls through to
     * HSTOP.
     */
    public static GTMARS getH5Event(String info) {
        if (info.equals(GTMARS.H5END_BY_H4_CASE1._info)) return GTMARS.H5END_BY_H4_CASE1;
        else if (info.equals(GTMARS.H5END_BY_H4_CASE2._info)) return GTMARS.H5END_BY_H4_CASE2;
        else if (info.equals(GTMARS.H5END_BY_H4_CASE3._info)) return GTMARS.H5END_BY_H4_CASE3;
        else if (info.equals(GTMARS.H5END_BY_H2_CASE1._info)) return GTMARS.H5END_BY_H2_CASE1;
        else if (info.equals(GTMARS.H5END_BY_H2_CASE2._info)) return GTMARS.H5END_BY_H2_CASE2;
        else if (info.equals(GTMARS.H5END_BY_HS_CASE1._info)) return GTMARS.H5END_BY_HS_CASE1;
        else if (info.equals(GTMARS.H5END_BY_HS_CASE2._info)) return GTMARS.H5END_BY_HS_CASE2;
        else if (info.equals(GTMARS.H5END_BY_FORCE_ROLL._info)) return GTMARS.H5END_BY_FORCE_ROLL;
        else return GTMARS.HSTOP;
    }

    /**
     * The tests run in order and the first match wins. A text equal to "H4OKSD2" gives
     * SAFEDOOR2_H4ON, and any other text gives COOLING.
     */
    public static GTMARS getH4Event(String info) {
        if (info.equals(GTMARS.SAFEDOOR2_H4ON._info)) return GTMARS.SAFEDOOR2_H4ON;
        else if (info.equals(GTMARS.SAFEDOOR2_H4OFF._info)) return GTMARS.SAFEDOOR2_H4OFF;
        else return GTMARS.COOLING;
    }

    /**
     * Maps the exact texts "SDONC0", "SDON80" and "SDON40" to their own constants. Any other "SD"
     * text, such as "SDON" followed by another suffix or "SDOFF", returns the generic
     * SAFEDOORS_ON.
     */
    public static GTMARS getSafedoorStatus(String info) {
        if (info.equals(GTMARS.SAFEDOOR_STATUS1_2_ON._info)) return GTMARS.SAFEDOOR_STATUS1_2_ON;
        else if (info.equals(GTMARS.SAFEDOOR_STATUS1_ON._info)) return GTMARS.SAFEDOOR_STATUS1_ON;
        else if (info.equals(GTMARS.SAFEDOOR_STATUS2_ON._info)) return GTMARS.SAFEDOOR_STATUS2_ON;
        else return GTMARS.SAFEDOORS_ON;
    }

    /**
     * The val codes equal the val_T1ERR to val_T5ERR constants above. Each constant passes the
     * same string resource for both its label and its description.
     */
    public static enum ERROR {
        T1ERR(661, R.string.t1_err, R.string.t1_err),
        T2ERR(662, R.string.t2_err, R.string.t2_err),
        T3ERR(663, R.string.t3_err, R.string.t3_err),
        T5ERR(664, R.string.t5_err, R.string.t5_err);
        public final int val;
        public final int labelResId;
        public final int descResId;

        ERROR(int value, int labelResId, int descResId) {
            val = value;
            this.labelResId = labelResId;
            this.descResId = descResId;
        }
    }

    /**
     * Holds TRUE, FALSE, or 0 when the matched branch never assigns it.
     */
    private int _result;
    private String _rawdata;
    /**
     * Stays null when neither header pass recognises the message or the raw string is shorter than
     * four characters.
     */
    private GTMARS _cmd = null;

    /**
     * Set only for READDATA messages. It stays null for every other message.
     */
    private PacketHeat _packetheat = null;
    /**
     * Set only for the warm-up info messages and for HEATINFO, the T error messages, PREHEATINFO,
     * CURRHEATINFO, COOLINGTIME and COOLPROCESSINFO. It stays null for every other message.
     */
    private HeatInfo _heatinfo = null;
    private List<String> mataDatas = null;

    /**
     * rawdata must not be null, because length() is called on it at once. Every decision is made
     * here, and nothing is parsed again later.
     */
    public RealtekData(String rawdata) {
        _rawdata = rawdata;

        // Set by any three-character match so that the two-character pass is skipped.
        boolean bparsed = false;

        // The first six hex characters decode to the three-character head. Strings of length 4 or
        // 5 skip this pass and go straight to the two-character checks.
        if (_rawdata.length() >= 6) {
            String str_head = Common.hexToString(rawdata.substring(0, 6));
            String strd = Common.hexToString(rawdata);


            if ((str_head.compareTo(GTMARS.SECURITY_MODE_TO_PREHEAT_START._notifyheader) == 0)) {
                _result = strd.contains(res_OK) ? TRUE : FALSE;
                _cmd = GTMARS.SECURITY_MODE_TO_PREHEAT_START;
                bparsed = true;
            } else if ((str_head.compareTo(GTMARS.SECURITY_MODE_TO_WARM_UP_START._notifyheader) == 0)) {
                _result = strd.contains(res_OK) ? TRUE : FALSE;
                _cmd = GTMARS.SECURITY_MODE_TO_WARM_UP_START;
                bparsed = true;
            } else if ((str_head.compareTo(GTMARS.WARM_UP_1._notifyheader) == 0)) {
                // "HW1OK" gives TRUE. A raw string of exactly 14 characters without "OK" is read
                // as WARM_UP_1_INFO, and this branch leaves _result unset at 0. Anything else
                // gives FALSE.
                if (strd.contains(res_OK)) {
                    _result = TRUE;
                    _cmd = GTMARS.WARM_UP_1;
                } else if (rawdata.length() == 14) {
                    _cmd = GTMARS.WARM_UP_1_INFO;
                    _heatinfo = HeatInfo.newInstanceFromTimeAndTemperature(_rawdata);
                } else {
                    _result = FALSE;
                    _cmd = GTMARS.WARM_UP_1;
                }
                bparsed = true;
            } else if ((str_head.compareTo(GTMARS.WARM_UP_2._notifyheader) == 0)) {
                // Same three-way split as the "HW1" branch: "OK" means success, a 14-character raw
                // string is an info message with _result left at 0, and anything else is a
                // failure.
                if (strd.contains(res_OK)) {
                    _result = TRUE;
                    _cmd = GTMARS.WARM_UP_2;
                } else if (rawdata.length() == 14) {
                    _cmd = GTMARS.WARM_UP_2_INFO;
                    _heatinfo = HeatInfo.newInstanceFromTimeAndTemperature(_rawdata);
                } else {
                    _result = FALSE;
                    _cmd = GTMARS.WARM_UP_2;
                }
                bparsed = true;
            } else if ((str_head.compareTo(GTMARS.SAFEDOOR1_ON._notifyheader) == 0)) {
                // Only contains("ON") is tested, so "SD1ONH5" also becomes SAFEDOOR1_ON with TRUE,
                // while "SD1OFF" becomes SAFEDOOR1_OFF with FALSE.
                if (strd.contains(res_ON)) {
                    _result = TRUE;
                    _cmd = GTMARS.SAFEDOOR1_ON;
                } else {
                    _result = FALSE;
                    _cmd = GTMARS.SAFEDOOR1_OFF;
                }
                bparsed = true;
            } else if ((str_head.compareTo(GTMARS.SAFEDOOR2_ON._notifyheader) == 0)) {
                // Same rule as "SD1": "SD2ONH5" becomes SAFEDOOR2_ON, and "SD2OFF" becomes
                // SAFEDOOR2_OFF.
                if (strd.contains(res_ON)) {
                    _result = TRUE;
                    _cmd = GTMARS.SAFEDOOR2_ON;
                } else {
                    _result = FALSE;
                    _cmd = GTMARS.SAFEDOOR2_OFF;
                }
                bparsed = true;
            }
        }

        // Returning here is needed because "SD1…" and "SD2…" begin with "SD". Without it, the
        // two-character pass would reclassify them as the combined door status.
        if (bparsed) return;


        // The first four hex characters decode to the two-character head. The checks run in order,
        // and the first matching header decides _cmd.
        if (_rawdata.length() >= 4) {
            String str_head = Common.hexToString(rawdata.substring(0, 4));

            String strd = Common.hexToString(rawdata);

            // For example, a message decoding to "H3OK" gives ROAST_BEAN_START with TRUE, and "H3"
            // followed by anything without "OK" gives FALSE.
            if (str_head.compareTo(GTMARS.ROAST_BEAN_START._notifyheader) == 0) {
                _result = strd.contains(res_OK) ? TRUE : FALSE;
                _cmd = GTMARS.ROAST_BEAN_START;

            } else if (str_head.compareTo(GTMARS.HSTOP._notifyheader) == 0) {
                // _result depends only on whether the decoded text contains "END". The end reason
                // comes separately from the exact text, through getH5Event.
                _result = strd.contains(res_END) ? TRUE : FALSE;
                _cmd = getH5Event(strd);

            } else if (str_head.compareTo(GTMARS.COOLING._notifyheader) == 0) { //H4
                // _result follows "OK" anywhere in the text, so "H4OKSD2" yields TRUE together
                // with SAFEDOOR2_H4ON from getH4Event.
                _result = strd.contains(res_OK) ? TRUE : FALSE;
                _cmd = getH4Event(strd);

            } else if (str_head.compareTo(GTMARS.PREHEAT_START._notifyheader) == 0) {
                _result = strd.contains(res_OK) ? TRUE : FALSE;
                _cmd = GTMARS.PREHEAT_START;

            } else if (str_head.compareTo(GTMARS.PREHEAT_END._notifyheader) == 0) {
                _result = strd.contains(res_OK) ? TRUE : FALSE;
                _cmd = GTMARS.PREHEAT_END;

            } else if (str_head.compareTo(GTMARS.SECURITY_MODE_TO_PREHEAT_START._notifyheader) == 0) {
                _result = strd.contains(res_OK) ? TRUE : FALSE;
                _cmd = GTMARS.SECURITY_MODE_TO_PREHEAT_START;

            } else if (str_head.compareTo(GTMARS.SAFEDOORS_ON._notifyheader) == 0) {
                // For example, "SDON80" contains "ON", so it yields TRUE and SAFEDOOR_STATUS1_ON.
                // A text without "ON" yields FALSE with the generic SAFEDOORS_ON.
                _result = strd.contains(res_ON) ? TRUE : FALSE;
                _cmd = getSafedoorStatus(strd);

            } else if (str_head.compareTo(GTMARS.HSTATUS._notifyheader) == 0) {
                _result = (strd.contains(res_OK) || strd.contains(res_END)) ? TRUE : FALSE;
                _cmd = GTMARS.HSTATUS;

            } else if (str_head.compareTo(GTMARS.HEATPART0._notifyheader) == 0) {
                // The part replies count as success on their header alone; the rest of the text is
                // not inspected.
                _result = TRUE;
                _cmd = GTMARS.HEATPART0;
            } else if (str_head.compareTo(GTMARS.HEATPART1._notifyheader) == 0) {
                _result = TRUE;
                _cmd = GTMARS.HEATPART1;
            } else if (str_head.compareTo(GTMARS.HEATPART2._notifyheader) == 0) {
                _result = TRUE;
                _cmd = GTMARS.HEATPART2;
            } else if (str_head.compareTo(GTMARS.HEATPART3._notifyheader) == 0) {
                _result = TRUE;
                _cmd = GTMARS.HEATPART3;
            } else if (str_head.compareTo(GTMARS.HEATPART4._notifyheader) == 0) {
                _result = TRUE;
                _cmd = GTMARS.HEATPART4;
            }
            else if (str_head.compareTo(GTMARS.FANPART0._notifyheader) == 0) {
                _result = TRUE;
                _cmd = GTMARS.FANPART0;
            } else if (str_head.compareTo(GTMARS.FANPART1._notifyheader) == 0) {
                _result = TRUE;
                _cmd = GTMARS.FANPART1;
            } else if (str_head.compareTo(GTMARS.FANPART2._notifyheader) == 0) {
                _result = TRUE;
                _cmd = GTMARS.FANPART2;
            } else if (str_head.compareTo(GTMARS.FANPART3._notifyheader) == 0) {
                _result = TRUE;
                _cmd = GTMARS.FANPART3;
            } else if (str_head.compareTo(GTMARS.FANPART4._notifyheader) == 0) {
                _result = TRUE;
                _cmd = GTMARS.FANPART4;
            }

            else if (str_head.compareTo(GTMARS.DRUMPART0._notifyheader) == 0) {
                _result = TRUE;
                _cmd = GTMARS.DRUMPART0;
            } else if (str_head.compareTo(GTMARS.DRUMPART1._notifyheader) == 0) {
                _result = TRUE;
                _cmd = GTMARS.DRUMPART1;
            } else if (str_head.compareTo(GTMARS.DRUMPART2._notifyheader) == 0) {
                _result = TRUE;
                _cmd = GTMARS.DRUMPART2;
            } else if (str_head.compareTo(GTMARS.DRUMPART3._notifyheader) == 0) {
                _result = TRUE;
                _cmd = GTMARS.DRUMPART3;
            } else if (str_head.compareTo(GTMARS.DRUMPART4._notifyheader) == 0) {
                _result = TRUE;
                _cmd = GTMARS.DRUMPART4;
            }

            else if (str_head.compareTo(GTMARS.DOORPART0._notifyheader) == 0) {
                _result = TRUE;
                _cmd = GTMARS.DOORPART0;
            } else if (str_head.compareTo(GTMARS.DOORPART1._notifyheader) == 0) {
                _result = TRUE;
                _cmd = GTMARS.DOORPART1;
            } else if (str_head.compareTo(GTMARS.DOORPART2._notifyheader) == 0) {
                _result = TRUE;
                _cmd = GTMARS.DOORPART2;
            } else if (str_head.compareTo(GTMARS.DOORPART3._notifyheader) == 0) {
                _result = TRUE;
                _cmd = GTMARS.DOORPART3;
            } else if (str_head.compareTo(GTMARS.DOORPART4._notifyheader) == 0) {
                _result = TRUE;
                _cmd = GTMARS.DOORPART4;
            }

            else if (str_head.compareTo(GTMARS.HEATINFO._notifyheader) == 0) {
                // The payload is decoded by HeatInfo.newInstanceFromRawData2 from the full raw hex
                // string, header included.
                _result = TRUE;
                _cmd = GTMARS.HEATINFO;
                _heatinfo = HeatInfo.newInstanceFromRawData2(_rawdata);
            } else if (str_head.compareTo(String.format(GTMARS.READDATA._notifyheader,"0"))== 0
                    ||str_head.compareTo(String.format(GTMARS.READDATA._notifyheader,"1"))== 0
                    ||str_head.compareTo(String.format(GTMARS.READDATA._notifyheader,"2"))== 0
                    ||str_head.compareTo(String.format(GTMARS.READDATA._notifyheader,"3"))== 0
                     ) {
                // The raw hex string, header included, is passed to PacketHeat for decoding.
                _result = TRUE;
                _cmd = GTMARS.READDATA;
                _packetheat = PacketHeat.newInstanceFromRawdata(_rawdata);
            } else if (str_head.compareTo(GTMARS.LIGHTON._notifyheader) == 0) {
                _result = strd.contains(res_OK) ? TRUE : FALSE;
                _cmd = GTMARS.LIGHTON;
            } else if (str_head.compareTo(GTMARS.LIGHTOFF._notifyheader) == 0) {
                _result = strd.contains(res_OK) ? TRUE : FALSE;
                _cmd = GTMARS.LIGHTOFF;
            } else if (str_head.compareTo(GTMARS.LSTATUS._notifyheader) == 0) {
                _result = strd.contains(res_OK) ? TRUE : FALSE;
                _cmd = GTMARS.LSTATUS;
            } else if ((str_head.compareTo(GTMARS.PROFILE_STATUS._notifyheader) == 0)) {
                // _result comes from contains("ON"), while the constant comes from exact equality
                // in getProfileVisible. "PVON" gives TRUE with PROFILE_VISIBLE, and "PVOFF" gives
                // FALSE with PROFILE_INVISIBLE.
                _result = strd.contains(res_ON) ? TRUE : FALSE;
                _cmd = getProfileVisible(get_rawdata());
            } else if ((str_head.compareTo(GTMARS.EXTRATIME._notifyheader) == 0)) {
                _result = strd.contains(res_OK) ? TRUE : FALSE;
                _cmd = GTMARS.EXTRATIME;
            } else if ((str_head.compareTo(GTMARS.T1ERR._notifyheader) == 0)) {
                // A T error message always counts as TRUE. The temperature carried with it is read
                // by HeatInfo.getErrorEventTemperature.
                _result = TRUE;
                _cmd = GTMARS.T1ERR;
                _heatinfo = HeatInfo.getErrorEventTemperature(_rawdata);

            } else if ((str_head.compareTo(GTMARS.T2ERR._notifyheader) == 0)) {
                _result = TRUE;
                _cmd = GTMARS.T2ERR;
                _heatinfo = HeatInfo.getErrorEventTemperature(_rawdata);

            } else if ((str_head.compareTo(GTMARS.T3ERR._notifyheader) == 0)) {
                _result = TRUE;
                _cmd = GTMARS.T3ERR;
                _heatinfo = HeatInfo.getErrorEventTemperature(_rawdata);

            } else if ((str_head.compareTo(GTMARS.T5ERR._notifyheader) == 0)) {
                _result = TRUE;
                _cmd = GTMARS.T5ERR;
                _heatinfo = HeatInfo.getErrorEventTemperature(_rawdata);

            } else if ((str_head.compareTo(GTMARS.PREHEATINFO._notifyheader) == 0)) {
                _result = TRUE;
                _cmd = GTMARS.PREHEATINFO;
                _heatinfo = HeatInfo.newInstanceFromRawData2(_rawdata);

            } else if ((str_head.compareTo(GTMARS.CURRHEATINFO._notifyheader) == 0)) {
                // Each of these info headers uses its own HeatInfo factory, so a change to one
                // payload layout affects only its own branch.
                _result = TRUE;
                _cmd = GTMARS.CURRHEATINFO;
                _heatinfo = HeatInfo.getCurrentTemperatureFromRawdata(_rawdata);

            } else if ((str_head.compareTo(GTMARS.COOLINGTIME._notifyheader) == 0)) {
                _result = TRUE;
                _cmd = GTMARS.COOLINGTIME;
                _heatinfo = HeatInfo.getCoolingTimelineFromRawdata(_rawdata);

            } else if ((str_head.compareTo(GTMARS.COOLPROCESSINFO._notifyheader) == 0)) {
                _result = TRUE;
                _cmd = GTMARS.COOLPROCESSINFO;
                _heatinfo = HeatInfo.newInstanceFromRawData2(_rawdata);

            } else if ((str_head.compareTo(GTMARS.EXTRATIME._notifyheader) == 0)) {
                _result = TRUE;
                _cmd = GTMARS.EXTRATIME;

            } else if ((str_head.compareTo(GTMARS.SINGELHEAT._notifyheader) == 0)) {
                // These replies set TRUE on the header alone, without looking for "OK".
                _result = TRUE;
                _cmd = GTMARS.SINGELHEAT;

            } else if ((str_head.compareTo(GTMARS.FANSPEED._notifyheader) == 0)) {
                _result = TRUE;
                _cmd = GTMARS.FANSPEED;

            } else if ((str_head.compareTo(GTMARS.DRUMSPEED._notifyheader) == 0)) {
                _result = TRUE;
                _cmd = GTMARS.DRUMSPEED;

            } else if ((str_head.compareTo(GTMARS.DOORANGLE._notifyheader) == 0)) {
                _result = TRUE;
                _cmd = GTMARS.DOORANGLE;

            } else if ((str_head.compareTo(GTMARS.MANUAL_OFF._notifyheader) == 0)){
                _result = TRUE;
                _cmd = GTMARS.MANUAL_OFF;
            } else if ((str_head.compareTo(GTMARS.METADATA0._notifyheader) == 0)) {
                // The metadata replies set only _cmd and _result; no payload is stored for them
                // here.
                _result = TRUE;
                _cmd = GTMARS.METADATA0;
            } else if ((str_head.compareTo(GTMARS.METADATA1._notifyheader) == 0)) {
                _result = TRUE;
                _cmd = GTMARS.METADATA1;
            } else if ((str_head.compareTo(GTMARS.METADATA2._notifyheader) == 0)) {
                _result = TRUE;
                _cmd = GTMARS.METADATA2;
            } else if ((str_head.compareTo(GTMARS.METADATA3._notifyheader) == 0)) {
                _result = TRUE;
                _cmd = GTMARS.METADATA3;
            } else if ((str_head.compareTo(GTMARS.READ_CONTROL_INFO._notifyheader) == 0)) {
                // The remaining text after "HC" is not parsed; only the command and TRUE are
                // recorded.
                _result = TRUE;
                _cmd = GTMARS.READ_CONTROL_INFO;
            }
            else if ((str_head.compareTo(GTMARS.WARM_UP_DRUM._notifyheader) == 0)) {
                // Unlike the part replies, the warm-up replies need "OK" somewhere in the text to
                // count as TRUE.
                _result = strd.contains(res_OK) ? TRUE : FALSE;
                _cmd = GTMARS.WARM_UP_DRUM;
            }
            else if ((str_head.compareTo(GTMARS.WARM_UP_FAN._notifyheader) == 0)) {
                _result = strd.contains(res_OK) ? TRUE : FALSE;
                _cmd = GTMARS.WARM_UP_FAN;
            }
            else if ((str_head.compareTo(GTMARS.WARM_UP_HEAT._notifyheader) == 0)) {
                _result = strd.contains(res_OK) ? TRUE : FALSE;
                _cmd = GTMARS.WARM_UP_HEAT;

            }
            else if ((str_head.compareTo(GTMARS.INCODE._notifyheader) == 0)) {
                // "IC" replies count as TRUE on the header alone.
                _result = TRUE;
                _cmd = GTMARS.INCODE;

            }
        }

    }

    /**
     * Uses only its argument and no instance state. The decoded text must equal "PVON" exactly;
     * any other text, including "PVON" followed by extra characters, gives PROFILE_INVISIBLE.
     */
    public GTMARS getProfileVisible(String rawdata) {
        String strd = Common.hexToString(rawdata);
        return (strd.equals(GTMARS.PROFILE_VISIBLE._notifyheader)) ? GTMARS.PROFILE_VISIBLE : GTMARS.PROFILE_INVISIBLE;
    }

    /**
     * Returns TRUE (1), FALSE (-1), or 0 when the parse never set a result.
     */
    public int get_result() {
        return _result;
    }

    public void set_result(int result) {
        _result = result;
    }

    public String get_rawdata() {
        return _rawdata;
    }

    /**
     * Replaces only the stored string. _cmd, _result and the payloads still describe the message
     * given to the constructor.
     */
    public void set_rawdata(String rawdata) {
        _rawdata = rawdata;
    }

    public GTMARS get_cmd() {
        return _cmd;
    }

    /**
     * Overrides the parsed command without changing _result or the payloads, so callers that
     * change one must keep the others consistent themselves.
     */
    public void set_cmd(GTMARS mAR) {
        _cmd = mAR;
    }

    public PacketHeat get_packetheat() {
        return _packetheat;
    }

    /**
     * Replaces the packet payload directly; it is not checked against _cmd.
     */
    public void set_packetheat(PacketHeat packetheat) {
        _packetheat = packetheat;
    }

    public HeatInfo get_heatinfo() {
        return _heatinfo;
    }

    /**
     * Replaces the heat payload directly; it is not checked against _cmd.
     */
    public void set_heatinfo(HeatInfo heatinfo) {
        _heatinfo = heatinfo;
    }


}
