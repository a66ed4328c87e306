/*
 * Application-side roast profile built on BaseRoastProfile, adding local and cloud ids, a role, a
 * snapshot of the planned heats, crack heats, three extra control heats and a roast time. The
 * constructors fill the base from Resources defaults, from another profile, or from a cloud
 * Profile plus its ProfileR1 details. Each constructor ends by building backupPlannedHeats from
 * the planned heats and computing roastTime. Later edits go through the synchronized add, update
 * and remove methods, which keep roastTime equal to the truncated sum of the heats' continuous
 * times. applyToUserProperties turns the profile into a user-owned one.
 */
package com.norlabex.mars.beans;

import android.content.res.Resources;

import com.google.gson.Gson;
import com.norlabex.mars.R;
import com.norlabex.mars.beans.cofeebean.ExpectedResult;
import com.norlabex.mars.beans.cofeebean.Flavor;
import com.norlabex.mars.beans.roast.Heat;
import com.norlabex.mars.beans.roast.Profile;
import com.norlabex.mars.beans.roast.ProfileR1;
import com.norlabex.mars.beans.roast.ProfileRole;
import com.norlabex.mars.beans.sandbox.LocaleBook;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

// Special Profile for application
public class AppRoastProfile extends BaseRoastProfile {
    private static final String TAG = "AppRoastProfile";
    /**
     * Local storage id; no constructor sets it, so it stays zero until setLocalId is called.
     */
    private int localId;
    /**
     * Cloud profile id; the cloud constructor sets it to the same value as the uuid.
     */
    private String cloudId;

    // Backup planned heats needs to be tracked
    private List<ControlHeatInfo> backupPlannedHeats = new ArrayList<>();
    private List<ControlHeatInfo> crackHeats = new ArrayList<>();

    private ControlHeatInfo extendHeat = new ControlHeatInfo();
    private ControlHeatInfo instanceControl = new ControlHeatInfo();
    private ControlHeatInfo yellowPoint = new ControlHeatInfo();

    // Reflect on to show if it is read only, etc
    private boolean isEnabled = true;
    private boolean isReadOnly = false;

    // Sum of the planned heats' continuous times
    private float roastTime = 0;

    private boolean isShareResult = false;

    /**
     * Uses the string resource R.string.code as the locale key. The name is replaced only when the
     * book has an entry for that key; a null book or a missing key keeps the current name.
     */
    public void setProfileName(LocaleBook localeBook, Resources rs) {
        String locale = rs.getString(R.string.code);
        if (localeBook != null && localeBook.getKeyValue(locale) != null) {
            setName(localeBook.getKeyValue(locale));
        }
    }

    private ProfileRole role;
    private int rawBeanWeight;

    public ProfileRole getRole() {
        return role;
    }

    public void setProfileRole(ProfileRole role) {
        this.role = role;
    }

    /**
     * Defaults come from super(rs). The backup list gets a new ControlHeatInfo for each default
     * planned heat, so it holds its own objects apart from the live list.
     */
    public AppRoastProfile(Resources rs) {
        super(rs);
        this.role = ProfileRole.Official;
        rawBeanWeight = 0;
        extendHeat = new ControlHeatInfo(0, 30, 150);
        for (HeatInfo hi : this.getPlannedHeats()) {
            backupPlannedHeats.add(new ControlHeatInfo(hi));
        }
        setRoastTime();
    }

    /**
     * Parses through BaseRoastProfile.newInstance and wraps the result. The app-only fields are
     * taken from that result only if it is itself an AppRoastProfile; otherwise they keep their
     * defaults.
     */
    public static AppRoastProfile newInstance(Resources rs, String json){
        BaseRoastProfile baseRoastProfile = BaseRoastProfile.newInstance(rs, json);
        return new AppRoastProfile(baseRoastProfile);
    }

    public static AppRoastProfile newInstance(Resources rs, JSONObject jsonObject){
        BaseRoastProfile baseRoastProfile = BaseRoastProfile.newInstance(rs, jsonObject);
        return new AppRoastProfile(baseRoastProfile);
    }

    /**
     * Planned heats are rebuilt into the backup list. Crack heats and the extend, instance and
     * yellow-point heats are copied only from another AppRoastProfile; a plain base leaves an
     * empty crack list and default ControlHeatInfo objects, extendHeat included. Role, ids and
     * bean weight are not taken from the source: role becomes Official and the weight 0.
     */
    public AppRoastProfile(BaseRoastProfile base) {
        super(base);
        this.role = ProfileRole.Official;
        rawBeanWeight = 0;

        for (HeatInfo hi : base.getPlannedHeats()) {
            backupPlannedHeats.add(new ControlHeatInfo(hi));
        }

        if (base instanceof AppRoastProfile) {
            AppRoastProfile app = (AppRoastProfile) base;
            for (HeatInfo hi : app.getCrackHeats()) {
                this.crackHeats.add(new ControlHeatInfo(hi));
            }
            this.extendHeat = new ControlHeatInfo(app.getExtendHeat());
            this.instanceControl = new ControlHeatInfo(app.getInstanceControl());
            this.yellowPoint = new ControlHeatInfo(app.getYellowPoint());
        }

        setRoastTime();


    }

    /**
     * Profile supplies identity, names, model, voltage, role, bean origin and expected result.
     * ProfileR1 supplies description, flags, preheat, planned heats and crack settings. The whole
     * Profile is also kept as JSON in the cloud format.
     */
    public AppRoastProfile(final Resources rs, final Profile profile, ProfileR1 profileR1) {
        super(rs);
        role = ProfileRole.Official;
        rawBeanWeight = 0;

        Gson gson = new Gson();
        setCloudId(profile.getProfileId());
        setKeyVersion(profile.getStructVersion());
        setCloudFormat(gson.toJson(profile));
        setUuid(profile.getProfileId());
        setName(profile.getProfileName());
        if (profile.getLocaleDictionary() != null) {
            setProfileName(profile.getLocaleDictionary().getProfileName(), rs);
        }

        setDesc(profileR1.getDesc());
        setModel(profile.getSupportModel().name());
        setVoltage(profile.getSupportVoltage().name());

        if (profile.getLocaleDictionary() != null && profile.getLocaleDictionary().getProfileName() != null) {
            setNameLocale(profile.getLocaleDictionary().getProfileName());
        }

        // role still holds Official here, so the profile counts as official, and therefore
        // protected, exactly when its cloud role is Official. role takes the cloud value only
        // after this check.
        if (role.equals(profile.getProfileRole())) {
            setOfficial(true);
        } else {
            setOfficial(false);
        }
        this.setProtected(this.isOfficial());
        this.role = profile.getProfileRole();

        this.createTime = profile.getCreateDate();
        // A null Boolean leaves the base default in place.
        if( profileR1.isFavourite()!= null ) {
            setFavourite(profileR1.isFavourite());
        }

        if( profileR1.isLastUsed() != null) {
            setLastUsed(profileR1.isLastUsed());
        }

        this.setPreHeat(new ControlHeatInfo(profileR1.getPreHeat()));
        List<ControlHeatInfo> controlHeatInfos = new ArrayList<>();
        for (Heat heat : profileR1.getPlannedHeats()) {
            controlHeatInfos.add(new ControlHeatInfo(heat));
        }
        this.setPlannedHeats(controlHeatInfos);

        // Cloud profiles get a single roast type built from the first crack config, so index 0
        // selects it.
        setRoastTypeIndex(0);
        List<ControlHeatInfo> roastTypes = new ArrayList<>();
        roastTypes.add(new ControlHeatInfo(profileR1.getCrackConfig()));
        this.setRoastTypes(roastTypes);


        this.setCrackConfig(new ControlHeatInfo(profileR1.getCrackConfig()));
        this.setCrackConfig2(new ControlHeatInfo(profileR1.getCrackConfig2()));


        if(profile.getCoffeeRawBean() != null) {
            setRegion(profile.getCoffeeRawBean().getRegion().name());
            setCountry(profile.getCoffeeRawBean().getCountry().name());
            setProcess(profile.getCoffeeRawBean().getProcess().name());
        }
        setRoomTemperature(profileR1.getRoomTemperature());
        setRelativeHumidity(profileR1.getRelativeHumidity());
        setRawBeanWeight(profile.getRawBeanWeight());

        // Backup and roast time are computed after the planned heats are set, so both reflect the
        // cloud heats.
        extendHeat = new ControlHeatInfo(0, 30, 150);
        for (HeatInfo hi : this.getPlannedHeats()) {
            backupPlannedHeats.add(new ControlHeatInfo(hi));
        }

        setRoastTime();
        setExpectedResult(profile.getExpectedResult());
    }

    public List<ControlHeatInfo> getBackupPlannedHeats() {
        return backupPlannedHeats;
    }

    public void setBackupPlannedHeats(List<ControlHeatInfo> backupPlannedHeats) {
        this.backupPlannedHeats = backupPlannedHeats;
    }

    public List<ControlHeatInfo> getCrackHeats() {
        return crackHeats;
    }

    public void setCrackHeats(List<ControlHeatInfo> crackHeats) {
        this.crackHeats = crackHeats;
    }

    public ControlHeatInfo getExtendHeat() {
        return extendHeat;
    }

    public void setExtendHeat(ControlHeatInfo extendHeat) {
        this.extendHeat = extendHeat;
    }

    public ControlHeatInfo getInstanceControl() {
        return instanceControl;
    }

    public void setInstanceControl(ControlHeatInfo instanceControl) {
        this.instanceControl = instanceControl;
    }

    public ControlHeatInfo getYellowPoint() {
        return yellowPoint;
    }

    public void setYellowPoint(ControlHeatInfo yellowPoint) {
        this.yellowPoint = yellowPoint;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public boolean isReadOnly() {
        return isReadOnly;
    }

    public void setReadOnly(boolean readOnly) {
        isReadOnly = readOnly;
    }


    public float getRoastTime() {
        return roastTime;
    }

    public void setRoastTime(float roastTime) {
        this.roastTime = roastTime;
    }

    /**
     * Each heat's continuous time is truncated to an int before summing: 30.7 and 45.6 give 30 +
     * 45 = 75. Integer addition gives the same total in any order, so the parallel stream does not
     * change the result.
     */
    public void setRoastTime() {
        this.setRoastTime(getPlannedHeats().parallelStream().map(ControlHeatInfo::getContinuousTime).mapToInt(Double::intValue).sum());
    }

    /**
     * Out-of-range indexes are ignored. Only roastTime is recomputed, so the remaining heats keep
     * their timeline values.
     */
    public void removePlannedHeatByIndex(int index) {
        synchronized (this) {
            if (index >= 0 && index < getPlannedHeats().size()) {
                getPlannedHeats().remove(index);
                setRoastTime();
            }
        }
    }
    /**
     * The new heat starts where the last one ends: a last heat at 60 lasting 30 puts it at 90, and
     * an empty list starts it at 0. The passed hi is modified.
     */
    public void addPlannedHeat(ControlHeatInfo hi) {
        synchronized (this) {
            if (getPlannedHeats().size() == 0) {
                hi.setTimeline(0);
            } else {
                ControlHeatInfo chi = getPlannedHeats().get(getPlannedHeats().size() - 1);
                hi.setTimeline(chi.getTimeline() + chi.getContinuousTime());
            }
            getPlannedHeats().add(hi);
            setRoastTime();
        }
    }

    /**
     * After replacing the heat, every timeline is rebuilt, because the new heat's length can move
     * all later start points.
     */
    public void updatePlannedHeat(int index, ControlHeatInfo hi) {
        synchronized (this) {
            if (index >= 0 && index < getPlannedHeats().size()) {
                getPlannedHeats().set(index, hi);
                refreshProfileTimeLine();
                setRoastTime();
            }
        }
    }

    /**
     * Lays the heats end to end from 0: continuous times 30, 45 and 20 give timelines 0, 30 and
     * 75. pos is an int, so each running total is truncated; 0 + 30.5 stores 30. This method only
     * holds the lock when it is called from updatePlannedHeat.
     */
    public void refreshProfileTimeLine() {
        int pos = 0;
        List<ControlHeatInfo> controlHeatInfos = getPlannedHeats();
        for (int i = 0; i < getPlannedHeats().size(); i++) {
            controlHeatInfos.get(i).setTimeline(pos);
            pos += controlHeatInfos.get(i).getContinuousTime();
            controlHeatInfos.get(i).getContinuousTime();
        }

        Gson gson = new Gson();
        setPlannedHeats(controlHeatInfos);
        gson.toJson(controlHeatInfos);
    }

    @Override
    public void setPlannedHeats(List<ControlHeatInfo> planneData) {
        super.setPlannedHeats(planneData);

    }

    /**
     * flavor is looked up by name, so it must hold a Flavor constant's name, as setExpectedResult
     * stores it; any other string makes valueOf throw.
     */
    public ExpectedResult getExpectedResult() {
        return new ExpectedResult(this.roastDegreeShell, this.roastDegreeKernel, Flavor.valueOf(this.flavor) );
    }

    public void setExpectedResult(ExpectedResult expectedResult) {
        this.roastDegreeShell = expectedResult.getRoastDegreeShell();
        this.roastDegreeKernel = expectedResult.getRoastDegreeKernel();
        this.flavor = expectedResult.getFlavor().name();
    }

    public boolean isShareResult() {
        return isShareResult;
    }

    public void setIsShareResult(boolean shareResult) {
        isShareResult = shareResult;
    }

    public int getLocalId() {
        return localId;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public String getCloudId() {
        return cloudId;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    /**
     * Combines the base hash with every field of this class, so the value changes whenever a heat
     * list, control heat or flag changes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(
                super.hashCode(),
                getLocalId(),
                getCloudId(),
                getBackupPlannedHeats(),
                getCrackHeats(),
                getExtendHeat(),
                getInstanceControl(),
                getYellowPoint(),
                isEnabled(),
                isReadOnly(),
                getRoastTime(),
                isShareResult(),
                getRole(),
                getRawBeanWeight());
    }

    /**
     * The stored cloud JSON is parsed, given the current name, stripped of its locale dictionary
     * so localized names no longer replace it, and written back. The official, protected and
     * locale-name settings are cleared, and the role becomes User. The cloud format must hold
     * valid Profile JSON.
     */
    public void applyToUserProperties() {
        Gson gson = new Gson();
        Profile profile = gson.fromJson(this.getCloudFormat(), Profile.class);
        profile.setProfileName(this.getName());
        profile.setLocaleDictionary(null);
        setCloudFormat(gson.toJson(profile));
        this.setOfficial(false);
        this.setProtected(false);
        this.setNameLocale(null);
        this.setProfileRole(ProfileRole.User);
    }
}
