/*
 * Room DAO for local_profile: a LiveData lookup by cloud id, filtered queries that return paging
 * sources, and writes. The two replace methods delete the matching rows and then call
 * insertProfile once per entity inside one transaction, so a failure restores the old rows.
 */
package app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.entity.LocalProfileEntity

@Dao
interface LocalProfileDao {

    /**
     * LIKE treats % and _ in cloudId as wildcards and ignores ASCII case; when nothing matches,
     * the LiveData holds null.
     */
    @Query("SELECT * FROM local_profile WHERE cloud_id LIKE :cloudId LIMIT 1")
    fun getByCloudId(cloudId: String): LiveData<LocalProfileEntity?>

    /**
     * Keeps degrees outside the inclusive range, e.g. light 3 and dark 7 keeps 2 and 8 and drops 3
     * through 7; NULL degrees match neither this query nor the one below. A null role or model
     * matches nothing, but a null voltage still matches 'GA' rows.
     */
    @Query(
        "SELECT * FROM local_profile " +
        "WHERE support_model = :model " +
        "AND (support_voltage = :voltage OR support_voltage = 'GA') " + // Match voltage or allow 'GA'
        "AND role = :role " +
        "AND (rawBeanWeight BETWEEN :lowBeanWeight AND :upperBeanWeight) " +
        "AND( roast_degree_shell NOT BETWEEN :lightDegree AND :darkDegree) " +
        "ORDER BY support_model ASC, roast_degree_shell DESC, rawBeanWeight ASC, create_time ASC"
    ) fun findExcludedDegreeProfiles(
        role: String?,
        model: String?,
        voltage: String?,
        lowBeanWeight: Int,
        upperBeanWeight: Int,
        lightDegree: Int,
        darkDegree: Int
    ): LocalShareProfilePagingSource

    /**
     * Same filters and order as above, but keeps degrees inside the range; if lightDegree exceeds
     * darkDegree, nothing matches.
     */
    @Query(
        "SELECT * FROM local_profile " +
        "WHERE support_model = :model " +
        "AND (support_voltage = :voltage OR support_voltage = 'GA') " + // Match voltage or allow 'GA'
        "AND role = :role " +
        "AND (rawBeanWeight BETWEEN :lowBeanWeight AND :upperBeanWeight) " +
        "AND (roast_degree_shell BETWEEN :lightDegree AND :darkDegree) " +
        "ORDER BY support_model ASC ,roast_degree_shell DESC, rawBeanWeight ASC, create_time ASC"
    ) fun findMatchingProfiles(
        role: String?,
        model: String?,
        voltage: String?,
        lowBeanWeight: Int,
        upperBeanWeight: Int,
        lightDegree: Int,
        darkDegree: Int
    ): RoastProfileRowsPagingSource

    /**
     * Voltage is fixed to 'GA'; results follow custom_user_order.
     */
    @Query("SELECT * FROM local_profile WHERE support_model = :model AND support_voltage = 'GA' AND role = :role ORDER BY custom_user_order ASC")
    fun findByModelAndVoltage(role: String, model: String?): ProfilePagingSource

    @Query("SELECT * FROM local_profile WHERE role = :role AND (rawBeanWeight BETWEEN :lowBeanWeight AND :upperBeanWeight) AND (roast_degree_shell BETWEEN :lightDegree AND :darkDegree) ORDER BY support_model ASC, roast_degree_shell DESC, rawBeanWeight ASC, create_time ASC")
    fun findByBeanWeightAndDegree(role: String?, lowBeanWeight: Int, upperBeanWeight: Int, lightDegree: Int, darkDegree: Int): RoastProfilePagingSource

    /**
     * REPLACE first removes any row that clashes on a key or unique constraint, then inserts; the
     * return is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertProfile(profile: LocalProfileEntity):Long

    @Update
    fun updateProfiles(vararg profile: LocalProfileEntity)

    @Query("DELETE FROM local_profile WHERE uid = :uid")
    fun deleteByUid(uid: Int)

    @Query("DELETE FROM local_profile WHERE cloud_id = :cloudId")
    fun deleteByCloudId(cloudId: String?)

    /**
     * LIKE uses the role exactly as passed, so it only matches a prefix when the caller adds %.
     */
    @Query("DELETE FROM local_profile WHERE role LIKE :role ")
    fun deleteByRolePrefix(role: String?)

    @Query("SELECT * FROM local_profile WHERE role = :role ORDER BY custom_user_order ASC")
    fun getByRole(role: String): ProfilePagingSourceV2

    @Query("DELETE FROM local_profile WHERE role LIKE :role AND support_model = :model")
    fun deleteByRoleAndModel(role: String?, model: String?)

    /**
     * An empty list only clears the rows for that role pattern and model.
     */
    @Transaction
    fun replaceProfiles(role: String, model: String, profiles: List<LocalProfileEntity>) {
        deleteByRoleAndModel(role, model)
        profiles.forEach {
            insertProfile(it)
        }
    }


    /**
     * Role is fixed to 'User'; newest update_date first, at most 100 rows.
     */
    @Query("SELECT * FROM local_profile WHERE support_model = :model AND role = 'User' ORDER BY update_date DESC limit 100")
    fun getRecentByModelAndRole(model: String?): LocalShareProfileRowPagingSource

    @Transaction
    fun replaceAll(role: String, profiles: ArrayList<LocalProfileEntity>) {
        deleteByRolePrefix(role)
        profiles.forEach {
            insertProfile(it)
        }
    }
}
