/*
 * Holds the state of a roast record screen as LiveData fields covering profile, heat curve points,
 * files, images, bean data and flags. The user's group decides permissionLiveData through
 * updatePermission. Callbacks in this package write through it: ProfileUpdateCallback and
 * ClearFlagCallback queue work on its disk executor, and ErrorResultCallback posts FINISH events
 * to actionLiveData. updateRecord saves a record through the data source.
 */
package com.norlabex.mars.viewmodel;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.entity.LocalRecordEntity;
import app.response.ActionResult;
import roast.beans.UserDataRecord;
import app.network.callback.DatabaseRepository;

import com.norlabex.mars.beans.Event;
import com.norlabex.mars.beans.auth.Groups;
import com.norlabex.mars.beans.cofeebean.CoffeeRawBean;
import com.norlabex.mars.beans.cofeebean.ExpectedResult;
import com.norlabex.mars.beans.device.DeviceModel;
import com.norlabex.mars.beans.roast.Heat;
import com.norlabex.mars.beans.roast.Profile;
import com.norlabex.mars.beans.roast.RecordR1RoastData;
import com.norlabex.mars.persistence.entity.UserEntity;

import java.io.File;
import java.util.List;

public final class RoastViewModel2 extends BaseViewModel {
    public LiveData<LocalRecordEntity> sessionState;
    public String email = null;
    public Integer selectedId = null;
    /**
     * updatePermission reads this value. Assigning a new group has no effect on permissionLiveData
     * until updatePermission is called again.
     */
    public Groups groups = Groups.ROLE_LV0;
    public final MutableLiveData<Profile> profileLiveData = new MutableLiveData<>();
    public final MutableLiveData<ExpectedResult> expectedResultLiveData =
            new MutableLiveData<>();

    public final MutableLiveData<RecordR1RoastData> roastDataLiveData = new MutableLiveData<>();
    public final MutableLiveData<UserDataRecord> statusLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> nameLiveData = new MutableLiveData<>();
    public final MutableLiveData<DeviceModel> deviceModelLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> noteLiveData = new MutableLiveData<>();
    public final MutableLiveData<Heat> heatLiveData = new MutableLiveData<>();
    public final MutableLiveData<Heat> heatLiveData2 = new MutableLiveData<>();
    public final MutableLiveData<Heat> heatLiveData3 = new MutableLiveData<>();
    public final MutableLiveData<Heat> heatLiveData4 = new MutableLiveData<>();
    /**
     * Holds a whole list of heat points, beside the four single-point fields above.
     */
    public final MutableLiveData<List<Heat>> heatListLiveData = new MutableLiveData<>();

    public final MutableLiveData<String> titleLiveData = new MutableLiveData<>();
    public final MutableLiveData<File> fileLiveData = new MutableLiveData<>();
    public final MutableLiveData<File> fileLiveData2 = new MutableLiveData<>();
    public final MutableLiveData<Bitmap> beanImageLiveData = new MutableLiveData<>();
    public final MutableLiveData<Bitmap> beanThumbLiveData = new MutableLiveData<>();
    public final MutableLiveData<Bitmap> curveImageLiveData = new MutableLiveData<>();
    public final MutableLiveData<Bitmap> image4LiveData = new MutableLiveData<>();

    public final MutableLiveData<CoffeeRawBean> rawBeanLiveData = new MutableLiveData<>();

    /**
     * Starts as false from the constructor.
     */
    public final MutableLiveData<Boolean> savingLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<Heat>> timelineLiveData = new MutableLiveData<>();

    /**
     * Only updatePermission writes this field in the shown code.
     */
    public final MutableLiveData<Boolean> permissionLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> canEditLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> readOnlyLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> summaryLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> specialLiveData = new MutableLiveData<>();
    /**
     * Each result is wrapped in an Event. ErrorResultCallback posts here with status 1 on success
     * or the error code and message otherwise.
     */
    public final MutableLiveData<Event<ActionResult>> actionLiveData = new MutableLiveData<>();
    /**
     * Field initializers run after super(application, repository), so getDataSource() is ready
     * here.
     */
    public final LiveData<UserEntity> userLiveData = getDataSource().getCurrentUser();

    public RoastViewModel2(
            @NonNull Application application,
            DatabaseRepository repository) {
        super(application, repository);
        savingLiveData.setValue(false);
        // At construction groups still holds its default, so the first permission value reflects
        // ROLE_LV0.
        updatePermission();
    }

    public final void updatePermission() {
        // Every group except the one with ordinal 0 gets the permission
        switch (groups.ordinal()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                permissionLiveData.postValue(true);
                break;
            default:
                permissionLiveData.postValue(false);
                break;
        }
    }

    /**
     * Writes the edited record back to the database; call it off the main thread.
     */
    public final void updateRecord(LocalRecordEntity record) {
        // ProfileUpdateCallback calls this from a task on the disk executor.
        getDataSource().saveEntry(record);
    }

    /**
     * Builds a RoastViewModel2 from BaseFactory's application and repository. The unchecked cast
     * returns it whatever class is asked for.
     */
    public static final class RoastViewModelFactory extends BaseFactory {
        public RoastViewModelFactory(@NonNull Application application) {
            super(application);
        }
        @NonNull
        @Override
        public final <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            //noinspection unchecked
            return (T) new RoastViewModel2(application, repository);
        }
    }
}
