/*
 * Room DAO for member_benefits rows, with replace-on-conflict batch inserts, a full wipe, and
 * LiveData reads of all rows or of one group.
 */
package app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.benefits.MemberBenefitEntity
import com.norlabex.mars.beans.auth.Groups

@Dao
interface MemberBenefitsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(benefits: List<MemberBenefitEntity>)

    /**
     * With several matching rows only the first is delivered; with none, null.
     */
    @Query("SELECT * FROM member_benefits WHERE groups = :role")
    fun getByGroup(role: Groups): LiveData<MemberBenefitEntity?>

    @Query("DELETE FROM member_benefits")
    fun deleteAll()

    @Query("SELECT * FROM member_benefits")
    fun getAll(): LiveData<List<MemberBenefitEntity>?>
}
