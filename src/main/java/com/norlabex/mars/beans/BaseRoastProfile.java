/*
 * Holds one roasting profile for the app: identity and ownership data, bean and environment
 * details, and the heat settings that drive a roast. These settings are a preheat step, a timed
 * list of planned heat steps, selectable roast types and two crack settings. Profiles come from
 * three places: the resources-based constructor with defaults, newInstance (which lays whatever
 * keys a JSON object carries over those defaults), or the copy constructor. toJSON writes the same
 * key names back, while toProfile, toProfileR1, toCoffeeRawBean and toExpectedResult map the
 * profile onto other bean types. The model string must be set before the crack setters run,
 * because those setters act only for models R1 and R2.
 */
package com.norlabex.mars.beans;

import android.content.res.Resources;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.norlabex.mars.Common;
import com.norlabex.mars.R;
import com.norlabex.mars.beans.cofeebean.CoffeeRawBean;
import com.norlabex.mars.beans.cofeebean.Country;
import com.norlabex.mars.beans.cofeebean.ExpectedResult;
import com.norlabex.mars.beans.cofeebean.Flavor;
import com.norlabex.mars.beans.cofeebean.Region;
import com.norlabex.mars.beans.device.DeviceModel;
import com.norlabex.mars.beans.device.DeviceVoltage;
import com.norlabex.mars.beans.roast.Profile;
import com.norlabex.mars.beans.roast.ProfileR1;
import com.norlabex.mars.beans.sandbox.LocaleBook;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class BaseRoastProfile extends BaseObservable implements Serializable {

    /**
     * Written as "_ver" by toJSON; newInstance replaces it with the stored value when present, so
     * loaded JSON keeps its own version.
     */
    private static final int CURRENT_VERSION = 1;
    private static final String TAG = "BaseRoastProfile";

    public static final String DEFAULT_PROFILENAME = "Default";
    /**
     * Bounds for the random numeric part of a new uuid; see the resources constructor.
     */
    protected static final int MIN = 60000;
    protected static final int MAX = 69999;
    private int keyVersion;
    protected String uuid;
    /**
     * Gson JSON text of a Profile; toProfile uses it as the starting object before overwriting its
     * fields.
     */
    private String cloudFormat;
    protected String name;
    protected String desc;
    protected String model;
    protected String voltage;
    protected LocaleBook nameLocale;
    protected boolean isOfficial;
    protected boolean isProtected;
    protected String owner;
    protected String region;
    protected String country;
    protected Date createTime;
    /**
     * Serialized under the key "purchaseTime" despite the field's spelling.
     */
    protected Date puchaseTime;
    protected Date expiredTime;
    protected boolean isFavourite;
    protected boolean isLastUsed;

    protected ControlHeatInfo preHeat;
    /**
     * Timed heat steps whose start times transferHeatToControl derives from their durations, in
     * list order.
     */
    protected List<ControlHeatInfo> plannedHeats;
    /**
     * Position in roastTypes of the selected type; the constructor and newInstance use it to pick
     * crackConfig, so it must be a valid index into that list.
     */
    protected int roastTypeIndex;
    protected List<ControlHeatInfo> roastTypes;
    /**
     * Clamped by setCrackConfig for R1 and R2; the resources constructor points it at the same
     * object as roastTypes.get(0).
     */
    protected ControlHeatInfo crackConfig;
    private int roomTemperature;
    private int relativeHumidity;

    protected String altitude;
    protected String level;
    protected String process;
    protected String variety;
    protected String flavor;
    protected int rawBeanWeight;
    protected int roastDegreeShell;
    protected int roastDegreeKernel;
    /**
     * Only setCrackConfig2 and the copy constructor assign it; the resources constructor and
     * newInstance leave it null.
     */
    protected ControlHeatInfo crackConfig2;

    public static final String ALTITUDE_HIGH = "HIGH";
    public static final String ALTITUDE_MEDIUM = "MEDIUM";
    public static final String ALTITUDE_EXTREMEHIGH = "EXTREMEHIGH";

    public static final int MAX_LISTHEAT = 20;
    /**
     * Shared ISO date-time format for the three stored timestamps, used by both toJSON and
     * newInstance.
     */
    protected static final SimpleDateFormat SDF = Common.isoDateTimeFormat;
    public static final int LIGHT = 0;
    public static final int MEDIUM = 1;
    public static final int DARK = 2;
    public static final int DEFAULT_DRUMSPEED = 100;
    /**
     * In minutes; the constructor multiplies it by 60 before splitting it into per-type durations.
     */
    public static final float DEFAULT_ROASTTIME = 12f;

    /**
     * Builds a default profile. nextInt(MAX - MIN) returns 0 to 9998, so the uuid ranges from
     * "S60000" to "S69998", and the name starts equal to it. Room temperature, humidity and bean
     * weight come from integer resources, so a Resources object is needed even when loading from
     * JSON.
     */
    public BaseRoastProfile(Resources resources) {
        Random random = new Random();
        this.keyVersion = CURRENT_VERSION;

        this.uuid = String.format("S%s", String.valueOf(MIN + random.nextInt(MAX - MIN)));
        this.cloudFormat = "";
        this.name = this.uuid;
        this.desc = "";
        this.model = "";
        this.voltage = "AC110";
        this.nameLocale = new LocaleBook();
        this.isOfficial = true;
        this.isProtected = false;
        this.owner = "sandbox";
        this.region = "";
        this.country = "";
        // Timestamps start at the epoch and stay there when JSON lacks them or they fail to parse.
        this.createTime = new Date(0);
        this.puchaseTime = new Date(0);
        this.expiredTime = new Date(0);
        this.isFavourite = false;
        this.isLastUsed = false;

        this.preHeat = new ControlHeatInfo(0.0f, RealtekData.DEF_PREHEATTIME, RealtekData.DEF_PREHEATTEMP);
        this.plannedHeats = new ArrayList<>();
        this.roastTypeIndex = 0;
        this.roastTypes = new ArrayList<>();
        // DEFAULT_ROASTTIME * 60 gives 720; divided by 12, 8 and 6 this yields durations of 60, 90
        // and 120 for the three roast types.
        this.roastTypes.add(new ControlHeatInfo(0.0f, DEFAULT_ROASTTIME * 60f / 12f, 61));
        this.roastTypes.add(new ControlHeatInfo(0.0f, DEFAULT_ROASTTIME * 60f / 8f, 61));
        this.roastTypes.add(new ControlHeatInfo(0.0f, DEFAULT_ROASTTIME * 60f / 6f, 61));
        // crackConfig aliases the selected roast type rather than copying it, so edits through
        // either reference change both until a setter replaces it.
        this.crackConfig = this.roastTypes.get(this.roastTypeIndex);

        this.altitude = "";
        this.level = "";
        this.process = "";
        this.variety = "";
        this.flavor = "";
        this.roomTemperature = resources.getInteger(R.integer.default_roomTemperature);
        this.relativeHumidity = resources.getInteger(R.integer.default_relativeHumidity);
        this.rawBeanWeight = resources.getInteger(R.integer.default_roast);
    }

    /**
     * Copies another profile. Every ControlHeatInfo (preheat, each planned heat, each roast type
     * and both crack settings) is rebuilt through its copy constructor, while strings, dates and
     * the LocaleBook are shared by reference with the source. crackConfig becomes its own object
     * here and no longer aliases a roastTypes entry. Fields are assigned directly, so
     * setCrackConfig's clamping is not reapplied.
     */
    public BaseRoastProfile(BaseRoastProfile instance) {
        Random random = new Random();
        this.keyVersion = instance.getKeyVersion();

        this.uuid = instance.getUuid();
        this.cloudFormat = instance.getCloudFormat();
        this.name = instance.getName();
        this.desc = instance.getDesc();
        this.model = instance.getModel();
        this.voltage = instance.getVoltage();
        this.nameLocale = instance.getNameLocale();
        this.isOfficial = instance.isOfficial();
        this.isProtected = instance.isProtected();
        this.owner = instance.getOwner();
        this.region = instance.getRegion();
        this.country = instance.getCountry();
        this.createTime = instance.getCreateTime();
        this.puchaseTime = instance.getPuchaseTime();
        this.expiredTime = instance.getExpiredTime();
        this.isFavourite = instance.isFavourite();
        this.isLastUsed = instance.isLastUsed();

        this.preHeat = new ControlHeatInfo(instance.getPreHeat());
        this.plannedHeats = new ArrayList<>();
        for (ControlHeatInfo info : instance.getPlannedHeats()) {
            this.plannedHeats.add(new ControlHeatInfo(info));
        }
        this.roastTypeIndex = instance.getRoastTypeIndex();
        this.roastTypes = new ArrayList<>();
        for (ControlHeatInfo info : instance.getRoastTypes()) {
            this.roastTypes.add(new ControlHeatInfo(info));
        }
        this.crackConfig = new ControlHeatInfo(instance.getCrackConfig());
        this.crackConfig2 = new ControlHeatInfo(instance.getCrackConfig2());

        this.altitude = instance.getAltitude();
        this.level = instance.getLevel();
        this.process = instance.getProcess();
        this.variety = instance.getVariety();
        this.flavor = instance.getFlavor();
        this.roomTemperature = instance.getRoomTemperature();
        this.relativeHumidity = instance.getRelativeHumidity();
        this.rawBeanWeight = instance.getRawBeanWeight();
    }

    public String getAltitude() {
        return altitude;
    }

    public String getCloudFormat() {
        return cloudFormat;
    }

    public String getCountry() {
        return country;
    }

    public ControlHeatInfo getCrackConfig() {
        return crackConfig;
    }

    public ControlHeatInfo getCrackConfig2() {
        return crackConfig2;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getDesc() {
        return desc;
    }

    public Date getExpiredTime() {
        return expiredTime;
    }

    public String getFlavor() {
        return flavor;
    }

    public int getKeyVersion() {
        return keyVersion;
    }

    public String getLevel() {
        return level;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public LocaleBook getNameLocale() {
        return nameLocale;
    }

    public String getOwner() {
        return owner;
    }

    @Bindable
    public List<ControlHeatInfo> getPlannedHeats() {
        return plannedHeats;
    }

    public ControlHeatInfo getPreHeat() {
        return preHeat;
    }

    public String getProcess() {
        return process;
    }

    public Date getPuchaseTime() {
        return puchaseTime;
    }

    public int getRawBeanWeight() {
        return rawBeanWeight;
    }

    public String getRegion() {
        return region;
    }

    public int getRelativeHumidity() {
        return relativeHumidity;
    }

    public int getRoastDegreeKernel() {
        return roastDegreeKernel;
    }

    public int getRoastDegreeShell() {

        return roastDegreeShell;
    }

    public int getRoastTypeIndex() {
        return roastTypeIndex;
    }

    public List<ControlHeatInfo> getRoastTypes() {
        return roastTypes;
    }

    public int getRoomTemperature() {
        return roomTemperature;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVariety() {
        return variety;
    }

    public String getVoltage() {
        return voltage;
    }

    /**
     * Combines identity, device and heat fields. Timestamps, desc, cloudFormat, keyVersion, the
     * favourite and last-used flags, roastTypeIndex, room temperature, humidity, altitude, level,
     * variety and flavor are left out, so profiles that differ only there hash alike. The value
     * changes whenever an included field or list is mutated.
     */
    @Override
    public int hashCode() {

        return Objects.hash(getUuid(), getName(), getModel(), getVoltage(), getNameLocale(), isOfficial(), isProtected(), getOwner(),
                getRegion(), getCountry(), getPreHeat(), getPlannedHeats(), getRoastTypes(), getCrackConfig(), getCrackConfig2(),
                getProcess(), getRawBeanWeight(), getRoastDegreeShell(), getRoastDegreeKernel());
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    public boolean isLastUsed() {
        return isLastUsed;
    }

    public boolean isOfficial() {
        return isOfficial;
    }

    public boolean isProtected() {
        return isProtected;
    }

    /**
     * Parses text into a profile; an empty string or text that is not a JSON object yields null,
     * while a null string throws from isEmpty.
     */
    public static BaseRoastProfile newInstance(Resources resources, String jsonObject) {

        if (!jsonObject.isEmpty()) {
            try {
                return newInstance(resources, new JSONObject(jsonObject));
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Starts from the resources defaults and overwrites only the keys present, so absent keys keep
     * constructor values. A JSONException from a wrongly typed value stops at that key and the
     * partly filled profile is still returned; other exceptions propagate.
     */
    public static BaseRoastProfile newInstance(Resources resources, JSONObject jsonObject) {
        BaseRoastProfile profile = new BaseRoastProfile(resources);
        try {
            if (jsonObject.has("_ver")) {
                profile.setKeyVersion(jsonObject.getInt("_ver"));
            }
            if (jsonObject.has("uuid")) {
                profile.setUuid(jsonObject.getString("uuid"));
            }
            if (jsonObject.has("cloudFormat")) {
                profile.setCloudFormat(jsonObject.getString("cloudFormat"));
            }
            if (jsonObject.has("name")) {
                profile.setName(jsonObject.getString("name"));
            }
            if (jsonObject.has("desc")) {
                profile.setDesc(jsonObject.getString("desc"));
            }
            // model is read before crackConfig so setCrackConfig checks the stored model; without
            // an R1 or R2 model the crack setter ignores its argument and the constructor's
            // crackConfig remains.
            if (jsonObject.has("model")) {
                profile.setModel(jsonObject.getString("model"));
            }
            if (jsonObject.has("voltage")) {
                profile.setVoltage(jsonObject.getString("voltage"));
            }
            // The locale book is decoded with Gson from the value's text.
            if (jsonObject.has("name_locale")) {
                profile.setNameLocale(new com.google.gson.Gson()
                        .fromJson(jsonObject.getString("name_locale"), LocaleBook.class));
            }
            if (jsonObject.has("isOfficial")) {
                profile.setOfficial(jsonObject.getBoolean("isOfficial"));
            }
            if (jsonObject.has("isProtected")) {
                profile.setProtected(jsonObject.getBoolean("isProtected"));
            }
            if (jsonObject.has("owner")) {
                profile.setOwner(jsonObject.getString("owner"));
            }
            if (jsonObject.has("region")) {
                profile.setRegion(jsonObject.getString("region"));
            }
            if (jsonObject.has("country")) {
                profile.setCountry(jsonObject.getString("country"));
            }
            // A date that fails to parse is logged and leaves the epoch default without aborting
            // the rest of the load.
            if (jsonObject.has("createTime")) {
                try {
                    profile.setCreateTime(SDF.parse(jsonObject.getString("createTime")));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (jsonObject.has("purchaseTime")) {
                try {
                    profile.setPuchaseTime(SDF.parse(jsonObject.getString("purchaseTime")));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (jsonObject.has("expiredTime")) {
                try {
                    profile.setExpiredTime(SDF.parse(jsonObject.getString("expiredTime")));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (jsonObject.has("isFavourite")) {
                profile.setFavourite(jsonObject.getBoolean("isFavourite"));
            }
            if (jsonObject.has("isLastUsed")) {
                profile.setLastUsed(jsonObject.getBoolean("isLastUsed"));
            }
            if (jsonObject.has("preheat")) {
                profile.setPreHeat(ControlHeatInfo.newInstance(jsonObject.getJSONObject("preheat").toString()));
            }
            // Steps are appended to the empty default list, then transferHeatToControl assigns
            // each step's start time from the durations.
            if (jsonObject.has("heatinfo")) {
                JSONArray array = jsonObject.getJSONArray("heatinfo");
                for (int i = 0; i < array.length(); i++) {
                    profile.getPlannedHeats().add(ControlHeatInfo.newInstance(array.getJSONObject(i).toString()));
                }
                profile.transferHeatToControl();
            }
            if (jsonObject.has("roasttypeindex")) {
                profile.setRoastTypeIndex(jsonObject.getInt("roasttypeindex"));
            }
            // A stored roasttype array replaces the three defaults entirely; an empty array leaves
            // the list empty.
            if (jsonObject.has("roasttype")) {
                JSONArray array = jsonObject.getJSONArray("roasttype");
                profile.getRoastTypes().clear();
                for (int i = 0; i < array.length(); i++) {
                    profile.getRoastTypes().add(ControlHeatInfo.newInstance(array.getJSONObject(i).toString()));
                }
            }
            // Without a stored crackConfig the selected roast type is used. The index comes from
            // roasttypeindex or stays 0, and must fit the loaded list, or get throws
            // IndexOutOfBoundsException, which this method does not catch.
            if (jsonObject.has("crackConfig")) {
                profile.setCrackConfig(ControlHeatInfo.newInstance(jsonObject.getJSONObject("crackConfig").toString()));
            } else {
                profile.setCrackConfig(profile.getRoastTypes().get(profile.getRoastTypeIndex()));
            }
            if (jsonObject.has("altitude")) {
                profile.setAltitude(jsonObject.getString("altitude"));
            }
            if (jsonObject.has("level")) {
                profile.setLevel(jsonObject.getString("level"));
            }
            if (jsonObject.has("process")) {
                profile.setProcess(jsonObject.getString("process"));
            }
            if (jsonObject.has("variety")) {
                profile.setVariety(jsonObject.getString("variety"));
            }
            if (jsonObject.has("flavor")) {
                profile.setFlavor(jsonObject.getString("flavor"));
            }
            if (jsonObject.has("roomTemperature")) {
                profile.setRoomTemperature(jsonObject.getInt("roomTemperature"));
            }
            if (jsonObject.has("relativeHumidity")) {
                profile.setRelativeHumidity(jsonObject.getInt("relativeHumidity"));
            }
            if (jsonObject.has("rawBeanWeight")) {
                profile.setRawBeanWeight(jsonObject.getInt("rawBeanWeight"));
            }
            if (jsonObject.has("roastDegreeShell")) {
                profile.setRoastDegreeShell(jsonObject.getInt("roastDegreeShell"));
            }
            if (jsonObject.has("roastDegreeKernel")) {
                profile.setRoastDegreeKernel(jsonObject.getInt("roastDegreeKernel"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return profile;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public void setCloudFormat(String cloudFormat) {
        this.cloudFormat = cloudFormat;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * For models R1 and R2, clamps the given object in place and stores it; for any other model
     * the call changes nothing, not even the field. Limits: duration 10 to 200; heat power 0 to 85
     * for R1 and 0 to 75 for R2; fan speed 15 to 100 for R1 and 50 to 100 for R2. A null model, or
     * a null argument with R1 or R2, throws NullPointerException.
     */
    public void setCrackConfig(ControlHeatInfo crackConfig) {


        if (this.model.equals("R1") || this.model.equals("R2")) {

            int HIGHTEST_HEATPOWER=85;
            int LOWEST_HEATPOWER=0;

            int LOWEST_FANSPEED=15;
            int HIGHTEST_FANSPEED=100;

            if (model.equals("R2")){
                HIGHTEST_HEATPOWER=75;
                LOWEST_FANSPEED=50;
            }


            // Duration clamp: 250 becomes 200 and 4 becomes 10; values in between are kept as
            // given.
            if (crackConfig.getContinuousTime() > (double) 200.) {
                crackConfig.setContinuousTime((double) 200.);
            } else if (crackConfig.getContinuousTime() < (double) 10.) {
                crackConfig.setContinuousTime((double) 10.);
            }

            // Only an in-range value reaches the multiple-of-five step; the bounds are multiples
            // of five already. With integer values, R1 turns 90 into 85 and 83 into 80 (83 / 5 =
            // 16, times 5), and R2 turns 80 into 75.
            if (crackConfig.getHeatpower() > HIGHTEST_HEATPOWER) {
                crackConfig.setHeatpower(HIGHTEST_HEATPOWER);
            } else if (crackConfig.getHeatpower() < LOWEST_HEATPOWER) {
                crackConfig.setHeatpower(LOWEST_HEATPOWER);
            } else if (crackConfig.getHeatpower() % 5 != 0) {
                crackConfig.setHeatpower((crackConfig.getHeatpower() / 5) * 5);
            }


            // Same pattern for fan speed: with integer values 47 becomes 45 for R1 but 50 for R2,
            // whose floor is higher, and 120 becomes 100.
            if (crackConfig.getFanspeed() < LOWEST_FANSPEED) {
                crackConfig.setFanspeed(LOWEST_FANSPEED);
            } else if (crackConfig.getFanspeed() > HIGHTEST_FANSPEED) {
                crackConfig.setFanspeed(HIGHTEST_FANSPEED);
            } else if (crackConfig.getFanspeed() % 5 != 0) {
                crackConfig.setFanspeed((crackConfig.getFanspeed() / 5) * 5);
            }


            // The caller's object itself is stored, so the caller keeps a live reference to the
            // clamped settings.
            this.crackConfig = crackConfig;


        }


    }


    /**
     * Clamps second-crack settings in place and stores them, for R1 and R2 only; otherwise the
     * call is ignored. Duration is held to 10 through 120 and heat power to 0 through 75 (R1) or 0
     * through 65 (R2), cut to a multiple of five as in setCrackConfig. Fan speed has no fixed
     * range but must sit at least the gap above heat power.
     */
    public void setCrackConfig2(ControlHeatInfo crackConfig) {

        if (this.model.equals("R1") || this.model.equals("R2")) {


            // Minimum distance of fan speed above heat power: 25 for R1, 35 for R2.
            int ggaplimit=25;

            int HIGHTEST_HEATPOWER=75;
            if (model.equals("R2")){
                ggaplimit=35;
                 HIGHTEST_HEATPOWER=65;
            }
            int LOWEST_HEATPOWER=0;


            if (crackConfig.getContinuousTime() > (double) 120.) {
                crackConfig.setContinuousTime((double) 120.);
            } else if (crackConfig.getContinuousTime() < (double) 10.) {
                crackConfig.setContinuousTime((double) 10.);
            }

            if (crackConfig.getHeatpower() > HIGHTEST_HEATPOWER) {
                crackConfig.setHeatpower(HIGHTEST_HEATPOWER);
            } else if (crackConfig.getHeatpower() < LOWEST_HEATPOWER) {
                crackConfig.setHeatpower(LOWEST_HEATPOWER);
            } else if (crackConfig.getHeatpower() % 5 != 0) {
                crackConfig.setHeatpower((crackConfig.getHeatpower() / 5) * 5);
            }


            // Fan speed is only raised, never lowered or rounded, and the check uses heat power
            // after clamping. Example for R2: power 63 becomes 60, so a fan speed of 70 becomes
            // 95. The highest forced value is 100 in both models (75 + 25, 65 + 35).
            if (crackConfig.getFanspeed() < crackConfig.getHeatpower() + ggaplimit) {
                crackConfig.setFanspeed(crackConfig.getHeatpower() + ggaplimit);
            }


            this.crackConfig2 = crackConfig;


        }


    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExpiredTime(Date expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setFavourite(boolean favourite) {
        isFavourite = favourite;
    }

    public void setFlavor(String flavor) {
        this.flavor = flavor;
    }

    public void setKeyVersion(int keyVersion) {
        this.keyVersion = keyVersion;
    }

    public void setLastUsed(boolean lastUsed) {
        isLastUsed = lastUsed;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Set this before setCrackConfig or setCrackConfig2, which read it to pick limits; a null
     * model makes those setters throw.
     */
    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameLocale(LocaleBook nameLocale) {
        this.nameLocale = nameLocale;
    }

    public void setOfficial(boolean official) {
        isOfficial = official;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    /**
     * Timelines are not recomputed here; transferHeatToControl derives them from the new list.
     */
    public void setPlannedHeats(List<ControlHeatInfo> plannedHeats) {
        this.plannedHeats = plannedHeats;
    }

    public void setPreHeat(ControlHeatInfo preHeat) {
        this.preHeat = preHeat;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public void setProtected(boolean aProtected) {
        isProtected = aProtected;
    }

    public void setPuchaseTime(Date puchaseTime) {
        this.puchaseTime = puchaseTime;
    }

    public void setRawBeanWeight(int rawBeanWeight) {
        this.rawBeanWeight = rawBeanWeight;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRelativeHumidity(int relativeHumidity) {
        this.relativeHumidity = relativeHumidity;
    }

    public void setRoastDegreeKernel(int roastDegreeKernel) {
        this.roastDegreeKernel = roastDegreeKernel;
    }

    public void setRoastDegreeShell(int roastDegreeShell) {
        this.roastDegreeShell = roastDegreeShell;
    }

    /**
     * Does not update crackConfig; the index only matters where the constructor or newInstance
     * selects a roast type.
     */
    public void setRoastTypeIndex(int roastTypeIndex) {
        this.roastTypeIndex = roastTypeIndex;
    }

    public void setRoastTypes(List<ControlHeatInfo> roastTypes) {
        this.roastTypes = roastTypes;
    }

    public void setRoomTemperature(int roomTemperature) {
        this.roomTemperature = roomTemperature;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVariety(String variety) {
        this.variety = variety;
    }

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }

    /**
     * Maps the stored country, process and region strings onto enum constants by exact name. Each
     * value that is empty, null or unknown falls back to GA on its own, so one bad value does not
     * affect the others.
     */
    public CoffeeRawBean toCoffeeRawBean() {
        CoffeeRawBean coffeeRawBean = new CoffeeRawBean();
        try {
            coffeeRawBean.setCountry(Country.valueOf(getCountry()));
        } catch (Exception e) {
            coffeeRawBean.setCountry(Country.GA);
        }
        try {
            coffeeRawBean.setProcess(com.norlabex.mars.beans.cofeebean.Process.valueOf(getProcess()));
        } catch (Exception e) {
            coffeeRawBean.setProcess(com.norlabex.mars.beans.cofeebean.Process.GA);
        }
        try {
            coffeeRawBean.setRegion(Region.valueOf(getRegion()));
        } catch (Exception e) {
            coffeeRawBean.setRegion(Region.GA);
        }

        return coffeeRawBean;
    }

    /**
     * Carries the two roast-degree values over unchanged and maps flavor by exact enum name,
     * falling back to GA as in toCoffeeRawBean.
     */
    public ExpectedResult toExpectedResult() {
        ExpectedResult expectedResult = new ExpectedResult(roastDegreeShell, roastDegreeKernel, Flavor.GA);

        try {
            expectedResult.setFlavor(Flavor.valueOf(getFlavor()));
        } catch (Exception e) {
            expectedResult.setFlavor(Flavor.GA);
        }

        return expectedResult;
    }

    /**
     * Writes under the key names newInstance reads; the purchase date goes under "purchaseTime"
     * and dates use the shared SDF format. name_locale is written only when present, and a
     * JSONException returns the object with the keys put so far.
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("_ver", getKeyVersion());
            json.put("uuid", getUuid());
            json.put("cloudFormat", getCloudFormat());
            json.put("name", getName());
            json.put("desc", getDesc());
            json.put("model", getModel());
            json.put("voltage", getVoltage());

            if (getNameLocale() != null) {
                json.put("name_locale", new JSONObject(new com.google.gson.Gson().toJson(getNameLocale())));
            }

            json.put("isOfficial", isOfficial());
            json.put("isProtected", isProtected());
            json.put("owner", getOwner());
            json.put("region", getRegion());
            json.put("country", getCountry());
            json.put("createTime", SDF.format(getCreateTime()));
            json.put("purchaseTime", SDF.format(getPuchaseTime()));
            json.put("expiredTime", SDF.format(getExpiredTime()));
            json.put("isFavourite", isFavourite());
            json.put("isLastUsed", isLastUsed());

            // Nested heat settings go through ControlHeatInfo.toJSON; heatinfo keeps list order,
            // which newInstance relies on when rebuilding timelines.
            json.put("preheat", ControlHeatInfo.toJSON(getPreHeat()));
            JSONArray plannedHeats = new JSONArray();
            for (ControlHeatInfo info : getPlannedHeats()) {
                plannedHeats.put(ControlHeatInfo.toJSON(info));
            }
            json.put("heatinfo", plannedHeats);

            json.put("roasttypeindex", getRoastTypeIndex());
            JSONArray roastTypes = new JSONArray();
            for (ControlHeatInfo info : getRoastTypes()) {
                roastTypes.put(ControlHeatInfo.toJSON(info));
            }
            json.put("roasttype", roastTypes);
            json.put("crackConfig", ControlHeatInfo.toJSON(getCrackConfig()));
            json.put("altitude", getAltitude());
            json.put("level", getLevel());
            json.put("process", getProcess());
            json.put("variety", getVariety());
            json.put("flavor", getFlavor());
            json.put("relativeHumidity", getRelativeHumidity());
            json.put("roomTemperature", getRoomTemperature());
            json.put("rawBeanWeight", getRawBeanWeight());
            json.put("roastDegreeShell", getRoastDegreeShell());
            json.put("roastDegreeKernel", getRoastDegreeKernel());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Starts from the Profile decoded from cloudFormat, or a new Profile when that decodes to null
     * (Gson returns null for empty input), then overwrites name, model, voltage, data, bean and
     * result fields. The model must be the exact name of a DeviceModel constant, since valueOf
     * throws IllegalArgumentException otherwise, including for the empty default. Create and
     * update dates are always cleared.
     */
    public Profile toProfile() {
        Profile profile = new com.google.gson.Gson().fromJson(getCloudFormat(), Profile.class);
        if (profile == null) {
            profile = new Profile();
        }
        profile.setProfileName(getName());
        profile.setSupportModel(DeviceModel.valueOf(getModel()));
        profile.setSupportVoltage(DeviceVoltage.Companion.getVoltage(getVoltage()));
        profile.setCreateDate(null);
        profile.setUpdateDate(null);
        profile.setData(toProfileR1());
        profile.setCoffeeRawBean(toCoffeeRawBean());
        profile.setRawBeanWeight(getRawBeanWeight());
        profile.setExpectedResult(toExpectedResult());

        return profile;
    }

    /**
     * Converts each heat setting with toHeat, keeping planned-heat order; preheat, crackConfig and
     * crackConfig2 are dereferenced, so all three must be set first.
     */
    public ProfileR1 toProfileR1() {
        ProfileR1 profileR1 = new ProfileR1();
        profileR1.setDesc(getDesc());
        profileR1.setCrackConfig(getCrackConfig().toHeat());
        profileR1.setCrackConfig2(getCrackConfig2().toHeat());
        profileR1.setFavourite(isFavourite());
        profileR1.setLastUsed(isLastUsed());
        profileR1.setPlannedHeats(getPlannedHeats().stream()
                .map(ControlHeatInfo::toHeat)
                .collect(Collectors.toList())
        );
        profileR1.setPreHeat(getPreHeat().toHeat());
        profileR1.setRelativeHumidity(getRelativeHumidity());
        profileR1.setRoomTemperature(getRoomTemperature());
        return profileR1;
    }


    /**
     * Gives each planned step a start time equal to the summed durations of the steps before it.
     * seq is an int, so the compound += truncates after each step: durations 30.5, 45 and 20 give
     * start times 0, 30 and 75.
     */
    public void transferHeatToControl() {
        if (getPlannedHeats() != null) {
            int seq = 0;
            for (ControlHeatInfo info : getPlannedHeats()) {
                info.setTimeline((double) seq);
                seq += info.getContinuousTime();
            }
        }
    }

    /**
     * Overload that parses text with the pattern "MM dd, yyyy, HH:mm:ss a" in the default locale,
     * not with SDF. Null is ignored, and unparsable text is logged and leaves createTime
     * unchanged.
     */
    public void setCreateTime(String createTimeString) {

        if (createTimeString != null) {

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM dd, yyyy, HH:mm:ss a");

            try {
                createTime = simpleDateFormat.parse(createTimeString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
