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

/**
 * Holds the AppDatabase and routes each call to its DAO. The companion instance starts null and
 * must be assigned before any caller reads it.
 */
class DatabaseRepository(val database: AppDatabase) {

    companion object {
        @JvmField
        var instance: DatabaseRepository? = null
    }

    fun getCurrentUser(): LiveData<UserEntity> {
        return database.currentEditProfileDao.currentUser
    }

    fun addDefaultFilter(filterFunction: FilterFunction) {
        val memberBenefitsDao = database.memberBenefitsDao
        // Inserts a FilterCondition for the given function with 0 and 550 in its two numeric
        // fields and every other field null.
        memberBenefitsDao.insert(
            FilterCondition(filterFunction, null, null, 0, 550, null, null, null, null, null, null)
        )
    }

    fun getPagedRecord(id: Int): LiveData<LocalRecordEntity> {
        return database.remoteKeysDao.getById(id)
    }

    /**
     * Clears in this order: permission flags, the saved filter flag, the tables, then the default
     * filters again, cookies, and finally the token.
     */
    fun clearAllUserData(context: Context) {
        (Common.apiPermissions as HashMap<Common.Api, Boolean>).replaceAll(ApiFlagReset())
        context.applicationContext.getSharedPreferences("MARS_PREF", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("FILTER_CONDITION", false)
            .apply()
        val db = database
        db.currentEditProfileDao.deleteAll()
        db.remoteKeysDao.deleteAll()
        this.clearRoleRecords(ProfileRole.Advance)
        this.clearRoleRecords(ProfileRole.Contest)
        this.clearRoleRecords(ProfileRole.User)
        db.pushMessageDao.deleteAll()
        db.searchHistoryDao.deleteAll()
        db.localProfileDao.deleteAll()
        db.productDao.clearProducts()
        db.recommendConditionDao.clearConditions()
        // Default filters are inserted only after the tables above have been cleared.
        insertDefaultFilters()
        CookieManager.getInstance().removeAllCookies(null)
        // removeAllCookies runs asynchronously and has no callback here. flush writes the cookie
        // store to disk.
        CookieManager.getInstance().flush()
        AppContainer.getInstance().clearToken("")
    }

    fun getFilterCondition(filterFunction: FilterFunction): LiveData<FilterCondition> {
        return database.memberBenefitsDao.getByFilterFunction(filterFunction.name)
    }

    fun clearRoleRecords(profileRole: ProfileRole) {
        database.userDao.deleteByRole(profileRole.name)
    }

    fun saveSetting(setting: String) {
        database.recommendConditionDao.insertSetting(setting)
    }

    fun deleteSetting(setting: String) {
        database.recommendConditionDao.deleteSetting(setting)
    }

    fun saveDeviceRecords(
        profileRole: ProfileRole,
        deviceModel: DeviceModel,
        localRecords: List<LocalProfileEntity>
    ) {
        database.userDao.replaceRecords(profileRole.name, deviceModel.name, localRecords)
    }

    fun saveUser(user: UserEntity) {
        database.run {
            // Calls insert and then update with the same user, so a row that already exists also
            // gets the new values.
            currentEditProfileDao.insertUser(user)
            currentEditProfileDao.updateUser(user)
        }
    }

    fun saveEntry(entry: LocalRecordEntity) {
        database.remoteKeysDao.update(entry)
    }

    /**
     * Despite the name, this calls upsert with totalCount and returns its result, which may be
     * null.
     */
    fun findCachedEntry(entity: LocalRecordEntity, totalCount: Int): LocalRecordEntity? {
        return  database.remoteKeysDao.upsert(entity, totalCount)
    }

    fun countRecords(profile: LocalProfileEntity): Int {
        // The DAO count is narrowed to Int with toInt().
        return database.userDao.countRecords(profile).toInt()
    }

    fun insertDefaultFilters() {
        val db = database
        db.run {
            memberBenefitsDao.insert(FilterCondition.create(FilterFunction.Official))
            memberBenefitsDao.insert(FilterCondition.create(FilterFunction.Advance))
            memberBenefitsDao.insert(FilterCondition.create(FilterFunction.Contest))
        }
    }
}
