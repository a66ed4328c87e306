/*
 * Defines the Room table of per-group benefit settings, all stored as text; each row is keyed by
 * its Groups value, so the table holds at most one row per group.
 */
package app.benefits

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.norlabex.mars.beans.auth.Groups

@Entity(tableName = "member_benefits")
data class MemberBenefitEntity(
    @PrimaryKey
    var groups: Groups = Groups.ROLE_LV0,
    var advance: String = "",
    var contest: String = "",
    var discount: String = "",
    var dividend: String = "",
    var experience: String = "",
    var mine: String = "",
    var official: String = "○",
    var result: String = "20",
    var ror: String = "",
    @ColumnInfo(name = "manual_mode") var manualMode: String = "",
    @ColumnInfo(name = "full_manual_mode") var fullManualMode: String = "",
    @ColumnInfo(name = "re_roast") var reRoast: String = "",
    @ColumnInfo(name = "results_export") var resultsExport: String = "",
    @ColumnInfo(name = "result_twice_vs") var resultTwiceVs: String = "",
    @ColumnInfo(name = "result_backup") var resultBackup: String = "",
    @ColumnInfo(name = "share_inbox") var shareInbox: String = "",
    @ColumnInfo(name = "share_mine") var shareMine: String = "",
    @ColumnInfo(name = "share_result") var shareResult: String = ""
)
