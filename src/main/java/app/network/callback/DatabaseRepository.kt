/*
 * Gives the app one place to read and write the local AppDatabase: almost every method forwards to
 * a single DAO, and reads come back as LiveData so observers see later changes. clearAllUserData
 * is the long path. It resets the in-memory API flags and a preference, empties the DAOs' tables
 * (the role tables through clearRoleRecords), re-adds the default filters through
 * insertDefaultFilters, and then drops web cookies and the token.
 */
package app.network.callback

import android.content.Context
import android.webkit.CookieManager
import androidx.lifecycle.LiveData
import container.AppContainer
import com.norlabex.mars.Common
import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.beans.roast.ProfileRole
import com.norlabex.mars.beans.searchhistory.FilterFunction
import com.norlabex.mars.persistence.db.AppDatabase
import com.norlabex.mars.persistence.entity.FilterCondition
import com.norlabex.mars.persistence.entity.UserEntity
import app.entity.LocalProfileEntity
import app.entity.LocalRecordEntity

class DatabaseRepository(val database: AppDatabase) {

    companion object {
        @JvmField
        var instance: DatabaseRepository? = null
    }

    fun getCurrentUser(): LiveData<UserEntity> {
        return database.currentEditProfileDao.getUser()
    }

    /**
     * Inserts one FilterCondition for filterFunction, with every other constructor argument fixed
     * to the same constants.
     */
    fun addDefaultFilter(filterFunction: FilterFunction) {
        val memberBenefitsDao = database.memberBenefitsDao
        memberBenefitsDao.insert(
            FilterCondition(filterFunction, null, null, 0, 550, null, null, null, null, null, null)
        )
    }

    fun getPagedRecord(id: Int): LiveData<LocalRecordEntity?> {
        return database.remoteKeysDao.getByUid(id)
    }

    fun clearAllUserData(context: Context) {
        (Common.apiFirstCall as HashMap<Common.Api, Boolean>).replaceAll(ApiResultMapper() as java.util.function.BiFunction<in Common.Api, in Boolean, out Boolean>)
        // apply() writes the cleared FILTER_CONDITION flag in the background, so the reset does
        // not wait for the disk.
        context.applicationContext.getSharedPreferences("MARS_PREF", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("FILTER_CONDITION", false)
            .apply()
        val db = database
        db.currentEditProfileDao.deleteAll()
        db.remoteKeysDao.deleteAll()
        // Each role is cleared on its own, by its enum name used as a prefix.
        this.clearRoleRecords(ProfileRole.Advance)
        this.clearRoleRecords(ProfileRole.Contest)
        this.clearRoleRecords(ProfileRole.User)
        db.pushMessageDao.deleteAll()
        db.searchHistoryDao.deleteAll()
        db.localProfileDao.deleteAll()
        db.productDao.deleteAll()
        db.recommendConditionDao.deleteAll()
        insertDefaultFilters()
        // A null callback skips completion notice, and flush then persists the emptied cookie
        // store.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
        AppContainer.getInstance().clearToken("")
    }

    fun getFilterCondition(filterFunction: FilterFunction): LiveData<FilterCondition?> {
        return database.memberBenefitsDao.getByFilterFunction(filterFunction.name)
    }

    fun clearRoleRecords(profileRole: ProfileRole) {
        database.userDao.deleteByRolePrefix(profileRole.name)
    }

    /**
     * saveSetting and deleteSetting are a pair: one raises and one lowers the total size kept for
     * the same setting key.
     */
    fun saveSetting(setting: String) {
        database.recommendConditionDao.incrementTotalSize(setting)
    }

    fun deleteSetting(setting: String) {
        database.recommendConditionDao.decrementTotalSize(setting)
    }

    fun saveDeviceRecords(
        profileRole: ProfileRole,
        deviceModel: DeviceModel,
        localRecords: List<LocalProfileEntity>
    ) {
        database.userDao.replaceProfiles(profileRole.name, deviceModel.name, localRecords)
    }

    fun saveUser(user: UserEntity) {
        database.run {
            // insert replaces on conflict, so a row that already exists also gets the new values.
            currentEditProfileDao.insert(user)
        }
    }

    fun saveEntry(entry: LocalRecordEntity) {
        // insert replaces the row with the same uid, which updates a stored record.
        database.remoteKeysDao.insert(entry)
    }

    /**
     * Returns whatever remoteKeysDao.upsert returns for entity and totalCount, which may be null.
     */
    fun findCachedEntry(entity: LocalRecordEntity, totalCount: Int): LocalRecordEntity? {
        return  database.remoteKeysDao.upsert(entity, totalCount)
    }

    /**
     * Saves a profile the cloud has accepted under [cloudId]; an older local copy with the same
     * cloud id is replaced.
     */
    fun addLocalProfile(profile: LocalProfileEntity, cloudId: String) {
        database.userDao.deleteByCloudId(cloudId)
        database.userDao.insertProfile(profile)
    }

    fun countRecords(profile: LocalProfileEntity): Int {
        // Stores the profile; the new rowid is narrowed to Int with toInt().
        return database.userDao.insertProfile(profile).toInt()
    }

    /**
     * Called as the last table step of clearAllUserData, so the Official, Advance and Contest rows
     * exist again after a reset.
     */
    fun insertDefaultFilters() {
        val db = database
        db.run {
            memberBenefitsDao.insert(FilterCondition.Factory.create(FilterFunction.Official))
            memberBenefitsDao.insert(FilterCondition.Factory.create(FilterFunction.Advance))
            memberBenefitsDao.insert(FilterCondition.Factory.create(FilterFunction.Contest))
        }
    }
}
