/*
 * Room shared statement that empties the whole member_benefits table; it has no WHERE clause and
 * no arguments, so one compiled statement serves every call.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.norlabex.mars.persistence.db.AppDatabase;

public final class ClearMemberBenefitsStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    @NonNull
    public final String createQuery() {
        return "DELETE FROM member_benefits";
    }

    public ClearMemberBenefitsStatement(AppDatabase __db) {
        super(__db);
    }
}
