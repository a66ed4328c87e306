/*
 * Room insertion adapter for member_benefits: bind copies a MemberBenefitEntity into the 19
 * placeholders of the INSERT OR REPLACE statement, and placeholder n matches the nth column listed
 * in createQuery. The groups value is stored as groups.name(). Every other field is a string bound
 * as it is, and any null field becomes SQL NULL. The owning MemberBenefitsDaoImpl is held for its
 * converters.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.benefits.MemberBenefitEntity;
import app.converter.Converters;
import com.norlabex.mars.beans.auth.Groups;
import com.norlabex.mars.persistence.db.AppDatabase;

public final class MemberBenefitsInserter extends EntityInsertionAdapter<MemberBenefitEntity> {
    /**
     * Owning DAO; only its __converters field is read here.
     */
    public final MemberBenefitsDaoImpl dao;

    public MemberBenefitsInserter(MemberBenefitsDaoImpl data, AppDatabase db) {
        super(db);
        this.dao = data;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(@NonNull SupportSQLiteStatement statement, @NonNull MemberBenefitEntity value) {
        MemberBenefitEntity entity = value;
        Converters converters = this.dao.__converters;
        Groups groups = entity.getGroups();
        converters.getClass();
        // A null groups writes NULL to the groups column; otherwise its name() string is stored.
        String groupsName = groups != null ? groups.name() : null;
        if (groupsName == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, groupsName);
        }
        // Each remaining field follows one pattern at the index of its column: null binds NULL,
        // otherwise the string itself is bound.
        if (entity.getAdvance() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getAdvance());
        }
        if (entity.getContest() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getContest());
        }
        if (entity.getDiscount() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.getDiscount());
        }
        if (entity.getDividend() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.getDividend());
        }
        if (entity.getExperience() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.getExperience());
        }
        if (entity.getMine() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.getMine());
        }
        if (entity.getOfficial() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, entity.getOfficial());
        }
        if (entity.getResult() == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, entity.getResult());
        }
        if (entity.getRor() == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, entity.getRor());
        }
        if (entity.getManualMode() == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, entity.getManualMode());
        }
        if (entity.getFullManualMode() == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, entity.getFullManualMode());
        }
        if (entity.getReRoast() == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, entity.getReRoast());
        }
        if (entity.getResultsExport() == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, entity.getResultsExport());
        }
        if (entity.getResultTwiceVs() == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, entity.getResultTwiceVs());
        }
        if (entity.getResultBackup() == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, entity.getResultBackup());
        }
        if (entity.getShareInbox() == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, entity.getShareInbox());
        }
        if (entity.getShareMine() == null) {
            statement.bindNull(18);
        } else {
            statement.bindString(18, entity.getShareMine());
        }
        if (entity.getShareResult() == null) {
            statement.bindNull(19);
        } else {
            // Index 19 is the last placeholder, so adding a column needs a new bind here and a new
            // ? in the query.
            statement.bindString(19, entity.getShareResult());
        }
    }

    @Override // androidx.room.SharedSQLiteStatement
    @NonNull
    public final String createQuery() {
        // With INSERT OR REPLACE, a row that clashes on a unique or primary key is deleted and the
        // new row inserted, so reinserting an entity overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `member_benefits` (`groups`,`advance`,`contest`,`discount`,`dividend`,`experience`,`mine`,`official`,`result`,`ror`,`manual_mode`,`full_manual_mode`,`re_roast`,`results_export`,`result_twice_vs`,`result_backup`,`share_inbox`,`share_mine`,`share_result`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
