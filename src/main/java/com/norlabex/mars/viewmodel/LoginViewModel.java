/*
 * Backs the email sign-in screen. The form's credentials are validated into validLiveData.
 * submitRegistration sends them to the user API and reports progress through loadingLiveData and
 * the outcome through resultLiveData. On success the user entity is stored via the disk executor
 * and AppContainer's currentUser, and a CRM message fetch refreshes the unread-message state.
 */
package com.norlabex.mars.viewmodel;

import android.app.Application;
import android.util.Patterns;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import api.ApiResponse;
import api.SandboxError;
import app.benefits.Credentials;
import app.benefits.User;
import app.benefits.UserProfile;
import container.AppContainer;
import app.response.ResponseEvent;
import app.util.CommonUtils;
import app.network.callback.DatabaseRepository;

import com.google.gson.Gson;
import com.norlabex.mars.beans.Event;
import com.norlabex.mars.persistence.entity.UserEntity;
import com.norlabex.mars.repository.roast.CrmRepository;
import com.norlabex.mars.repository.roast.LoginListenerCallback;
import com.norlabex.mars.repository.roast.UserRepository;

public final class LoginViewModel extends BaseViewModel {

    /**
     * Holds the credentials being edited; both validateForm and submitRegistration read it through
     * getValue().
     */
    public final MutableLiveData<Credentials> formLiveData;
    public final MutableLiveData<Event<ResponseEvent>> messageLiveData;
    /**
     * Each result is wrapped in an Event, and status 1 marks success.
     */
    public final MutableLiveData<Event<ApiResponse>> resultLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> validLiveData = new MutableLiveData<>();
    /**
     * Comes from the data source's current-user query.
     */
    public final LiveData<UserEntity> userLiveData;

    public LoginViewModel(@NonNull Application application,
                   DatabaseRepository repository) {
        super(application, repository);
        MutableLiveData<Boolean> signInEnabledLiveData = new MutableLiveData<>();
        MutableLiveData<Boolean> signInVisibleLiveData = new MutableLiveData<>();
        MutableLiveData<Boolean> signInLoadingLiveData = new MutableLiveData<>();
        MutableLiveData<Boolean> signInSuccessLiveData = new MutableLiveData<>();
        MutableLiveData<Boolean> signInCompletedLiveData = new MutableLiveData<>();
        MutableLiveData<UserProfile> userProfileLiveData = new MutableLiveData<>();
        formLiveData = new MutableLiveData<>();
        MutableLiveData<String> currentEmailLiveData = new MutableLiveData<>();
        MutableLiveData<Boolean> signInFinishedLiveData = new MutableLiveData<>();
        MutableLiveData<Boolean> signInTerminatedLiveData = new MutableLiveData<>();
        messageLiveData = new MutableLiveData<>();
        userLiveData = getDataSource().getCurrentUser();
        userProfileLiveData.setValue(new UserProfile());
        // Seeding an empty Credentials keeps formLiveData.getValue() non-null for validateForm and
        // submitRegistration.
        formLiveData.setValue(new Credentials());
        loadingLiveData.setValue(false);
        new MutableLiveData<>();
        signInVisibleLiveData.setValue(true);
        signInLoadingLiveData.setValue(true);
    }

    /**
     * Builds a LoginViewModel from the application and repository held by BaseFactory. The
     * unchecked cast returns it whatever class is asked for.
     */
    public static class LoginViewModelFactory extends BaseFactory {

        public LoginViewModelFactory(@NonNull Application app) {
            super(app);
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new LoginViewModel(application, repository);
        }
    }

    /**
     * setValue here means it must be called on the main thread.
     */
    public final void validateForm() {
        String email = formLiveData.getValue().getEmail();
        String password = formLiveData.getValue().getPassword();
        boolean result = email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches()
                && password != null && 6 <= password.length() && password.length() <= 20;
        validLiveData.setValue(result);
    }

    /**
     * Sends a sign-in by email with a fresh copy of the form's email and password. Loading turns
     * on first, and both callbacks turn it off after posting their result.
     */
    public final void submitRegistration() {
        Credentials credentials = new Credentials();
        credentials.setEmail(formLiveData.getValue().getEmail());
        credentials.setPassword(formLiveData.getValue().getPassword());
        new Gson().toJson(credentials);
        loadingLiveData.postValue(Boolean.TRUE);
        UserRepository.UserInfoCallback loginCallback =
                new UserRepository.UserInfoCallback() {
                    @Override public final void onLoaded(User response) {
                        UserEntity user = CommonUtils.toUserEntity(response);
                        // Handing the user to a_2 on the disk executor keeps this callback off the
                        // disk.
                        executors.diskExecutor.execute(
                                new androidx.camera.view.a_2(7, LoginViewModel.this, user));
                        AppContainer.getInstance().currentUser.setValue(user);
                        // CrmMessageCallback posts to unReadPushState once the list loads; its
                        // errors change nothing.
                        CrmRepository.INSTANCE.fetchMessageList(
                                getApplication().getApplicationContext().getString(2131952110),
                                new CrmMessageCallback());
                        // The result is posted once the disk tasks are queued, not when they
                        // finish.
                        // A status-1 reply is what the sign-in screen reads as success.
                        ApiResponse success = new ApiResponse();
                        success.setStatus(1);
                        resultLiveData.postValue(new Event<>(success));
                        loadingLiveData.postValue(Boolean.FALSE);
                    }

                    @Override
                    public final void onFailure(int code) {
                        // A failure carries only the code, with a null message in the
                        // SandboxError.
                        resultLiveData.postValue(
                                new Event<>(new ApiResponse(new SandboxError(code, null))));
                        loadingLiveData.postValue(Boolean.FALSE);
                    }
                };
        // enqueue runs the request asynchronously, so this method returns before either callback
        // fires.
        UserRepository.INSTANCE.getUserApi().signInByEmail(credentials).enqueue(new LoginListenerCallback(loginCallback));
    }
}
