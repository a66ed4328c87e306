/*
 * Collects the one answer of an asynchronous repository call so a test can read it. Each callback
 * method of the implemented interfaces stores its argument, or a marker string, in a single field.
 * get runs the main looper until that field is set. An instance serves one call: a later callback
 * overwrites the value, and get returns whatever arrived last.
 */
package app.api;

import static com.norlabex.mars.ApiStandIn.await;

import java.util.UUID;

import app.benefits.User;
import app.billing.PlatformProduct;
import app.network.callback.ProfileRepository;
import com.norlabex.mars.beans.roast.Profile;
import com.norlabex.mars.persistence.entity.PushMessage;
import com.norlabex.mars.repository.roast.CrmRepository;
import com.norlabex.mars.repository.roast.EcPayRepository;
import com.norlabex.mars.repository.roast.UserRepository;
import push.PushMessageList;
import roast.beans.ProfileListData;
import roast.beans.RoastResult;

/** Takes the place of the screens behind the app's callbacks: keeps what arrives ("api N" / "http N" for errors). */
final class Answer implements ProfileRepository.ProfileListener, ProfileRepository.ResultListener,
        ProfileRepository.CompleteListener, ProfileRepository.ShareCallback, UserRepository.UserLoadListener,
        CrmRepository.ListCallback, CrmRepository.UuidCallback, CrmRepository.PushMessageCallback, EcPayRepository.Callback {
    /**
     * Stays null until a callback fires. A callback that hands over null leaves get waiting until
     * await gives up with an AssertionError.
     */
    private Object value;

    /** Waits for the answer. */
    Object get() {
        await(() -> value != null);
        return value;
    }

    @Override public void onSuccess(Profile profile) { value = profile; }
    @Override public void onResult(RoastResult result) { value = result; }
    @Override public void onComplete() { value = "done"; }
    @Override public void onProfileList(ProfileListData list) { value = list; }
    @Override public void onLoaded(User user) { value = user; }
    @Override public void onListLoaded(PushMessageList list) { value = list; }
    @Override public void onUuidReceived(UUID uuid) { value = uuid; }
    @Override public void onMessage(PushMessage message) { value = message; }
    @Override public void onCreated(PlatformProduct order) { value = order; }
    /**
     * Errors become strings such as "api 5" or "http 401". Tests can then compare an error code
     * and a success object through the same get.
     */
    @Override public void onApiError(int code) { value = "api " + code; }
    @Override public void onHttpError(int code) { value = "http " + code; }
}
