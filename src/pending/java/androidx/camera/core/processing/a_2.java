/*
 * Runnable with a branch number and three stored objects, whose meaning depends on the branch.
 * Branch 0 passes a surface processor, a shader provider and a future completer to
 * DefaultSurfaceProcessor.g. Branch 1 passes a query and its program to
 * QueryInterceptorDatabase.a. Any other branch inserts a local record through a DAO and then
 * removes that record's id from the service owner's pending set.
 */
package androidx.camera.core.processing;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.room.QueryInterceptorDatabase;
import androidx.room.QueryInterceptorProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

import app.dao.RecordDao;
import app.entity.LocalRecordEntity;
import service.RecordService;

public final class a_2 implements Runnable {
    public final int c;
    public final Object e;
    public final Object t;
    public final Object u;

    /**
     * The branch is the third constructor argument, after target and argument and before extra.
     */
    public a_2(
            Object target, Object argument, int kind, Object extra) {
        this.c = kind;
        this.e = target;
        this.t = argument;
        this.u = extra;
    }

    @Override
    public final void run() {
        // Only 0 and 1 are matched, so any other value runs the record insert.
        int branch = this.c;
        Object extra = this.u;
        Object argument = this.t;
        Object target = this.e;
        // The branch selects which operation runs with the stored objects.
        switch (branch) {
            case 0:
                DefaultSurfaceProcessor.g(
                        (DefaultSurfaceProcessor) target,
                        (ShaderProvider) argument,
                        (CallbackToFutureAdapter.Completer) extra);
                return;
            case 1:
                QueryInterceptorDatabase.a(
                        (QueryInterceptorDatabase) target,
                        (SupportSQLiteQuery) argument,
                        (QueryInterceptorProgram) extra);
                return;
            default:
                RecordService service = (RecordService) target;
                RecordDao recordDao = (RecordDao) argument;
                LocalRecordEntity record = (LocalRecordEntity) extra;
                // The result is discarded; this only forces a NullPointerException on a null
                // service before the insert can run.
                service.getClass();
                recordDao.insert(record);
                // Removal comes after the insert, so the id stays pending until the insert
                // returns, and stays pending if the insert throws.
                service.owner.pendingIds.remove(record.id);
                return;
        }
    }
}
