package androidx.camera.view;

import app.entity.LocalRecordEntity;

import com.norlabex.mars.persistence.entity.UserEntity;
import com.norlabex.mars.viewmodel.ClearFlagCallback;
import com.norlabex.mars.viewmodel.LoginViewModel;

/**
 * The app's disk-executor dispatcher: kind picks the caller. Kind 7: the user who just signed in is
 * stored as the local user. Kind 2: a record whose visible flag was cleared is stored again.
 */
public final class a_2 implements Runnable {
    private final int kind;
    private final Object target;
    private final Object arg;

    public a_2(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7:
                ((LoginViewModel) target).getDataSource().saveUser((UserEntity) arg);
                return;
            case 2:
                ((ClearFlagCallback) target).viewModel.getDataSource().saveEntry((LocalRecordEntity) arg);
                return;
            default:
        }
    }
}
